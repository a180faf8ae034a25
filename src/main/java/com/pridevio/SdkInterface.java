/*
 * Contract for an SDK facade that a host app drives. Most methods mirror Activity callbacks of the
 * same name and take that Activity as their first argument. The rest cover setup, account actions,
 * payment and subscription status, extra user data, customer service, sharing, permissions and a
 * rewarded video ad. Only initSdk, subscriptionProductStatus, requestPermission and
 * showRewardVideoAd take a callback here, so results of the other operations are not returned
 * through these signatures.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.listener.CustomerServiceListener;

public interface SdkInterface {
    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    /**
     * Takes a context and returns a context for the caller to use in its place.
     */
    Context getConfigurationContext(Context context);

    void onCreate(Activity activity, Bundle bundle);

    void initSdk(Activity activity, YJAPI.SDKCallBack callBack);

    void pay(Activity activity, YLPayParams ylPayParams);

    void subscriptionProductStatus(Activity activity, YLPayParams ylPayParams, StatusCallBack statusCallBack);

    void submitExtraData(Activity activity, YLUserExtraData ylUserExtraData);

    void openCustomerService(Activity activity, YLUserExtraData ylUserExtraData);

    void shareImage(Activity activity, XJShareUserExtraData shareUserExtraData);

    boolean hasPermission(String permission);

    /**
     * Takes any number of permission names as varargs, and its request code is a String, unlike
     * the int code in onRequestPermissionsResult.
     */
    void requestPermission(Activity activity, String requestCode, MarkerType permissionCallback, Callback2 callback, String... permissions);

    /**
     * Unlike pay or login, this takes no Activity, only the ad parameters and a callback.
     */
    void showRewardVideoAd(ADParams aDParams, ADCallback aDCallback);

    String getPkgId();

    void setCustomerServiceListener(CustomerServiceListener customerServiceListener);

    void switchAccount(Activity activity);

    void exit(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void login(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void logout(Activity activity);

    void onDestroy(Activity activity);

    void handleIntent(Activity activity);

    void setScreenOrientation(int screenOrientation);

    boolean isLoggedIn();
}
