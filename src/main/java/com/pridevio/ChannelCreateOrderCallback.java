package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class ChannelCreateOrderCallback implements BaseBeanCallBack {
    public final ReportLogListener listener;

    public ChannelCreateOrderCallback(AccountApi3 api, ReportLogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        PayBean payBean = (PayBean) ResultCallback3.parse(response, PayBean.class);
        listener.onSuccessChannelCreateOrder(payBean);
    }

}
