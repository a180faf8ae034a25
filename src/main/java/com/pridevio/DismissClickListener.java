/*
 * Dialog button handler that closes whichever dialog was clicked, whatever the value of which, so
 * every button it is attached to just dismisses.
 */
package com.pridevio;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(AccountView accountView) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
