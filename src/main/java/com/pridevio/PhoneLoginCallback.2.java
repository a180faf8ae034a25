package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class PhoneLoginCallback implements BaseBeanCallBack {
    public final AccountListener2 listener;

    public PhoneLoginCallback(AccountApi3 api, AccountListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        UserBean userBean = (UserBean) ResultCallback3.parse(response, UserBean.class);
        listener.onSuccessPhoneNumberOperatorLogin(userBean);
    }

}
