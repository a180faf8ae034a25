/*
 * On success, parses the response JSON into a PayBean with JsonUtils and passes it to the stored
 * pay order listener as the created channel order.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class ChannelCreateOrderCallback implements BaseBeanCallBack {
    public final PayOrderListener listener;

    public ChannelCreateOrderCallback(MediaReportApi api, PayOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        PayBean payBean = JsonUtils.fromJson(response, PayBean.class);
        listener.onSuccessChannelCreateOrder(payBean);
    }

}
