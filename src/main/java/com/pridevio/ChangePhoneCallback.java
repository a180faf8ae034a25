package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class ChangePhoneCallback implements BaseBeanCallBack {
    public final AccountListener listener;

    public ChangePhoneCallback(AccountApi3 api, AccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        UserBean userBean = (UserBean) ResultCallback3.parse(response, UserBean.class);
        listener.onSuccessChangePhone(userBean);
    }

}
