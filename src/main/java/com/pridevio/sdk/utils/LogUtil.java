/*
 * Writes SDK log messages under one tag, gated by the manifest switch that init reads. Before init
 * runs, openLog is false and every call writes nothing.
 */
package com.pridevio.sdk.utils;

import android.content.Context;
import android.util.Log;

public class LogUtil {
    private static final String TAG = "PRIDEVIO_SDK";
    private static boolean openLog;

    public static boolean isOpenLog() {
        return openLog;
    }

    public static void init(Context context)
    {
        openLog = BundleUtils.isLog(context);
    }

    public static void d(String msg, Object... params)
    {
        if(openLog)
            Log.d(TAG, formatMsg(msg, params));
    }

    public static void v(String msg, Object... params)
    {
        if(openLog)
            Log.v(TAG, formatMsg(msg, params));
    }

    public static void i(String msg, Object... params)
    {
        if(openLog)
            Log.i(TAG, formatMsg(msg, params));
    }

    public static void w(String msg, Object... params)
    {
        if(openLog)
            Log.w(TAG, formatMsg(msg, params));
    }

    public static void e(String msg, Object... params)
    {
        if(openLog)
            Log.e(TAG, formatMsg(msg, params));
    }

    private static String formatMsg(String msg, Object... params)
    {
        // With no params, msg is logged as is, so a "%" in it is not treated as a format sign.
        // With params, String.format runs, and a pattern that does not match the arguments throws.
        return params.length > 0 ? String.format(msg, params) : msg;
    }
}
