/*
 * Shows the account text and user id in a non-cancelable dialog built from the xj_view_user_data
 * layout. bindContentView must run before setUserInfo, because it finds the two text views that
 * setUserInfo writes into. The left title-bar button, when present, opens the user center through
 * YLManager and then closes this dialog.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;

public class UserDataDialog extends CommonDialog implements View.OnClickListener {
    public TextView accountText;
    public View usercenterButton;
    public TextView userIdText;

    public UserDataDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public void bindContentView(View contentView) {
        setTitleResource(resolveStringResId("xj_personal_center_user_data"));
        accountText = contentView.findViewById(getResourceId("xj_tv_account_dialog"));
        userIdText = contentView.findViewById(getResourceId("xj_tv_user_id"));
        // The title-bar button shows only when the logo is hidden.
        setTitleBarButtonVisible(!isLogoShown());
        usercenterButton = contentView.findViewById(getTitleBarLeftButtonId());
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
        return resolveLayoutId("xj_view_user_data");
    }

    @Override
    public void onClick(View view) {
        if (view == usercenterButton) {
            YLManager.getInstance().openUsercenter();
            dismiss();
        }
    }

    /**
     * 显示账号和用户ID
     */
    public void setUserInfo(String account, String uid) {
        accountText.setText(account);
        userIdText.setText(uid);
    }
}
