/*
 * Password change dialog for the logged-in user. Submit accepts a non-empty old password, a
 * trimmed new password of 6 to 18 characters, and a confirmation that matches it. It then sends
 * uid, old password, new password and token through QuickLoginHelper. A reply of action 220 with
 * code 200 closes the dialog and switches account so the user logs in again. Back returns to the
 * user center, and forget opens ForgetPasswordDialog in mode 2.
 */
package com.pridevio;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;

// 修改密码对话框：原密码、新密码、确认密码
public class ModifyPwdDialog extends CommonDialog implements View.OnClickListener {

    public EditText oldPasswordInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView forgetPasswordView;
    public Button submitButton;
    public View backView;

    public ModifyPwdDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("yl_view_modifypwd");
    }

    @Override
    public void bindContentView(View view) {
        setTitleResource(resolveStringResId("yj_title_modify_pwd_text"));
        oldPasswordInput = view.findViewById(getResourceId("gr_modifypwd_old_password"));
        passwordInput = view.findViewById(getResourceId("gr_modifypwd_new_password"));
        confirmPasswordInput = view.findViewById(getResourceId("gr_modifypwd_new_password2"));
        forgetPasswordView = view.findViewById(getResourceId("gr_modifypwd_forget"));
        submitButton = view.findViewById(getResourceId("gr_modifypwd_btn"));
        backView = view.findViewById(getTitleBarLeftButtonId());
        // The back view may be missing from the layout, so it is wired only when found; the forget
        // and submit views are used without a check.
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        forgetPasswordView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The title bar button is shown only when the logo is not.
        setTitleBarButtonVisible(!isLogoShown());
        setFullScreenFlags();
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            dismiss();
            YLManager.getInstance().openUsercenter();
        } else if (v == forgetPasswordView) { // 忘记原密码，用短信验证码重置
            dismiss();
            new ForgetPasswordDialog(context).showWithMode(2);
        } else if (v == submitButton) {
            String oldPassword = oldPasswordInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtils.toastShow(getContext(), "原密码不能为空");
            } else if (password.length() < 6 || password.length() > 18) {
                ToastUtils.toastShow(getContext(), String.format(getString2("yj_password_null"), 6, 18));
            } else if (!password.equals(confirmPassword)) {
                ToastUtils.toastShow(getContext(), "两次密码不一致，请重新输入密码");
            } else {
                UserBean userBean = YLManager.getInstance().getUserBean();
                // Reaches /users/resetPwd with uid, old password, new password and token; the
                // reply comes back as onResult(220, BaseBean).
                QuickLoginHelper helper = new QuickLoginHelper(getActivity());
                helper.setListener(this);
                helper.resetPassword(userBean.getUid(), oldPassword, password, userBean.getToken());
            }
        }
    }

    @Override
    public void onResult(int resultType, Object result) {
        // Other result types are ignored, and a null bean shows nothing.
        if (resultType == 220) {
            BaseBean baseBean = (BaseBean) result;
            if (baseBean != null && baseBean.getCode() == 200) {
                dismiss();
                ToastUtils.toastShow(getContext(), "修改密码成功");
                // 修改密码成功，切换账号
                YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
            } else if (baseBean != null) {
                ToastUtils.toastShow(getContext(), baseBean.getMsg());
            }
        }
    }
}
