/*
 * Changes the account's bound phone in two phases chosen by type. With "unbind", the account's own
 * mobile is filled in and locked, the SMS code is sent for the unbind scene, and on success the
 * dialog closes and passCallback.onPass runs so the caller can open the "bind" phase. With any
 * other type, the change-phone code goes to the typed number, and on success that number is
 * written into the in-memory user bean. showForType is the entry point, because type stays null
 * and every branch acts as "bind" when show is called directly.
 */
package com.pridevio;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.listener.DebounceClickListener;

/**
 * 换绑手机：先用当前手机号的验证码解绑（"unbind"），成功后回调再打开绑定新手机（"bind"）。
 */
public class ChangePhoneDialog extends BindPhoneDialog implements LoginView {
    public String type;
    public MethodPasserCallback passCallback;

    public ChangePhoneDialog(Context context) {
        super(context);
    }

    public void showForType(String type, MethodPasserCallback callback) {
        this.type = type;
        this.passCallback = callback;
        show();
        if (isUnbind()) {
            // The phone to unbind is the account's own and cannot be edited.
            phoneInput.setText(YLManager.getInstance().getUserBean().getMobile());
            // Touch can no longer focus the field, so the prefilled number cannot be edited by
            // touch.
            phoneInput.setFocusableInTouchMode(false);
        }
    }

    /**
     * A null type or any value other than "unbind" counts as the bind phase.
     */
    public final boolean isUnbind() {
        return "unbind".equals(type);
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("yl_view_change_phone");
    }

    @Override
    public void bindContentView(View view) {
        super.bindContentView(view);
        setTitleText("换绑手机");
        getCodeText.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String phoneNumber = phoneInput.getText().toString().trim();
                // An invalid number stops here, before any request object is made.
                if (!checkPhoneNumber(phoneNumber))
                    return;
                LoginRequester requester = new LoginRequester(getActivity());
                requester.setListener(ChangePhoneDialog.this);
                // The listener is this dialog, so the reply reaches its LoginView methods; the
                // scene depends on the phase.
                requester.sendSmsCode(221, ContactType.MOBILE,
                        isUnbind() ? SmsScene.UN_BIND_PHONE : SmsScene.CHANGE_PHONE, phoneNumber);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the bind button is handled here; every other view goes to BindPhoneDialog's
        // handler.
        if (v != bindButton) {
            super.onClick(v);
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (!checkPhoneNumber(phone))
            return;
        if (TextUtils.isEmpty(code)) {
            ToastUtils.toastShow(getContext(), "验证码不能为空");
            return;
        }
        // old_value is sent only for "bind": the number being replaced.
        String oldPhone = isUnbind() ? "" : YLManager.getInstance().getUserBean().getMobile();
        // AccountPresenter reports back through onPhoneChanged or onFailure on this dialog.
        new AccountPresenter().changePhone(phone, code, oldPhone, type, this);
    }

    @Override
    public void onResult(int action, Object result) {
        super.onResult(action, result);
        // The parent's handling runs first; for action 700 with a result, the server's message is
        // also shown.
        if (action == 700 && result != null) {
            ToastUtils.toastShow(getContext(), ((BaseBean) result).getMsg());
        }
    }

    @Override
    public void onPhoneChanged(UserBean userBean) {
        if (isUnbind()) {
            dismiss();
            if (passCallback != null) {
                passCallback.onPass();
            }
        } else {
            // The trimmed input is stored, so the local mobile matches the number that was just
            // verified.
            YLManager.getInstance().getUserBean().setMobile(phoneInput.getText().toString().trim());
            ToastUtils.toastShow(getContext(), "换绑成功");
            dismiss();
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.toastShow(getContext(), msg);
    }
}
