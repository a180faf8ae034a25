package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;

import java.util.HashMap;

/**
 * Adds the media report and the channel pay calls to AccountPresenter. The created channel order
 * comes back through PayListener.onChannelOrderCreated and the order notify through
 * onChannelOrderNotified.
 */
public class AccountCancelPresenter extends AccountPresenter implements ResultCallback {

    /**
     * 媒体行为上报
     */
    @Override
    public void onResult(String eventId, HashMap<String, String> data) {
        new ServerApiModel(3).mediaReport(eventId, data, this);
    }

    /**
     * 创建渠道订单
     */
    public void createChannelOrder(YLPayParams payParams, String channelId, PayListener view) {
        payView = view;
        new ServerApiModel(2).createChannelOrder(payParams, channelId, this);
    }

    /**
     * 通知服务端渠道订单结果
     */
    public void notifyChannelOrder(String channelId, String channelName, String orderPayId, PayBean payBean, PayListener view) {
        payView = view;
        new ServerApiModel(2).notifyChannelOrder(channelId, channelName, orderPayId, payBean, this);
    }
}
