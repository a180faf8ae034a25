/*
 * Base for phone-number forms with an SMS code. onClick sends get-code taps to sendCode once the
 * phone passes checkPhone. It sends submit taps to registerPhone once the phone, the agreement
 * and, when codeRequired, the code are present. setCodeEnabled and countDownTimer share
 * getCodeView as both button and countdown label; nothing here calls setCodeEnabled(false), so
 * starting the countdown is up to the subclass. Replies with what 700 are toasted, and dismiss
 * stops the timer.
 */
package com.pridevio;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;

/**
 * 手机号对话框：手机号、验证码、获取验证码倒计时和提交。
 * 子类决定验证码怎样发送（sendCode）和提交后做什么（registerPhone）。
 */
public abstract class RegisterPhoneDialog extends AgreementFormDialog {
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeView;
    /**
     * true 时提交需要验证码；为 false 时由子类用密码提交。
     */
    public boolean codeRequired = true;

    /**
     * Counts down 60 s, ticking every 1 s, like the other SMS dialogs.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: a tick with 59,980 ms left shows 59.
            getCodeView.setText(String.format(getString2("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            setCodeEnabled(true);
        }
    };

    public RegisterPhoneDialog(Context context) {
        super(context);
    }

    public abstract void sendCode(String phone);

    public abstract void registerPhone(String phone, String code);

    @Override
    public void bindLayoutViews(View view) {
        phoneEdit = view.findViewById(getResourceId("gr_phone_login_phone"));
        codeEdit = view.findViewById(getResourceId("gr_phone_login_code"));
        getCodeView = view.findViewById(getResourceId("gr_phone_login_getcode"));
        submitButton = view.findViewById(getResourceId("gr_phone_login_btn"));
        getCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Requesting a code checks only the phone, not the agreement.
        if (v == getCodeView) {
            String phone = phoneEdit.getText().toString().trim();
            if (checkPhone(phone)) {
                sendCode(phone);
            }
        } else if (v == submitButton) {
            String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            // Short-circuit: a bad phone shows its own toast and the agreement is not checked at
            // all.
            if (!checkPhone(phone) || !checkAgreementChecked()) {
                return;
            }
            // With codeRequired false, an empty code still reaches registerPhone as an empty
            // string.
            if (codeRequired && TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                return;
            }
            registerPhone(phone, code);
        }
    }

    /**
     * false starts the 60 s countdown with the button disabled; true stops it and restores the text.
     */
    public void setCodeEnabled(boolean enabled) {
        if (enabled) {
            // Cancelling first keeps a pending tick from overwriting the restored label.
            countDownTimer.cancel();
            getCodeView.setEnabled(true);
            getCodeView.setText(resolveStringResId("yj_get_verification_code_text"));
        } else {
            getCodeView.setEnabled(false);
            // Calling start() on a running timer begins again from 60 s.
            countDownTimer.start();
        }
    }

    @Override
    public void onResult(int what, Object result) {
        super.onResult(what, result);
        // 700 is any non-200 reply from LoginRequester.
        if (what == 700) {
            BaseBean baseBean = (BaseBean) result;
            // A null result is shown as a timeout message.
            if (baseBean != null) {
                ToastUtils.toastShow(getContext(), baseBean.getMsg());
            } else {
                ToastUtils.toastShow(getContext(), "请求超时，请稍后重试！！！");
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops a running countdown so it no longer updates or re-enables getCodeView after the
        // dialog is gone.
        countDownTimer.cancel();
    }

    public final boolean checkPhone(String phone) {
        // Callers just return on false, since the reason has already been toasted here.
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
}
