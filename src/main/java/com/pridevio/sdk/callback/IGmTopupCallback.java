package com.pridevio.sdk.callback;

/**
 * 点击爆头购买时候的回调
 */
public interface IGmTopupCallback {
    /**
     * GM支付爆头点击事件
     */
    void onTopupClick();
}
