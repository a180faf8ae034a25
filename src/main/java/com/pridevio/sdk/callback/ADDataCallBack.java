package com.pridevio.sdk.callback;

import com.pridevio.sdk.bean.ADDataBean;

/**
 * Optional ad-data hooks. Every method has an empty default, so implementers override only the
 * events they need.
 */
public interface ADDataCallBack {
    /**
     * 广告网络位置ID
     *
     * @param appKey      版本对应别名
     * @param placementId 广告网络对应位置ID
     * @param data        请求参数
     */
    default void networkPlacementId(String appKey, String placementId, ADDataBean data) {
    }

    /**
     * 订单号
     *
     * @param orderId   订单ID
     * @param eventKey  对应别名
     */
    default void adOrder(String eventKey, String orderId) {
    }

    /**
     * 订单状态通知
     *
     * @param key    通知键
     * @param status 对应状态
     */
    default void sdkNotify(String key, String status) {
    }
}
