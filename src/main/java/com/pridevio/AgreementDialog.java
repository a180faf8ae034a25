/*
 * Builds a non-cancelable agreement dialog with two buttons: one ends the whole process, the other
 * only closes the dialog. It fills in CommonDialog's hooks. getLayoutId names the layout, and
 * bindContentView wires the buttons on the inflated view. createLayoutParams sizes the dialog from
 * the display, and isFullScreen returns false.
 */
package com.pridevio;

import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

public class AgreementDialog extends CommonDialog implements View.OnClickListener {

    public Button exitButton;
    public Button continueButton;

    public AgreementDialog(Context context) {
        super(context, ResourceFinder.getInstance(context).getStyleId("yj_common_dialog"));

    }

    @Override
    public void bindContentView(View view) {
        // With cancelable off, neither back nor an outside touch closes it, so the user must pick
        // one of the two buttons.
        setCancelable(false);
        this.exitButton = view.findViewById(this.getResourceId("yj_agreement_cancel"));
        this.continueButton = view.findViewById(this.getResourceId("yj_agreement_not_cancel"));
        this.exitButton.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return this.resolveLayoutId("yj_agreement_confirm_layout");
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Landscape uses 90% of the height as width, portrait 85% of the width; height wraps
        // content. E.g. 1920×1080 landscape gives 972 px.
        WindowManager windowManager = this.getActivity().getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        return width > height ? new RelativeLayout.LayoutParams((int)(height * 0.9F), ViewGroup.LayoutParams.WRAP_CONTENT) : new RelativeLayout.LayoutParams((int)(width * 0.85F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        if (view == this.exitButton) {
            try {
                // killProcess normally ends the process at once, so System.exit only runs if that
                // call returns.
                Process.killProcess(Process.myPid());
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  else if (view == this.continueButton) {
            this.dismiss();
        }

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
