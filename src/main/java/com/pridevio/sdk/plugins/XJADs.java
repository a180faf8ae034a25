/*
 * Ad middleware singleton that forwards each call to every MWADs plugin registered with
 * PluginFactory, in list order. attachBaseContext must run first: it loads the plugin list, and
 * until then the list is empty so every call does nothing. init then marks the middleware
 * initialised; most later calls, including lifecycle, role and customer-service forwarding, are
 * skipped before that. Ad requests made while unavailable report through ADCallback.onError
 * instead of returning silently.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告中间件
 */
public class XJADs implements MWADs {
    /**
     * Starts empty and is replaced in attachBaseContext, where it may become null if no ad plugins
     * were registered, hence the null checks in every method.
     */
    private List<MWADs> sdkADs = new ArrayList<>();

    private static final XJADs XJ_ADS = new XJADs();

    private XJADs() {

    }

    public static XJADs getInstance() {
        return XJ_ADS;
    }

    /**
     * Set only by init and only when at least one plugin exists; nothing resets it to false.
     */
    private boolean isInit = false;

    @Override
    public void attachBaseContext(Application application) {
        if (sdkADs != null) {
            // getPluginInstance builds a fresh list on each call, so clearing the old one leaves
            // the registry untouched.
            sdkADs.clear();
        }
        // May be null; every later guard treats null and empty alike.
        sdkADs = PluginFactory.getPluginInstance(MWADs.class);
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.attachBaseContext(application);
        }
    }

    @Override
    public void onApplicationInit(Application application, String... data) {
        // Not gated by isInit, so it works between attachBaseContext and init.
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onApplicationInit(application, data);
        }
    }

    @Override
    public void init(Activity activity, ReportData reportData, MiddlewareParams middlewareParams) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            // Set before the plugin's own init runs, so the flag is already true even if that init
            // throws.
            isInit = true;
            mwAds.init(activity, reportData, middlewareParams);
        }
    }

    @Override
    public void protocolAssignment(ADParams data, ADCallback adCallback, ADDataCallBack adDataCallBack) {
        // adCallback must be non-null here; with several plugins, the same callbacks are handed to
        // each of them.
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            adCallback.onError("暂无广告");
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.protocolAssignment(data, adCallback, adDataCallBack);
        }
    }

    @Override
    public void showRewardVideoAd(ADParams data, ADCallback adCallback, ADDataCallBack adDataCallBack) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            adCallback.onError("暂无广告");
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.showRewardVideoAd(data, adCallback, adDataCallBack);
        }
    }

    @Override
    public void shareUrl(String url, String fileName, String extData, String shareId) {
        // Sharing needs no init, only a loaded plugin list.
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.shareUrl(url, fileName, extData, shareId);
        }
    }

    @Override
    public void shareUrl(Activity activity,
                         XJShareUserExtraData shareUserExtraData, MethodPasserCallback methodPasserCallback) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.shareUrl(activity, shareUserExtraData, methodPasserCallback);
        }
    }

    @Override
    public void setADCallback(ADCallback adCallback) {
        // A callback passed before init is dropped, not kept for later, so it has to be set again
        // after init.
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.setADCallback(adCallback);
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return false;
        }
        // Only the first plugin is asked, and its position comes from the registry's unordered map
        // values.
        return sdkADs.get(0).isSupportMethod(method);
    }

    @Override
    public void onResume(Activity activity) {
        // Lifecycle events that arrive before init are lost, not queued.
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onPause(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results and permission results are forwarded to every plugin whatever the
        // request code.
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void creatingRole(YLUserExtraData userExtraData) {
        // Role events only reach plugins after init; events sent earlier are not replayed.
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.creatingRole(userExtraData);
        }
    }

    @Override
    public void loginRole(YLUserExtraData userExtraData) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.loginRole(userExtraData);
        }
    }

    @Override
    public void levelLog(YLUserExtraData userExtraData) {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.levelLog(userExtraData);
        }
    }

    @Override
    public void openCustomerService(Context context, YLUserExtraData userExtraData) {
        // The context is passed through unchanged; each plugin decides how to open its own service
        // screen.
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.openCustomerService(context, userExtraData);
        }
    }

    @Override
    public void getCustomerServiceUnreadCount(boolean onlyServerData) {
        // Unread counts are expected back through the listener set in setCustomerServiceListener,
        // not from a return value.
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.getCustomerServiceUnreadCount(onlyServerData);
        }
    }

    @Override
    public void switchAccountLogin() {
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.switchAccountLogin();
        }
    }

    @Override
    public void setCustomerServiceListener(CustomerServiceListener customerServiceListener) {
        // Like setADCallback, a listener set before init is discarded.
        if (sdkADs == null || sdkADs.isEmpty() || !isInit) {
            return;
        }
        for (MWADs mwAds : sdkADs) {
            mwAds.setCustomerServiceListener(customerServiceListener);
        }
    }

}
