/*
 * Holds process-wide app and device values in a static singleton: ids read from the
 * pridevio_config.json asset and, on devices below Android Q, the IMEI. init records the activity
 * and, while needInit is true, loads the config, reads package and version info, and then starts
 * the IMEI read. That read may wait on a permission round trip through PermissionHelper. Every
 * string getter except getAdId turns a null field into "".
 */
package com.pridevio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pridevio.sdk.base.BaseMethodPasser;

import org.json.JSONObject;

/**
 * 设备信息
 *
 */
public class DeviceInfo {

    public static DeviceInfo instance = new DeviceInfo();
    /**
     * Set by init before any other step, because loadDeviceId reads this field rather than taking
     * an activity parameter.
     */
    public Activity activity;

    /**
     * Static, so it is shared by every instance. It is cleared after the first full init, after
     * which later init calls only replace the activity.
     */
    public static boolean needInit = true;

    //设备号
    public String imei = "";
    //游戏id
    public String gameId = "";
    //应用id
    public String adId = "";
    /** 包id，存取pkgId */
    public String packageId = "";
    /** 统计组件id  */
    public String statisticsAppId = "0";
    /** 统计组件名称  */
    public String statisticsAppName = "0";
    /** 统计组件序列号  */
    public String statisticsSerialNumber = "0";

    //单例模式
    public static DeviceInfo getInstance(){
        return instance;
    }


    /** 获取游戏id */
    public String getGameId() {
        return gameId != null ? gameId : "";
    }

    public String getImei() {
        // The null guard matters here, because TelephonyManager.getDeviceId can return null and
        // loadDeviceId stores that result as is.
        return imei != null ? imei : "";
    }

    /** 获取统计组件APPID */
    public String getStatisticsAppId() {
        return statisticsAppId != null ? statisticsAppId : "";
    }

    /** 获取统计组件APPName */
    public String getStatisticsAppName() {
        return statisticsAppName != null ? statisticsAppName : "";
    }

    public String getStatisticsSerialNumber() {
        return statisticsSerialNumber != null ? statisticsSerialNumber : "";
    }

    public String getPackageId() {
        return packageId != null ? packageId : "";
    }

    public final void loadDeviceId() {
        // Below Android Q the IMEI is read directly. From Q on nothing is read, and imei keeps its
        // previous value, "" by default.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //android Q设备读取不了IMEI了
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            String imsi = telephonyManager.getSubscriberId();
        }
    }

    //读取设备的IMEI
    public void loadDeviceIdLegacy() {
        loadDeviceId();
    }

    /** 应用id */
    public String getAdId() {
        // Unlike the other getters, this returns the field unchanged, including null.
        return adId;
    }

    /**
     * Three API-level bands. Below M there are no runtime permissions, so the read happens
     * directly. From M up to but not including Q, the READ_PHONE_STATE grant is checked first and
     * requested under the tag "InitEquipment" if missing. From Q on nothing happens.
     */
    public final void initDeviceInfo(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadDeviceIdLegacy();
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          if (PermissionHelper.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
                loadDeviceId();
            } else {
                // PermissionHelper launches the request only once per tag, so after the first
                // request with "InitEquipment" a later call goes straight to onFail.
                PermissionHelper.requestPermission(activity, Manifest.permission.READ_PHONE_STATE, "InitEquipment", new BaseMethodPasser() {

                    @Override
                    public void onFail() {
                        // Records the denial in LocalCache, and imei stays as it was.
                        LocalCache.setPermissionStatus(false);
                    }

                    @Override
                    public void onPass() {
                           // Runs when PermissionHelper.onPermissionResult receives 1, reading the
                           // IMEI through the activity stored by init.
                           loadDeviceId();
                    }
                });
            }
        }
    }

    public final void checkPackageName(Activity activity) {
        String packageName = activity.getPackageName();
    }

    public final void readVersionInfo(Activity activity) {
        PackageManager manager = activity.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            String versionName = info.versionName;
            String appName = String.valueOf(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void init(Activity activity) {
        this.activity = activity;

        if (!needInit) {
            return;
        }

        // needInit is cleared only after all four steps return, so an exception thrown from one of
        // them leaves it true and the next init repeats every step.
        loadConfig(activity);
        checkPackageName(activity);
        readVersionInfo(activity);
        initDeviceInfo(activity);

        needInit = false;
    }

    /**
     * Each getString throws when its key is missing, and the catch then ends the method. Fields
     * assigned before the missing key keep their new values, and later ones keep their defaults:
     * with no "adId", gameId is set but adId, packageId and the three statistics fields stay "" or
     * "0".
     */
    public void loadConfig(Context context) {
        String config = AppUtil.readAssetText(context, "pridevio_config.json");
        try {
            JSONObject obj = new JSONObject(config);
            gameId = obj.getString("gameid");
            adId = obj.getString("adId");
            packageId = obj.getString("pkgId");
            String pId = obj.getString("pId");

            /** 统计SDK */
            this.statisticsAppId = obj.getString("statisticsAppId");
            this.statisticsAppName = obj.getString("statisticsAppName");
            this.statisticsSerialNumber = obj.getString("statisticsSerialNumber");

            String csjAppId = obj.getString("csjAppId");
            String csjRewardVideoId = obj.getString("csjRewardVideoId");
            String txAppId = obj.getString("txAppId");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
