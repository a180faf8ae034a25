package com.pridevio.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.callback.IGmTopupCallback;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.ServerCanEnterCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.constant.FunctionType;

/**
 * login, pay and switchAccountLogin are the only abstract methods, so every channel must implement
 * these three. Everything else defaults to a no-op.
 */
public interface MWChannels extends MWPlugin {
    /***
     * 登录相关
     *
     * @param loginCallBack
     */
    void login(Activity activity, LoginCallBack loginCallBack);

    /***
     * 支付相关
     *
     * @param ylPayParams
     * @param payBean
     * @param payStatusCallBack
     */
    void pay(YLPayParams ylPayParams, PayBean payBean, PayStatusCallBack payStatusCallBack);


    /***
     * 注销,切换账号相关
     */
    void switchAccountLogin();

    /***
     * 收集角色信息
     * @param userExtraData
     */
    default void loginRole(YLUserExtraData userExtraData) {
    }

    /***
     *  创建角色统计
     * @param userExtraData
     */
    default void creatingRole(YLUserExtraData userExtraData) {
    }

    /***
     * 上报角色等级（升级统计）
     * @param userExtraData
     */
    default void levelLog(YLUserExtraData userExtraData) {
    }

    /***
     *
     * @param platform  平台
     * @param ylPayParams 支付参数
     * @param statusCallBack 状态回调
     */
    default void subscriptionProductStatus(Activity platform, YLPayParams ylPayParams, StatusCallBack statusCallBack) {
    }

    /***
     * 检查对应服是否可进入，角色等级是否可进入
     */
    default void serverCanEnter(String areaId, String serverId, ServerCanEnterCallBack serverCanEnterCallBack) {
    }

    /***
     * 渠道号，用来区分各种包
     * @return
     */
    default String sdkChannelNumber() {
        // Without an override, callers get an empty string, never null.
        return "";
    }

    /***
     *  跳转GM商店
     * @param functionType
     * @param platform
     * @param iGmTopupCallback
     */
    default void openGMStore(FunctionType functionType, Activity platform, IGmTopupCallback iGmTopupCallback) {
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
     * Shares its signature with the MWADs and MWStatistics defaults. An implementer of several of
     * these interfaces must override it.
     */
    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
