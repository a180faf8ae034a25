package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;

/**
 * Payment entry points; the outcome is reported through PayOrderListener.
 */
public interface PayProcessor {
    void pay(YLPayParams params, String cpOrderId, PayOrderListener listener);
    void payWithBean(String productId,String productName,String productDesc, PayBean payBean, PayOrderListener listener);
}
