/*
 * Order callback with two hooks, each given a PayBean: channel order created and order notified.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * 创建订单监听
 * @see PayBean
 */
public interface PayOrderListener extends BaseOnDetailListener {

    void onSuccessChannelCreateOrder(PayBean payBean);

    void onSuccessChannelOrderNotify(PayBean payBean);
}
