/*
 * Looks up resource ids by name and type in the calling app's own package, and reads integer
 * arrays through those ids.
 */
package com.pridevio.sdk.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 映射资源文件工具类
 */
public class MappingDerUtil {
    public static int getResource(Activity activity, String type, String name) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int[] getResources(Context context, String type, String name) {
        // getIdentifier returns 0 when no such resource exists, and getIntArray then throws
        // Resources.NotFoundException.
        return context.getResources().getIntArray(getResource(context, type, name));
    }

    public static int[] getResources(Activity activity, String type, String name)
    {
        return activity.getResources().getIntArray(getResource(activity,type,name));
    }
}
