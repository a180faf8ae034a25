/*
 * Mutable holder for the ids and keys that MWADs.init receives: the csjAppId and csjRewardVideoId
 * pair, a general app id, key and reward-video id, and the share_wx id and key. Each field has a
 * plain getter and setter with no checks, so an unset field reads as null.
 */
package com.pridevio.sdk.bean;

public class MiddlewareParams {
    private String csjAppId;
    private String csjRewardVideoId;

    private String appId;
    private String appKey;
    private String rewardVideoId;

    /**
     * The share_wx values are separate from appId and appKey, and setting one pair does not fill
     * the other.
     */
    private String share_wx_appId;
    private String share_wx_appKey;

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getCsjRewardVideoId() {
        return csjRewardVideoId;
    }

    public void setCsjRewardVideoId(String csjRewardVideoId) {
        this.csjRewardVideoId = csjRewardVideoId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public String getShare_wx_appId() {
        return share_wx_appId;
    }

    public void setShare_wx_appId(String share_wx_appId) {
        this.share_wx_appId = share_wx_appId;
    }

    public String getShare_wx_appKey() {
        return share_wx_appKey;
    }

    public void setShare_wx_appKey(String share_wx_appKey) {
        this.share_wx_appKey = share_wx_appKey;
    }
}
