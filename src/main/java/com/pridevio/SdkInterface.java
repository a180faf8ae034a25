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
    void initActivity(Activity activity);

    void onActivityResult2(Activity activity, int i, int i2, Intent intent);

    void onRequestPermissionsResult2(Activity activity, int requestCode, String[] strArr, int[] intent);

    void onNewIntent2(Activity activity, Intent intent);

    void onConfigurationChanged2(Activity activity, Configuration configuration);

    Context attachContext(Context context);

    void onRestoreState(Activity activity, Bundle bundle);

    void initSdk(Activity activity, YJAPI.SDKCallBack callBack);

    void pay2(Activity activity, YLPayParams yJPayParams);

    void payWithCallback(Activity activity, YLPayParams yJPayParams, StatusCallBack statusCallBack);

    void submitExtraData(Activity activity, YLUserExtraData yJUserExtraData);

    void submitUserExtraData(Activity activity, YLUserExtraData yJUserExtraData);

    void shareUserData(Activity activity, XJShareUserExtraData xJShareUserExtraData);

    boolean isSupported(String name);

    void login2(Activity activity, String iGrLoginListener, MarkerType markerType, Callback2 callback2, String... strArr);

    void showAd(ADParams aDParams, ADCallback aDCallback);

    String getChannelId2();

    void setCustomerServiceListener2(CustomerServiceListener customerServiceListener);

    void onResume2(Activity activity);

    void onPause2(Activity activity);

    void onSaveState(Activity activity, Bundle bundle);

    void onStop2(Activity activity);

    void onDestroy2(Activity activity);

    void onRestart2(Activity activity);

    void onStart2(Activity activity);

    void onBackPressed(Activity activity);

    void onWindowFocus(Activity activity);

    void onLogout(Activity key);

    void onExit2(Activity key);

    void onLoginStatus(int status);

    boolean isLoggedIn();
}
