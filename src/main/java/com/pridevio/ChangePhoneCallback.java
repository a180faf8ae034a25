/*
 * On success, parses the response JSON into a UserBean with JsonUtils and passes that user to the
 * stored listener as the result of a phone number change.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class ChangePhoneCallback implements BaseBeanCallBack {
    public final AccountChangeListener listener;

    public ChangePhoneCallback(MediaReportApi api, AccountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        UserBean userBean = JsonUtils.fromJson(response, UserBean.class);
        listener.onSuccessChangePhone(userBean);
    }

}
