package com.fenmevel.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.fenmevel.core.common.Log;
import com.pridevio.AccountStore;
import com.pridevio.AppUtil;
import com.pridevio.AssetUtil;
import com.pridevio.DeviceInfo;
import com.pridevio.DomainConfig;
import com.pridevio.HttpUtils;
import com.pridevio.InstrumentationHook;
import com.pridevio.LocalCache;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.utils.LogUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YLGameApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        // super runs first so the base context is attached before the SDK receives it.
        super.attachBaseContext(base);
        Log.d("YJApplication attachBaseContext");
        XJSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    private void applyGlobalConfiguration() {
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = 1.0F;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    // Marks the hidden-API warning as already shown so the system dialog is suppressed on API 28+.
    private void disableAPIDialog() {
        // The dialog only exists from API 28 on, so earlier versions return at once.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method m = clazz.getDeclaredMethod("currentActivityThread");
            m.setAccessible(true);
            Object currentActivityThread = m.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(currentActivityThread, true);
        } catch (Exception e) {
            // Where the thread or its field is missing, the warning is left as it is.
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("YJApplication onConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("YJApplication onCreate");
        AppUtil.init(this);
        LogUtil.init(this);
        LocalCache.init(this);
        DomainConfig.loadConfig(this);
        disableAPIDialog();

        InputStream splash = AssetUtil.openAsset(this, "xj_splash_bg.png");
        // Instrumentation is hooked when privacy is not yet agreed, or when it is agreed and the
        // splash asset exists. Only an agreed user with no splash image skips the hook. The splash
        // stream is only checked for null here, then closed.
        if (!AccountStore.isPrivacyAgreed(this)) {
            InstrumentationHook.hookInstrumentation();
        } else if (splash != null) {
            InstrumentationHook.hookInstrumentation();
        }
        HttpUtils.closeQuietly(splash);
        // Device config has to load before onApplicationInit reads its app ID, name, serial number
        // and package ID.
        DeviceInfo.getInstance().loadConfig(getApplicationContext());

        XJSDK.getInstance().onApplicationInit(this,
                DeviceInfo.getInstance().getStatisticsAppId(),
                DeviceInfo.getInstance().getStatisticsAppName(),
                DeviceInfo.getInstance().getStatisticsSerialNumber(),
                DeviceInfo.getInstance().getPackageId());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("YJApplication onTerminate");
    }
}
