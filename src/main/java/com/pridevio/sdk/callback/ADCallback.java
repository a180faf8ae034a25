package com.pridevio.sdk.callback;

/**
 * 广告回调通知
 */
public interface ADCallback {

    /**
     * 广告请求错误
     *
     * @param msg 请求提示
     */
    void onError(String msg);

    /**
     * 广告展示时候调用
     */
    void onAdShow();

    /**
     * 用户点击跳过广告时候调用
     */
    void onAdClose();

    /**
     * 视频播放完成时候调用
     */
    void onVideoComplete();

    /**
     * 用户跳过了视频返回后调用
     */
    void onSkippedVideo();

    /**
     * 激励发放
     */
    void onRewardArrived();

    /**
     * 广告栏视频被点击的时候调用
     */
    void onAdVideoBarClick();

    /**
     * 激励发放
     *
     * @param data 激励数据
     */
    default void onRewardArrived(String data) {
    }

}
