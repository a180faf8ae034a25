/*
 * Resets an account password with a phone number, an SMS code and a new password entered twice, or
 * changes it when shown with mode 2. The get-code button checks the phone and asks LoginRequester
 * to send an SMS with result type 209; success starts a 60-second countdown that disables the
 * button. Submit checks the phone, the password length, the code and that both passwords match,
 * then calls forgetPassword. A successful 210 result resets the countdown and dismisses this
 * dialog, then opens the screen chosen by mode. mode is shared by showWithMode, the back button
 * and onResult.
 */
package com.pridevio;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.listener.DebounceClickListener;

// 找回密码对话框
public class ForgetPasswordDialog extends CommonDialog implements View.OnClickListener {

    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView getCodeView;
    public View backView;
    public Button loginButton;
    public Button switchModeButton;
    public View closeView;
    /**
     * 1 means opened from phone login and 2 from the user center; any other value, including the
     * default 0 after a plain show(), leads back to LoginDialog.
     */
    public int mode;
    public CheckBox showPasswordCheckBox;
    public CheckBox showConfirmPasswordCheckBox;

    /**
     * Counts 60000 ms in 1000 ms ticks; each tick shows whole seconds left, so 59500 ms shows 59.
     * onFinish re-enables the button and restores its label.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setText(String.format(getString2("yj_retry_interval_text"),millisUntilFinished/1000));
        }
        @Override
        public void onFinish() {
            getCodeView.setEnabled(true);
            getCodeView.setText(resolveStringResId("yj_get_verification_code_text"));
        }
    };

    public ForgetPasswordDialog(Context context) {
        super(context);
    }

    // 显示对话框并设置模式：修改密码或找回密码
    public void showWithMode(int mode) {
        super.show();
        this.mode = mode;
        // In mode 2 the phone field is filled from the logged-in user and cannot take focus by
        // touch, so the number cannot be edited by tapping; the title switches to the modify text.
        if (mode == 2) { // 修改密码模式
            switchModeButton.setVisibility(View.VISIBLE);
            setTitleResource(resolveStringResId("yj_title_modify_pwd_text"));
            phoneInput.setText(YLManager.getInstance().getUserBean().getMobile());
            phoneInput.setFocusableInTouchMode(false);
        }
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("yl_view_findpwd");
    }

    @Override
    public void bindContentView(View view) {
        // The find-password title is the default; showWithMode replaces it in mode 2.
        setTitleResource(resolveStringResId("yj_title_find_pwd_text"));
        phoneInput = view.findViewById(getResourceId("gr_forgetpwd_phone_dialog"));
        codeInput = view.findViewById(getResourceId("gr_code_forgetpwd_dialog"));
        passwordInput = view.findViewById(getResourceId("gr_forgetpwd_password_dialog"));
        confirmPasswordInput = view.findViewById(getResourceId("gr_forgetpwd_password_dialog2"));
        backView = view.findViewById(getTitleBarLeftButtonId());
        getCodeView = view.findViewById(getResourceId("gr_getcode_forgetpwd_dialog"));
        loginButton = view.findViewById(getResourceId("gr_account_forgetpwd_log_dialog"));
        switchModeButton = view.findViewById(getResourceId("gr_account_forgetpwd_log_dialog_switch_mode"));
        showPasswordCheckBox = view.findViewById(getResourceId("cb_xj_forget_password_show_pwd"));
        showConfirmPasswordCheckBox = view.findViewById(getResourceId("cb_xj_forget_password_show_pwd2"));

        // One listener type serves both boxes; it checks which box fired to decide which field to
        // toggle.
        showPasswordCheckBox.setOnCheckedChangeListener(getShowPwdListener());
        showConfirmPasswordCheckBox.setOnCheckedChangeListener(getShowPwdListener());
        // The back view is looked up by the title bar id and may be absent, hence the null check.
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        getCodeView.setOnClickListener(getCodeClickListener());
        loginButton.setOnClickListener(this);
        switchModeButton.setOnClickListener(this);

        // 根据是否显示Logo设置标题栏按钮可见性
        setTitleBarButtonVisible(!isLogoShown());
        setFullScreenFlags();
    }


    @Override
    public void onResult(int resultType, Object result) {
        // Cast before the switch, so a non-null result of any type other than BaseBean throws
        // here.
        BaseBean baseBean = (BaseBean)result;
        switch (resultType) {
            // Only a non-null bean with code 200 counts as success; anything else leaves the
            // dialog open.
            case 210: // 修改密码结果
                if(baseBean != null && baseBean.getCode() == 200){
                    countDownTimer.cancel();
                    getCodeView.setEnabled(true);
                    getCodeView.setText(resolveStringResId("yj_get_verification_code_text"));
                    notifyAndDismiss();
                    if(mode == 1){ // 返回进入手机登陆对话框
                        PhoneLoginDialog phoneLoginDialog = new PhoneLoginDialog(YLManager.getInstance().getActivity());
                        phoneLoginDialog.setContentVisible(false);
                        phoneLoginDialog.show();
                    }else if(mode == 2){ // 修改密码成功，切换账号
                        YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
                    }else{
                        LoginDialog.getInstance(getActivity()).show();
                    }
                    Toast.makeText(context,"修改密码成功",Toast.LENGTH_SHORT).show();
                }
                break;
            // 209 is the type passed to sendSmsCode in getCodeClickListener; on success the button
            // stays disabled until the countdown finishes.
            case 209: // 获取验证码结果
                if(baseBean != null && baseBean.getCode() == 200){
                    countDownTimer.start();
                    getCodeView.setEnabled(false);
                }
                break;
            // Shows the server message for any non-200 code and a timeout message when no bean
            // arrived; other result types are ignored.
            case 700:
                if(baseBean != null){
                    if(baseBean.getCode() != 200){
                        ToastUtils.toastShow(getContext(),baseBean.getMsg());
                    }
                }else{
                    ToastUtils.toastShow(getContext(),"请求超时，请稍后重试！！！");
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops onTick from writing to the code button after the dialog has
        // closed.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            onDataRefresh();
        } else if (v == backView) {
            // Dismisses first, then opens the previous screen picked by mode.
            dismiss();
            if (mode == 1) { // 手机登陆入口进入的找回密码
                PhoneLoginDialog phoneLoginDialog = new PhoneLoginDialog(getActivity());
                phoneLoginDialog.setContentVisible(false);
                phoneLoginDialog.show();
            } else if (mode == 2) { // 如果是在用户中心进入的找回密码，则返回用户中心
                YLManager.getInstance().openUsercenter();
            } else {
                LoginDialog.getInstance(getActivity()).show();
            }
        } else if (v == loginButton) { // 提交修改密码
            // Inputs are trimmed before checks and sending, so "  abc123 " is sent as "abc123" and
            // counts as 6 characters.
            String phone = phoneInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            // Checks run in order phone, password, code, match; the first failure shows its own
            // toast and stops, so a bad phone hides any password error.
            if (validatePhone(phone) && isValidPassword(password)) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.toastShow(getContext(), "验证码不能为空");
                } else {
                    if (password.equals(confirmPassword)) {
                        LoginRequester mLoginRequester = new LoginRequester(getActivity());
                        mLoginRequester.setListener(this);
                        mLoginRequester.forgetPassword(phone, password, code);
                    } else {
                        ToastUtils.toastShow(getContext(), "两次密码不一致，请重新输入密码");
                    }
                }
            }
        }
        else if (v == switchModeButton) {   // 切换到修改密码界面
            // Opens the modify-password dialog, then closes this one.
            ModifyPwdDialog modifyDialog = new ModifyPwdDialog(context);
            modifyDialog.show();
            dismiss();
        }
    }

    public final DebounceClickListener getCodeClickListener() {
        return new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                if (validatePhone(phone)) {
                    LoginRequester mLoginRequester = new LoginRequester(getActivity());
                    mLoginRequester.setListener(ForgetPasswordDialog.this);
                    // Result type 209 routes the reply to the matching case in onResult.
                    mLoginRequester.sendSmsCode(209, ContactType.MOBILE, SmsScene.FORGET_PASSWOR, phone);
                }
            }
        };
    }

    /**
     * Returns a new listener on each call; checked shows the matching field as plain text,
     * unchecked masks it again.
     */
    public final CompoundButton.OnCheckedChangeListener getShowPwdListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == showPasswordCheckBox) {
                    if (isChecked) {
                        // 显示明文
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        // 显示密文
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                } else if (buttonView == showConfirmPasswordCheckBox) {
                    if (isChecked) {
                        // 显示明文
                        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        // 显示密文
                        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            }
        };
    }

    // 验证手机号格式
    public final boolean validatePhone(String phone) {
        // The empty check comes first, so PhoneValidator never sees an empty string.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码不能为空");
            return false;
        }
        if (!PhoneValidator.isValidPhoneNumber(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        }
        return true;
    }

    public final boolean isValidPassword(String password) {
        if(TextUtils.isEmpty(password)){
            ToastUtils.toastShow(getContext(),"密码不能为空");
            return false;
        }else if (password.length()< 6 || password.length()>18) {
            ToastUtils.toastShow(getContext(), String.format(getString2("yj_grAcount_check"), 6, 18));
            return false;
        }
        return true;
    }
}
