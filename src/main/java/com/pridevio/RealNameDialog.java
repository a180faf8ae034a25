/*
 * Shows the user's real name and id-card number in a CommonDialog that cannot be cancelled. The
 * only way out in this class is the title bar's left button, which opens the user center and then
 * closes the dialog. The layout, title and view ids are looked up by resource name through the
 * base class.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;

/**
 * 显示实名信息的Dialog
 */
public class RealNameDialog extends CommonDialog implements View.OnClickListener {

    public TextView nameText;
    public TextView idCardText;

    public View usercenterButton;

    public RealNameDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public void bindContentView(View root) {
        setTitleResource(resolveStringResId("yj_fcm_title"));

        nameText = root.findViewById(getResourceId("tv_real_name"));
        idCardText = root.findViewById(getResourceId("tv_real_idCard"));

        // The left title-bar button is optional: the listener is attached only when the layout
        // contains it, and it is shown only when no logo is.
        usercenterButton = root.findViewById(getTitleBarLeftButtonId());
        setTitleBarButtonVisible(!isLogoShown());
        if (usercenterButton != null) {
            usercenterButton.setOnClickListener(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("xj_view_real_name_layout");
    }

    @Override
    public void onClick(View v) {
        if (v == usercenterButton) {
            // Opens the user center before dismissing, so the dialog closes only after that call
            // returns.
            YLManager.getInstance().openUsercenter();
            dismiss();
        }
    }

    /** 显示实名信息 */
    public void setRealNameInfo(String realName, String idCard) {
        // nameText and idCardText are null until bindContentView assigns them, so call this only
        // after the content view is bound.
        nameText.setText(realName);
        idCardText.setText(idCard);
    }

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }
}
