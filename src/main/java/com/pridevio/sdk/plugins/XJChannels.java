/*
 * Fans the game's channel-SDK calls out to MWChannels plugins held by one shared instance.
 * attachBaseContext loads the plugin list from PluginFactory. It, onApplicationInit and init are
 * then forwarded to every loaded plugin in list order. All other calls (login, pay, role events,
 * activity lifecycle and result callbacks, exit and store) go only to the first plugin, so a
 * second plugin is set up but never handles a login or payment. When the list is null or empty
 * each call does nothing, and the two query methods return an empty string or false.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.IGmTopupCallback;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.ServerCanEnterCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.constant.FunctionType;

import java.util.ArrayList;
import java.util.List;

public class XJChannels implements MWChannels {

    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it,
     * so every caller shares one plugin list.
     */
    private static final XJChannels XJ_CHANNELS = new XJChannels();

    /**
     * Ordered plugin list in which index 0 is the target of every single-target call. It becomes
     * null when PluginFactory returns null, which is why each method checks for null before use.
     */
    private List<MWChannels> sdkChannels = new ArrayList<>();

    private XJChannels(){

    }

    public static XJChannels getInstance(){
        return XJ_CHANNELS;
    }


    @Override
    public void attachBaseContext(Application application) {
        // The old list is emptied and then replaced by the factory result, so any channel added
        // earlier through addYyChannels is dropped; a channel added that way must be added after
        // attachBaseContext to stay.
        if(sdkChannels != null){
            sdkChannels.clear();
        }
        sdkChannels = PluginFactory.getPluginInstance(MWChannels.class);
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            // Each loaded plugin gets the application, not just the first, and a plugin that
            // throws ends the loop so the plugins after it are skipped.
            for(MWChannels channels : sdkChannels){
                channels.attachBaseContext(application);
            }
        }
    }

    @Override
    public void onApplicationInit(Application application, String... args) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            for(MWChannels channels : sdkChannels){
                channels.onApplicationInit(application, args);
            }
        }
    }

    /**
     * Appends at the end of the list, creating the list if the factory left it null. The added
     * channel only becomes the target of login, pay and the other single-target calls if the list
     * was empty before, since those always use index 0.
     */
    public void addYyChannels(MWChannels mwChannels){
        if(sdkChannels == null){
            sdkChannels = new ArrayList<>();
        }
        sdkChannels.add(mwChannels);
    }

    /**
     * 没有加载任何渠道插件时返回 true
     */
    public boolean isPrideVioSDK(){
        // Null is turned into an empty list so the size check cannot throw, and the field then
        // stays non-null until attachBaseContext replaces it again.
        if(sdkChannels == null){
            sdkChannels = new ArrayList<>();
        }
        return sdkChannels.size() <= 0;

    }
    @Override
    public void init(Activity activity, boolean isLog, ReportData reportData, String... args) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            for(MWChannels channels : sdkChannels){
                channels.init(activity, isLog, reportData, args);
            }
        }
    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        // With no plugin loaded the method returns without touching loginCallBack, so a caller
        // waiting on it gets no result.
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).login(activity, loginCallBack);
        }
    }

    @Override
    public void pay(YLPayParams ylPayParams, PayBean payBean, PayStatusCallBack payStatusCallBack) {
        // As with login, payStatusCallBack is never called when no plugin is loaded, and with
        // several plugins only index 0 receives the payment.
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).pay(ylPayParams, payBean, payStatusCallBack);
        }
    }

    @Override
    public void subscriptionProductStatus(Activity activity, YLPayParams ylPayParams, StatusCallBack callBack) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).subscriptionProductStatus(activity, ylPayParams, callBack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void switchAccountLogin() {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).switchAccountLogin();
        }
    }

    @Override
    public void creatingRole(YLUserExtraData ylUserExtraData) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).creatingRole(ylUserExtraData);
        }
    }

    @Override
    public void loginRole(YLUserExtraData ylUserExtraData) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).loginRole(ylUserExtraData);
        }
    }

    @Override
    public void levelLog(YLUserExtraData ylUserExtraData) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).levelLog(ylUserExtraData);
        }
    }

    @Override
    public String sdkChannelNumber() {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            // Falls back to an empty string with no channel loaded, which a caller cannot tell
            // apart from a plugin that itself reports an empty value.
            return sdkChannels.get(0).sdkChannelNumber();
        }
        return "";
    }

    @Override
    public boolean isSupportMethod(String method) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            // Answers for the first plugin only, and with none loaded every method name yields
            // false.
            return sdkChannels.get(0).isSupportMethod(method);
        }
        return false;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Activity lifecycle events from here on reach only the first plugin, unlike XJStatistics,
        // which sends them to all.
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onRestart(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onNewIntent(intent);
        }
    }

    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        // With no plugin loaded exitCallBack is not invoked, so an exit flow waiting on it gets no
        // answer from this class.
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).exitGame(exitCallBack);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack callBack) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).serverCanEnter(serverId, serverName, callBack);
        }
    }

    @Override
    public void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback iGmTopupCallback) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).openGMStore(functionType, activity, iGmTopupCallback);
        }
    }

    @Override
    public void agreementStatus(boolean agreement) {
        if(sdkChannels != null && !sdkChannels.isEmpty()){
            sdkChannels.get(0).agreementStatus(agreement);
        }
    }



}
