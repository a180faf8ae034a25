/*
 * Routes runtime-permission requests through PermissionsActivity and relays the outcome to one
 * BaseMethodPasser kept in a static field. requestPermission stores the callback and starts the
 * activity at most once per event tag, tracked with LocalCache flags. onPermissionResult must then
 * be called with 1 or 0 to deliver onPass or onFail. Because there is a single slot, a second
 * request made before the first answer replaces the callback, and the first caller is never told.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.pridevio.sdk.activity.PermissionsActivity;
import com.pridevio.sdk.base.BaseMethodPasser;

public class PermissionHelper {

    /**
     * Holds only the latest callback. It is null until requestPermission has run, and
     * onPermissionResult dereferences it.
     */
    public static BaseMethodPasser callback;

    /**
     * 判断是否已有权限
     */
    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限，同一个标记只请求一次
     */
    public static void requestPermission(Activity activity, String permission, String eventTag, BaseMethodPasser permissionResultCallback) {
        // Stored before the flag check, so even the immediate onFail path replaces any earlier
        // callback.
        PermissionHelper.callback = permissionResultCallback;
        boolean alreadyRequested = LocalCache.getFlag(eventTag);
        if (!alreadyRequested) {
            // The flag is set before the activity starts, so a second call with the same tag fails
            // at once even while the first request is still open.
            LocalCache.setFlag(eventTag);
            //跳转到PermissionsActivity来请求权限
            Intent intent = new Intent(activity, PermissionsActivity.class);
            intent.putExtra("message", eventTag);
            intent.putExtra("permission", permission);
            activity.startActivity(intent);
        } else {
            permissionResultCallback.onFail();
        }
    }

    /**
     * 处理权限请求结果
     *
     * @param resultCode 1为通过，0为拒绝
     */
    public static void onPermissionResult(int resultCode) {
        // Codes other than 1 and 0 are ignored, and no callback runs for them.
        switch (resultCode) {
            case 1:
                callback.onPass();
                break;
            case 0:
                LocalCache.setPermissionStatus(false);
                callback.onFail();
                break;
            default:
                break;
        }

    }
}
