/*
 * Handles the confirm button of the own-SDK exit dialog by reporting exit to the game through the
 * adapter's stored callback.
 */
package com.pridevio;

import android.content.DialogInterface;

/**
 * 退出确认
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final SdkAdapter adapter;

    public ExitConfirmListener(SdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.sdkCallBack.onExit();
    }
}
