/*
 * On success, parses the response JSON into a UserBean with JsonUtils and passes that user to the
 * stored login listener as the channel login result.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class ChannelLoginCallback implements BaseBeanCallBack {
    public final LoginListener listener;

    public ChannelLoginCallback(MediaReportApi api, LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        UserBean userBean = JsonUtils.fromJson(response, UserBean.class);
        listener.onSuccessChannelLogin(userBean);
    }

}
