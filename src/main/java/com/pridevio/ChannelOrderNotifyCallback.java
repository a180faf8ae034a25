package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class ChannelOrderNotifyCallback implements BaseBeanCallBack {
    public final ReportLogListener listener;

    public ChannelOrderNotifyCallback(AccountApi3 api, ReportLogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        PayBean payBean = (PayBean) ResultCallback3.parse(response, PayBean.class);
        listener.onSuccessChannelOrderNotify(payBean);
    }

}
