/*
 * Exposes the game SDK to callers as one lazily created singleton that forwards each call to an
 * SdkInterface, created as an SdkAdapter. Host activities are expected to pass their lifecycle
 * callbacks through the matching on* methods, and initSDK hands over the SDKCallBack that receives
 * results. login() and pay() are serialized on the instance and drop calls that
 * AppUtil.isFastClick reports as too quick. Apart from that debounce and the small adaptation in
 * requestPermission, the methods add no logic of their own.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.common.Log;
import com.pridevio.AppUtil;
import com.pridevio.MarkerType;
import com.pridevio.SdkAdapter;
import com.pridevio.SdkInterface;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.listener.CustomerServiceListener;

public class YJAPI {

    /**
     * Named orientation values; setScreenOrientation forwards whatever int it gets unchanged.
     */
    public static final int SCREEN_ORIENTATION_AUTO = 2;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    private static YJAPI singleton = null;

    /**
     * Passed unchanged to the presenter by initSDK, which decides which of these methods fire and
     * when.
     */
    public interface SDKCallBack {
        public void onExit();

        public void onInitResult(int resultCode);

        public void onLoginResult(YJToken user);

        public void onLogoutResult(int resultCode);

        public void onPayResult(int resultCode);
    }

    /**
     * Has no methods; requestPermission only checks whether one was given.
     */
    public interface PermissionCallback {

    }

    private SdkInterface mPresenter;

    private YJAPI() {
        // This is the only assignment, so every forwarded call goes to this one adapter for the
        // life of the process.
        mPresenter = new SdkAdapter();
    }

    public void addCustomerServiceListener(CustomerServiceListener customerServiceListener) {
        mPresenter.setCustomerServiceListener(customerServiceListener);
    }

    public void exit(Activity activity) {
        mPresenter.exit(activity);
    }

    public Context getConfigurationContext(Context baseContext) {
        return mPresenter.getConfigurationContext(baseContext);
    }

    public String getPkgId() {
        return mPresenter.getPkgId();
    }

    /**
     * Gives direct access to the presenter for calls this facade does not forward.
     */
    public SdkInterface getmPresenter() {
        return mPresenter;
    }

    public void handleIntent(Activity activity) {
        mPresenter.handleIntent(activity);
    }

    public boolean hasPermission(String permission) {
        return mPresenter.hasPermission(permission);
    }

    public void initSDK(Activity activity, SDKCallBack sdkCallBack) {
        mPresenter.initSdk(activity, sdkCallBack);
    }

    public boolean isLogged() {
        return mPresenter.isLoggedIn();
    }

    public static YJAPI getInstance() {
        // The check and the creation both happen under the class lock, so concurrent first calls
        // still create a single instance.
        synchronized (YJAPI.class) {
            if (singleton == null) {
                singleton = new YJAPI();
            }
        }
        return singleton;
    }

    public synchronized void login(Activity activity) {
        // A too-quick repeat returns silently with no callback, so the caller gets no login result
        // for it.
        if (AppUtil.isFastClick(activity)) {
            return;
        }

        mPresenter.login(activity);
    }

    public void logout(Activity activity) {
        mPresenter.logout(activity);
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(context, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
        mPresenter.onConfigurationChanged(activity, config);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mPresenter.onCreate(activity, savedInstanceState);
    }

    public void onDestroy(Activity activity) {
        mPresenter.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mPresenter.onNewIntent(activity, intent);
    }

    public void onPause(Activity activity) {
        mPresenter.onPause(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mPresenter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onRestart(Activity activity) {
        mPresenter.onRestart(activity);
    }

    /**
     * Saved state reaches the presenter only through onSaveInstanceState; restoring is not
     * forwarded.
     */
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    public void onResume(Activity activity) {
        mPresenter.onResume(activity);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        mPresenter.onSaveInstanceState(activity, outState);
    }

    public void onStart(Activity activity) {
        mPresenter.onStart(activity);
    }

    public void onStop(Activity activity) {
        mPresenter.onStop(activity);
    }

    public void openCustomerService(Activity activity, YLUserExtraData ylUserExtraData) {
        mPresenter.openCustomerService(activity, ylUserExtraData);
    }

    public synchronized void pay(Activity activity, YLPayParams ylPayParams) {
        // A too-quick repeat is logged and dropped without a pay result.
        if (AppUtil.isFastClick(activity)) {
            Log.w("click interval is fast");
            return;
        }
        mPresenter.pay(activity, ylPayParams);
    }

    public void requestPermission(Activity activity, int requestCode, PermissionCallback permissionCallback, String... manifestPermissions) {
        MarkerType markerType = null;
        // The presenter receives only a marker, which is non-null exactly when a callback was
        // given, and never the callback itself.
        if (permissionCallback != null) {
            markerType = new MarkerType() {
            };
        }
        // The request code is sent as its decimal string, and the fourth argument is always null.
        mPresenter.requestPermission(activity, String.valueOf(requestCode), markerType, null, manifestPermissions);
    }

    public void setLogDebug(boolean isDebuggable) {

    }

    public void setScreenOrientation(int screenOrientation) {
        mPresenter.setScreenOrientation(screenOrientation);
    }

    public void shareImage(Activity activity, XJShareUserExtraData xjShareUserExtraData) {
        mPresenter.shareImage(activity, xjShareUserExtraData);
    }

    public void showRewardVideoAd(ADParams adParams, ADCallback adCallback) {
        mPresenter.showRewardVideoAd(adParams, adCallback);
    }

    public void submitExtendData(Activity activity, YLUserExtraData ylUserExtraData) {
        // Forwards to the presenter's submitExtraData.
        mPresenter.submitExtraData(activity, ylUserExtraData);
    }

    public void subscriptionProductStatus(Activity activity, YLPayParams ylPayParams, StatusCallBack statusCallBack) {
        mPresenter.subscriptionProductStatus(activity, ylPayParams, statusCallBack);
    }

    public void switchAccount(Activity activity) {
        mPresenter.switchAccount(activity);
    }
}
