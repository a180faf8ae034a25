/*
 * Lets the logged-in user bind a mobile number. The dialog shows the username and takes a phone
 * number and an SMS code. Both click paths validate the phone first, then hand the request to
 * LoginRequester or QuickLoginHelper with this dialog as listener, so replies arrive in onResult.
 * A successful reply to action 221 disables the get-code text and starts a 60-second countdown.
 * Action 202 is handled as the bind reply: it stores the returned mobile on the user bean and
 * closes the dialog, and dismiss also cancels the countdown.
 */
package com.pridevio;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.listener.DebounceClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneDialog extends CommonDialog implements View.OnClickListener
{
    public EditText phoneInput;
    public EditText codeInput;
    public Button bindButton;
    public View userCenterView;
    public TextView getCodeText;

    /**
     * Runs 60 seconds with a tick each second. The shown number is the remaining milliseconds
     * divided by 1000, so 59400 ms shows 59.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // 更新按钮文字
            getCodeText.setText(String.format(getString2("yj_retry_interval_text"), millisUntilFinished / 1000L));
        }

        @Override
        public void onFinish() {
            // 倒计时结束后，重置按钮
            getCodeText.setEnabled(true);
            getCodeText.setText(resolveStringResId("yj_get_verification_code_text")); // 重置为初始状态
        }
    };

    @Override
    public void bindContentView(View view)
    {
        setTitleResource(resolveStringResId("yj_personal_center_bindphone"));
        TextView accountText = view.findViewById(getResourceId("gr_bindphone_tv_account_dialog"));
        getCodeText = view.findViewById(getResourceId("gr_getcode_forgetpwd_dialog"));
        phoneInput = view.findViewById(getResourceId("gr_bind_phone_dialog"));
        codeInput = view.findViewById(getResourceId("gr_code_bindphone_dialog"));
        bindButton = view.findViewById(getResourceId("gr_btn_bind_phone_dialog"));
        // The title-bar left button may be absent from the layout, hence the null check below.
        userCenterView = view.findViewById(getTitleBarLeftButtonId());

        accountText.setText(YLManager.getInstance().getUserBean().getUsername());
        if (userCenterView != null) {
            userCenterView.setOnClickListener(this);
        }

        getCodeText.setOnClickListener(createGetCodeClickListener());
        bindButton.setOnClickListener(this);

        //標題列按鈕
        setTitleBarButtonVisible(!isLogoShown());
        setFullScreenFlags();
    }

    /**
     * 获取验证码按钮的点击监听，校验手机号后请求绑定手机的验证码
     */
    public final DebounceClickListener createGetCodeClickListener() {
        return new DebounceClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                // Trimmed, so spaces around the number don't fail validation.
                String phoneNumber = phoneInput.getText().toString().trim();
                if (!checkPhoneNumber(phoneNumber))
                    return;
                LoginRequester requester = new LoginRequester(getActivity());
                requester.setListener(BindPhoneDialog.this);
                // 221 matches the onResult case that starts the countdown.
                requester.sendSmsCode(221, ContactType.MOBILE, SmsScene.BIND_PHONe, phoneNumber);
            }
        };
    }

    public BindPhoneDialog(Context context) {
        super(context);
        // Back and outside touches can't close it; in this class it closes through the user-center
        // button or a successful bind.
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("yl_view_bindphone");
    }

    @Override
    public void onClick(View v) {
        if (v == userCenterView) {
            YLManager.getInstance().openUsercenter();
            countDownTimer.cancel();
            dismiss();
            return;
        }
        if (v == bindButton) {
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            //检查手机号码
            if (!checkPhoneNumber(phone))
                return;
            // Only an empty code is rejected here; any other text is sent as is.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                return;
            }
            QuickLoginHelper helper = new QuickLoginHelper(getActivity());
            helper.setListener(BindPhoneDialog.this);
            helper.bindMobile(phone, code);
        }
    }

    /**
     * Shows a toast and returns false for an empty number or one PhoneValidator rejects, so
     * callers just return. True lets the request go ahead.
     */
    public final boolean checkPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.toastShow(getContext(), "手机号码不能为空");
            return false;
        }
        if (!PhoneValidator.isValidPhoneNumber(phoneNumber)) {
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        }
        return true;
    }


    @Override
    public void onResult(int action, Object result) {
        super.onResult(action, result);
        // Cast before the switch, so a result that is not a BaseBean throws ClassCastException. A
        // null result falls to the failure handling.
        BaseBean baseBean = (BaseBean) result;
        switch (action) {
            case 202:
                if (baseBean != null && baseBean.getCode() == 200) {
                    // The result is turned into text and reparsed as JSON. A missing mobile key
                    // gives an empty string from optString.
                    String jsonData = baseBean.getResult().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String phoneStr = jsonObject.optString("mobile");
                        YLManager.getInstance().getUserBean().setMobile(phoneStr);
                        // Cancelling also keeps a pending onFinish from touching the text later.
                        countDownTimer.cancel();
                        getCodeText.setEnabled(true);
                        getCodeText.setText(resolveStringResId("yj_get_verification_code_text")); // 重置为初始状态
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } catch (JSONException e) {
                        // A malformed result escapes as an unchecked exception before dismiss,
                        // leaving the dialog open.
                        throw new RuntimeException(e);
                    }

                } else {
                    if (baseBean != null) {
                        Toast.makeText(context, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 221:
                // A failed code request leaves the get-code text enabled for a retry, and this
                // method shows no message for it.
                if (baseBean != null && baseBean.getCode() == 200) {
                    // 启动倒计时
                    getCodeText.setEnabled(false);
                    countDownTimer.start();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops ticks from updating a dialog that has closed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
