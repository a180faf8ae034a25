/*
 * Forwards analytics events to every MWStatistics plugin held by one shared instance.
 * attachBaseContext replaces the plugin list with what PluginFactory returns and hands each plugin
 * the application. Later calls (init, registration, payment, role and level events, custom
 * actions, lifecycle and permission results) go to each plugin in list order. Only sdkType and
 * isSupportMethod ask the first plugin alone. Calls made before attachBaseContext, or after the
 * factory returns null, do nothing.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;
import android.app.Application;

import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.base.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XJStatistics implements MWStatistics {

    private static final XJStatistics xjStatistics = new XJStatistics();

    /**
     * Starts empty and this class has no add method, so only attachBaseContext can fill it. It
     * turns null when the factory returns null, hence the null check in every method.
     */
    private List<MWStatistics> sdkStatistics = new ArrayList<>();

    private XJStatistics(){

    }

    public static XJStatistics getInstance(){
        return xjStatistics;
    }

    @Override
    public void attachBaseContext(Application application) {
        // Calling attachBaseContext a second time replaces the set of plugins rather than
        // extending it.
        if(sdkStatistics != null){
            sdkStatistics.clear();
        }
        sdkStatistics = PluginFactory.getPluginInstance(MWStatistics.class);
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.attachBaseContext(application);
            }
        }
    }

    @Override
    public void onApplicationInit(Application application, String... args) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.onApplicationInit(application, args);
            }
        }
    }

    @Override
    public void init(Activity activity, boolean isLog, ReportData reportData, String... args) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.init(activity, isLog, reportData, args );
            }
        }
    }

    @Override
    public void registered(String method, String userId) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.registered(method, userId);
            }
        }
    }

    @Override
    public void pay(String currencyName, String orderNo, String role, boolean payState, int currencyAmount, String gameCoin) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                // The same payment, with the same orderNo and amounts, is passed to each plugin in
                // turn. A plugin that throws ends the loop, so later plugins miss the event.
                statistics.pay(currencyName, orderNo, role, payState, currencyAmount, gameCoin);
            }
        }
    }

    @Override
    public void creatingRole(String roleName) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.creatingRole(roleName);
            }
        }
    }

    @Override
    public void levelLog(int level) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.levelLog(level);
            }
        }
    }

    @Override
    public void action(String name, HashMap<String, Object> customData) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                // Every plugin receives the same HashMap object, so a plugin that changes it
                // alters what the plugins after it see.
                statistics.action(name, customData);
            }
        }
    }

    @Override
    public String sdkType() {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            // Reports only the first plugin's type even when several are loaded.
            return sdkStatistics.get(0).sdkType();
        }
        return "";
    }

    @Override
    public boolean isSupportMethod(String method) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            // A method supported by a later plugin but not by the first still yields false here.
            return sdkStatistics.get(0).isSupportMethod(method);
        }
        return false;
    }

    @Override
    public void onResume(Activity activity) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.onPause(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.onDestroy(activity);
            }
        }
    }

    @Override
    public void exitGame() {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.exitGame();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(sdkStatistics != null && !sdkStatistics.isEmpty()){
            for(MWStatistics statistics : sdkStatistics){
                statistics.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }



}
