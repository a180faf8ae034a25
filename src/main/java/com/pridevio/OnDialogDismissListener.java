/*
 * BaseFragment calls this on dismiss and on cancel, passing its dialog and resultCode.
 */
package com.pridevio;

import android.content.DialogInterface;

public interface OnDialogDismissListener {

    void onDismiss(final DialogInterface dialog, final int resultCode);
}
