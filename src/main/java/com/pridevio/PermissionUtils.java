/*
 * Checks a runtime permission, treating it as granted below API 23 because permissions are granted
 * at install time there. An app targeting below 23 is checked through PermissionChecker and others
 * through ActivityCompat. A RuntimeException is logged and reported as denied.
 */
package com.pridevio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.fenmevel.core.common.Log;

public class PermissionUtils {

    public static int checkPermission(Context context, String perm) {
        try {
            if (Build.VERSION.SDK_INT < 23) {
                return PackageManager.PERMISSION_GRANTED;
            }
            return AssetUtil.getTargetSdkVersion(context) < 23? PermissionChecker.checkSelfPermission(context, perm):ActivityCompat.checkSelfPermission(context, perm);
        } catch (RuntimeException e) {
            Log.e("RuntimeException:" + e.getMessage());
            return PackageManager.PERMISSION_DENIED;
        }
    }
}
