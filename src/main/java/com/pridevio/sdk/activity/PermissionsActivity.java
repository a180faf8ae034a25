/*
 * Requests one runtime permission named by the launching intent, reports the outcome to
 * PermissionHelper and then closes. onCreate reads the "permission" and "message" extras, onStart
 * issues the request with code 100101, and onRequestPermissionsResult turns a grant into 1 and
 * anything else into 0.
 */
package com.pridevio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.pridevio.PermissionHelper;

public class PermissionsActivity extends Activity {

    private Activity activity;
    private String permission;
    private String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        permission = intent.getStringExtra("permission");
        message = intent.getStringExtra("message");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100101) {
            // An empty grantResults array, which Android returns when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.onPermissionResult(1);
                // 权限被允许
            } else {
                // 权限被拒绝了
                PermissionHelper.onPermissionResult(0);
            }
            // The activity finishes only for request code 100101.
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request is made on each start, not once in onCreate.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 100101);
    }
}
