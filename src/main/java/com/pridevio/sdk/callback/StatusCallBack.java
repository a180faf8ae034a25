package com.pridevio.sdk.callback;

/**
 * 获取商品配置信息回调
 */
public interface StatusCallBack {
    /**
     * 会员商品是否已购买
     *
     * @param cfgId     商品ID
     * @param isPurchased 是否已经购买成功了
     */
    void subscriptionStatus(String cfgId, boolean isPurchased);
}
