/*
 * Declares how to create a channel payment order and how to notify one, with each call reporting
 * through a PayOrderListener.
 */
package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;

public interface PayProcessor {
    void createChannelOrder(YLPayParams params, String channelId, PayOrderListener listener);
    void notifyChannelOrder(String channelId,String channelName,String orderPayId, PayBean payBean, PayOrderListener listener);
}
