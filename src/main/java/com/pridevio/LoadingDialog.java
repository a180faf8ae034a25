/*
 * Shows a progress dialog with no title bar over a dimmed window with a transparent background.
 * The window is set up in the constructor, and the ProgressView body is built lazily from onCreate
 * through showMessage. Its text can be replaced while it is shown, and dismiss stops the view's
 * animation before closing.
 */
package com.pridevio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenmevel.core.common.Log;

public class LoadingDialog extends Dialog {
    public static final String TAG = "y";
    public ProgressView contentView;
    public String message;
    public LoadingDialog(Context context, int theme) {
        this(context, theme, "");
    }


    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);
        Window window = getWindow();
        // requestFeature has to run before any content view is set, which is why it is done here
        // and not in onCreate.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.95f;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;
    }

    public void showMessage(String message){
        // The first call builds the ProgressView from two drawables and sets it as the content.
        // Later calls only swap its text, so the view is never replaced once created.
        if (contentView == null) {
            contentView = new ProgressView(getContext(),
                    ResourceFinder.getInstance(getContext()).getDrawableId("yj_head_bg"),
                    ResourceFinder.getInstance(getContext()).getDrawableId("yj_progressdialog_icon"),
                    message);
            super.setContentView(contentView);
        } else {
            contentView.setMessage(message);
        }
    }

    @Override
    public void dismiss() {
        if (contentView != null) {
            contentView.stopAnimation();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMessage(message);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");
        // Focus gains are swallowed and only focus losses reach the Dialog implementation, while
        // every change is logged.
        if(hasFocus){
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
