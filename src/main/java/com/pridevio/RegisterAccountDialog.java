/*
 * Registers a new account and signs straight in. Each show fetches a random account from ApiClient
 * and copies its username and password into the three fields. checkField holds the field rules,
 * which drive both the tip icons and the submit check. A submit click needs the agreement first,
 * then each field in order, before register posts the trimmed pair; on a 200 reply the pair is
 * saved locally and the result goes to onLoginResult and then to a LoginPresenter.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;

/**
 * 账号注册：显示时领取一个随机账号，提交后注册并直接登录。
 */
public class RegisterAccountDialog extends AgreementFormDialog {
    /**
     * Set in bindLayoutViews; checkField and the random-account callback read them, so that
     * binding has to happen first.
     */
    public EditText accountEdit;
    public EditText passwordEdit;
    public EditText confirmEdit;

    public RegisterAccountDialog(Context context) {
        super(context);
    }

    /**
     * A new dialog each time, so it always belongs to the given activity.
     */
    public static RegisterAccountDialog obtain(Activity activity) {
        return new RegisterAccountDialog(activity);
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("yl_register_account");
    }

    @Override
    public void bindLayoutViews(View view) {
        setTitleResource(resolveStringResId("yj_account_register_text"));
        accountEdit = view.findViewById(getResourceId("gr_register_account"));
        passwordEdit = view.findViewById(getResourceId("gr_register_password"));
        confirmEdit = view.findViewById(getResourceId("gr_register_password2"));
        submitButton = view.findViewById(getResourceId("gr_register_btn"));
        submitButton.setOnClickListener(this);
        bindTip(accountEdit, (ImageView) view.findViewById(getResourceId("iv_register_account_tip")));
        bindTip(passwordEdit, (ImageView) view.findViewById(getResourceId("iv_register_password_tip")));
        bindTip(confirmEdit, (ImageView) view.findViewById(getResourceId("iv_register_password2_tip")));
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, after super.show(), so showing the dialog again replaces whatever
        // was typed with a fresh random account.
        ApiClient.getInstance().requestRandomAccount(getContext(), new RequestCallback<RandomAccountBean>() {
            @Override
            public void onResult(String tag, RandomAccountBean bean) {
                // A null bean or username leaves the fields untouched. The one password fills both
                // password fields, so the confirmation check passes as delivered.
                if (bean != null && bean.getUsername() != null) {
                    accountEdit.setText(bean.getUsername());
                    passwordEdit.setText(bean.getPassword());
                    confirmEdit.setText(bean.getPassword());
                }
            }
        });
    }

    /**
     * The validator calls this for a field that has text: its tip shows whether the text passes.
     */
    @Override
    public void onFieldFilled(EditText text) {
        updateTip(checkField(text) == null, text);
    }

    /**
     * The validator calls this for an empty field, whose tip is then hidden.
     */
    @Override
    public void onFieldEmpty(EditText text) {
        updateTip(false, text);
    }

    /**
     * Returns the message for the first rule the field breaks, or null when it passes.
     */
    public final String checkField(EditText text) {
        // Values are trimmed, so "  abc12  " counts as five characters and fails the length rule.
        String value = text.getText().toString().trim();
        // The confirmation field gets no length rule, only non-empty and equal to the trimmed
        // password; a short password is reported through its own field instead.
        if (text == confirmEdit) {
            if (value.length() == 0) {
                return getAgainMessage();
            }
            if (!value.equals(passwordEdit.getText().toString().trim())) {
                return getNotIdenticalMessage();
            }
        } else if (value.length() < 6 || value.length() > 18) {
            // Both bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail. The account
            // message formats 6 and 18 into a string resource.
            return text == passwordEdit ? getFormatErrorMessage() : String.format(getString2("yj_grAcount_check"), 6, 18);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == submitButton) {
            // Agreement comes before the field checks, so an unchecked agreement stops the submit
            // without any field message.
            if (!checkAgreementChecked()) {
                return;
            }
            // Only the first failing field is reported: a too-short account plus a mismatched
            // confirmation toasts just the account message.
            for (EditText field : new EditText[]{accountEdit, passwordEdit, confirmEdit}) {
                String error = checkField(field);
                if (error != null) {
                    ToastUtils.toastShow(getContext(), error);
                    return;
                }
            }
            register(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
        }
    }

    public final void register(final String account, final String password) {
        final LoginPresenter presenter = new LoginPresenter(getActivity());
        final LoadingDialog loadingDialog = presenter.showLoading();
        ApiClient.getInstance().register(getContext(), account, password, new BaseResponseCallback<BaseBean<UserBean>>() {
            @Override
            public void onResult(String key, BaseBean<UserBean> baseBean) {
                // Dismissed before the code is checked, so the loading dialog also closes on a
                // null or non-200 reply, after which this method does nothing more.
                loadingDialog.dismiss();
                if (baseBean != null && baseBean.getCode() == 200) {
                    // Listed in LoginDialog's history; closes every SDK dialog like the other
                    // logins, then the usual login steps.
                    LocalCache.putOptionalAccountLoginData(account, password);
                    onLoginResult(baseBean.getResult(), account, password);
                    presenter.onLoginSuccess(baseBean.getResult());
                }
            }
        });
    }
}
