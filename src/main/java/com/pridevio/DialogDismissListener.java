/*
 * Receives a dismissed dialog plus the integer result that CommonDialog.dismiss passes.
 */
package com.pridevio;

import android.content.DialogInterface;

public interface DialogDismissListener {
    public void onDismiss(DialogInterface dialog, int result);
}
