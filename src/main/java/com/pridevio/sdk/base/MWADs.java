package com.pridevio.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;

/**
 * Every method here is a default no-op, so an ad plugin overrides only what it supports.
 */
public interface MWADs extends MWPlugin {

    /**
     * 平台激励广告接口
     *
     * @param adParams   参数
     * @param adCallback 广告回调
     */
    default void showRewardVideoAd(ADParams adParams, ADCallback adCallback, ADDataCallBack adDataCallBack) {
    }

    /**
     * 配置广告回调接口
     *
     * @param adCallback 广告回调
     */
    default void setADCallback(ADCallback adCallback) {
    }

    /**
     * Takes the same arguments as showRewardVideoAd and does nothing unless overridden.
     */
    default void protocolAssignment(ADParams adParams, ADCallback adCallback, ADDataCallBack adDataCallBack) {
    }


    /***
     * 调用app传过来的方法
     *
     * @param requestCode Activity的回调码
     * @param resultCode  Activity的回调码
     * @param data        用于返回数据
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 子activity中调用
     *
     * @param intent
     */
    default void onNewIntent(Intent intent) {
    }

    /**
     * 销毁时存储数据
     *
     * @param outState
     */
    default void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 横竖屏切换的监听
     *
     * @param newConfig
     */
    default void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 销毁时恢复数据
     *
     * @param savedInstanceState
     */
    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * This has the same signature as the defaults in MWChannels and MWStatistics. A class
     * implementing more than one of these interfaces must override it, and likewise for the other
     * activity callbacks shared with MWChannels.
     */
    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /***
     * 分享
     *
     * @param title
     * @param content
     * @param urlPath
     * @param imagePath
     */
    default void shareUrl(String title, String content, String urlPath, String imagePath) {
    }

    /***
     *  分享
     * @param activity 上下文
     * @param shareData 属性
     * @param callback 回调
     */
    default void shareUrl(Activity activity, XJShareUserExtraData shareData, MethodPasserCallback callback) {
    }

    /**
     * MWChannels declares this abstract. A class implementing both interfaces must therefore
     * provide its own body.
     */
    default void switchAccountLogin() {
    }

    /***
     * 启动客服系统
     * @param context
     * @param userExtraData
     */
    default void openCustomerService(Context context, YLUserExtraData userExtraData) {
    }

    /***
     *  获取客服未读消息数
     * @param onlyServerData
     */
    default void getCustomerServiceUnreadCount(boolean onlyServerData) {
    }

    /***
     * 设置客服监听器
     *
     * @param listener
     */
    default void setCustomerServiceListener(CustomerServiceListener listener) {
    }

    /**
     * 初始化
     *
     * @param activity
     * @param reportData
     */
    default void init(Activity activity, ReportData reportData, MiddlewareParams middlewareParams) {
    }


    /**
     * 上报角色登录
     *
     * @param userExtraData
     */
    default void loginRole(YLUserExtraData userExtraData) {
    }

    /**
     * 统计创建角色接口
     *
     * @param userExtraData
     */
    default void creatingRole(YLUserExtraData userExtraData) {
    }

    /**
     * loginRole, creatingRole and levelLog match the MWChannels defaults exactly. A class
     * implementing both interfaces must override each of them to resolve the conflict.
     */
    default void levelLog(YLUserExtraData userExtraData) {
    }

}
