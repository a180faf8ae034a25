/*
 * Detects a notched screen only on Android 9 and later, and only by reading the ro.miui.notch
 * system property through reflection.
 */
package com.pridevio;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class NotchUtil {
    //判断是否凹凸屏手机
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ret = hasMiuiNotch(context);
        }
        return ret;
    }
    //判断是否MIUI的凹凸屏手机
    public static boolean hasMiuiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class systemProperties = classLoader.loadClass("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = systemProperties.getMethod("get", new Class[] { String.class });
            //参数
            Object[] params = new Object[1];
            params[0] = "ro.miui.notch";

            String result = (String) get.invoke(null, params);
            // Only the exact string "1" counts. An empty or other value, or any reflection error,
            // gives false.
            if ("1".equals(result)) {
                ret = true;
            }
        }
        catch (Exception e) {
            ret = false;
        }
        return ret;
    }
}
