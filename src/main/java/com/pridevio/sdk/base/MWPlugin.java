/*
 * Common interface for SDK plugins. Every method has an empty default, so an implementation
 * overrides only the init, exit, lifecycle and application hooks it needs.
 */
package com.pridevio.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pridevio.sdk.callback.ExitCallBack;

/**
 * <p>所有功能的父类，在此定义所有功能将用到的能力</p>
 */
public interface MWPlugin {
    /***
     * 初始化平台相关
     *
     * @param platform   activity
     * @param isLogOpen  是否开启log日志
     * @param reportData 汇报接口
     */
    default void init(Activity platform, boolean isLogOpen, ReportData reportData, String... params) {
    }

    /**
     * 退出游戏
     */
    default void exitGame() {
    }


    /**
     * 退出游戏
     *
     * @param exitCallBack
     */
    default void exitGame(ExitCallBack exitCallBack) {
    }

    /**
     * The lifecycle hooks match the host Activity's callbacks and receive that activity, and their
     * defaults do nothing.
     */
    default void onCreate(Activity activity, Bundle bundle) {
    }

    default void onStart(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onPause(Activity activity) {
    }

    default void onStop(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }

    default void onRestart(Activity activity) {
    }


    /**
     * Returns false by default, so a plugin supports no method name unless it overrides this.
     */
    default boolean isSupportMethod(String name) {
        return false;
    }


    default void agreementStatus(boolean isInitApplication) {

    }

    default void onApplicationInit(Application application, String... params) {
    }

    default void attachBaseContext(Application application) {
    }
}
