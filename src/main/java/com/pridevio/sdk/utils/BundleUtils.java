/*
 * Reads the app's manifest meta-data and derives a logging switch and ad parameters from it.
 * getMetaData never returns null: it falls back to an empty Bundle, so the other methods can call
 * getString on its result directly.
 */
package com.pridevio.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BundleUtils {
    /**
     * 获取日志开关
     * @param context 上下文
     * @return 默认关闭
     */
    public static boolean isLog(Context context)
    {
        // Logging is on only when meta-data "openLog" equals exactly "pridevio"; a missing key or
        // any other value leaves it off.
        return "pridevio".equals(getMetaData(context).getString("openLog"));
    }

    /**
     * Returns the part after a single underscore. For example, "x_123" gives "123", while a
     * missing key, a value with no underscore, or one with two underscores gives an empty string.
     */
    public static String getADParamsValue(Context context, String key)
    {
        String value = getMetaData(context).getString(key);
        if(value != null) {
            String[] split = value.split("_");
            if(split.length == 2)
            {
                return split[1];
            }
        }
        return "";
    }

    public static Bundle getMetaData(Context context)
    {
        Bundle bundle;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A lookup failure or an app without meta-data yields an empty Bundle instead of null.
            if (info != null && info.metaData != null) {
                bundle = info.metaData;
            }else bundle = new Bundle();
        } catch (PackageManager.NameNotFoundException exception)
        {
            bundle = new Bundle();
        }
        return bundle;
    }
}
