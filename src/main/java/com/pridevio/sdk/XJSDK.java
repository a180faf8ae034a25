/*
 * Puts three plugin groups (statistics, ads and channels) behind one eagerly created singleton
 * that the host app calls from its Application and Activity callbacks. onAppAttachBaseContext
 * scans the routers package, registers plugin implementations with PluginFactory and then attaches
 * the base context to each facade. onApplicationInit and the lifecycle methods forward each call
 * to the facades in a fixed order. Besides the singleton, it keeps only the application and the
 * activity passed to init.
 */
package com.pridevio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.ClassUtils;

import java.util.Set;

public class XJSDK {

    // 获取实例
    private static final XJSDK xjsdk;

    static {
        // Created in the static initializer, so the instance exists as soon as the class loads and
        // getInstance never returns null.
        xjsdk = new XJSDK();
    }

    private Application application;
    private Context context;

    // 定义成单例模式
    private XJSDK() {
    }

    public static XJSDK getInstance() {
        return xjsdk;
    }


    // SDK的初始化方法
    public void init(Activity activity, boolean debug, ReportData reportData, String... params) {
        // Stores the activity as the context; the plugin groups are initialised separately through
        // initMediaSDK, initAD and initChannel.
        this.context = activity;
    }

    /**
     * Plugin registration runs before the facades' attachBaseContext calls. A registration failure
     * is printed inside registerPlugin and does not stop the attach calls.
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        // 通过反射获取中间件信息
        registerPlugin(app);

        XJStatistics.getInstance().attachBaseContext(app);
        XJADs.getInstance().attachBaseContext(app);
        XJChannels.getInstance().attachBaseContext(app);
    }

    /**
     * Each of these three init methods forwards to a single facade and leaves the other two
     * untouched.
     */
    public void initMediaSDK(Activity activity, boolean debug, ReportData reportData, String... params) {
        XJStatistics.getInstance().init(activity, debug, reportData, params);
    }

    public void initAD(Activity activity, ReportData reportData, MiddlewareParams params) {
        XJADs.getInstance().init(activity, reportData, params);
    }

    public void initChannel(Activity activity, boolean debug, ReportData reportData, String... params) {
        XJChannels.getInstance().init(activity, debug, reportData, params);
    }

    /**
     * Stores the application, then passes the same params to each facade in the order statistics,
     * ads, channels.
     */
    public void onApplicationInit(Application application, String... params) {
        this.application = application;

        XJStatistics.getInstance().onApplicationInit(application, params);
        XJADs.getInstance().onApplicationInit(application, params);
        XJChannels.getInstance().onApplicationInit(application, params);
    }

    /**
     * 以下生命周期函数请在 Activity 的相同方法中调用
     *
     * @param activity Activity
     */

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle method forwards in the order statistics, ads, channels. The intent,
        // result, permission, state and configuration callbacks below go only to ads and channels.
        XJStatistics.getInstance().onCreate(activity, savedInstanceState);
        XJADs.getInstance().onCreate(activity, savedInstanceState);
        XJChannels.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        XJStatistics.getInstance().onStart(activity);
        XJADs.getInstance().onStart(activity);
        XJChannels.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        XJStatistics.getInstance().onResume(activity);
        XJADs.getInstance().onResume(activity);
        XJChannels.getInstance().onResume(activity);

    }

    public void onPause(Activity activity) {
        XJStatistics.getInstance().onPause(activity);
        XJADs.getInstance().onPause(activity);
        XJChannels.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        XJStatistics.getInstance().onStop(activity);
        XJADs.getInstance().onStop(activity);
        XJChannels.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        XJStatistics.getInstance().onRestart(activity);
        XJADs.getInstance().onRestart(activity);
        XJChannels.getInstance().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        XJStatistics.getInstance().onDestroy(activity);
        XJADs.getInstance().onDestroy(activity);
        XJChannels.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        XJADs.getInstance().onNewIntent(intent);
        XJChannels.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XJADs.getInstance().onActivityResult(requestCode, resultCode, data);
        XJChannels.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XJADs.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        XJChannels.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        XJADs.getInstance().onSaveInstanceState(outState);
        XJChannels.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        XJADs.getInstance().onRestoreInstanceState(savedInstanceState);
        XJChannels.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        XJADs.getInstance().onConfigurationChanged(newConfig);
        XJChannels.getInstance().onConfigurationChanged(newConfig);
    }

    // 上传角色数据
    public void creatingRole(YLUserExtraData extraData) {
        // Statistics receives only the role name, and channels and ads then receive the full extra
        // data. A null extraData throws before any facade is called.
        XJStatistics.getInstance().creatingRole(extraData.getRoleName());
        XJChannels.getInstance().creatingRole(extraData);
        XJADs.getInstance().creatingRole(extraData);
    }

    // 上传角色等级
    public void levelLog(YLUserExtraData extraData) {
        // Follows the pattern of creatingRole, except that statistics receives only the role
        // level.
        XJStatistics.getInstance().levelLog(extraData.getRoleLevel());
        XJChannels.getInstance().levelLog(extraData);
        XJADs.getInstance().levelLog(extraData);
    }

    // 上传角色信息
    public void loginRole(YLUserExtraData extraData) {
        // Role login goes only to channels and ads; statistics is not told.
        XJChannels.getInstance().loginRole(extraData);
        XJADs.getInstance().loginRole(extraData);
    }

    // 获取中间件的实例信息，拿到他的api接口信息
    private void registerPlugin(Application application) {
        try {
            // The same set of class names found under the routers package is handed to
            // PluginFactory once for each middleware interface.
            Set<String> classNames = ClassUtils.getFileNameByPackageName(application, "com.pridevio.sdk.routers");

            // 注册中间件信息
            PluginFactory.registerPlugin(MWStatistics.class, classNames);
            PluginFactory.registerPlugin(MWADs.class, classNames);
            PluginFactory.registerPlugin(MWChannels.class, classNames);
        } catch (PackageManager.NameNotFoundException | IllegalAccessException |
                InstantiationException | ClassNotFoundException e) {
            // An error from the scan or from any registration is printed and swallowed, and the
            // registrations after the failing one are skipped.
            e.printStackTrace();
        }
    }
}
