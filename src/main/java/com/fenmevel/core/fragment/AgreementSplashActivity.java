/*
 * Shows a full-screen splash before the host app's main screen, and gates it behind a
 * privacy-agreement dialog until the user has agreed. onCreate paints a first asset image as the
 * window background and finishes at once if the YJAPI presenter is not set. Otherwise it builds
 * the dialog, asks AccountPresenter to load the agreement URLs with this activity as listener, and
 * then either shows the dialog or goes straight to setSplash. Dismissing the dialog also leads to
 * setSplash, which shows a second image for three seconds and then finishes and launches the
 * activity named by the mainActivityName extra through jump.
 */
package com.fenmevel.core.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.AccountPresenter;
import com.pridevio.AccountStore;
import com.pridevio.AppUtil;
import com.pridevio.AssetUtil;
import com.pridevio.HttpUtils;
import com.pridevio.PrivacyAgreementDialog;
import com.pridevio.PrivacyUrlListener;

import java.io.InputStream;

public class AgreementSplashActivity extends Activity implements PrivacyUrlListener {

    /**
     * Must exist before loadPrivacyUrl is called, because addPrivacyUrl writes the URLs into it
     * without a null check.
     */
    public PrivacyAgreementDialog agreementDialog;

    /**
     * Pins fontScale to 1 so that the system font-size setting does not enlarge text in this
     * activity or its dialog.
     */
    private static Context getConfigurationContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1;//default size
        return context.createConfigurationContext(configuration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(getConfigurationContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Painted before any other check, so this image is visible even when the presenter check
        // below finishes the activity; a missing asset just leaves the default background.
        InputStream is = AssetUtil.openAsset(this, "yl_splash_bg.png");
        if (is != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            HttpUtils.closeQuietly(is);
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
        // Without a presenter the activity closes without calling jump, so no main activity is
        // started from here.
        if (YJAPI.getInstance().getmPresenter() == null) {
            finish();
            return;
        }
        agreementDialog = new PrivacyAgreementDialog(this);
        // Runs after the dialog is created so that a URL callback always has a dialog to fill.
        new AccountPresenter().loadPrivacyUrl(this);
        // Any dismissal continues to the splash image, so the main activity is reached whether or
        // not the dialog itself records agreement.
        agreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSplash();
            }
        });
        if (!AccountStore.isPrivacyAgreed(AppUtil.getContext())) {
            agreementDialog.show();
        } else {
            setSplash();
        }
    }

    /**
     * Replaces the background with the second image and waits 3000 ms before leaving; if that
     * asset cannot be opened, it leaves at once without a delay.
     */
    private void setSplash() {
        InputStream is = AssetUtil.openAsset(this, "xj_splash_bg.png");
        if (is != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            HttpUtils.closeQuietly(is);
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            // The Handler is bound to the looper of the calling thread, which is the UI thread for
            // both callers (onCreate and the dismiss listener).
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // finish comes before jump, yet jump still works because getIntent reads the
                    // intent of this activity object, which stays valid after finish.
                    finish();
                    jump();
                }
            }, 3000);
        } else {
            finish();
            jump();
        }
    }

    private void jump() {
        try {
            // Clears the manager's splash flag before the launch, even if the launch below then
            // fails.
            YLManager.getInstance().isSplash = false;
            Intent intent = new Intent();
            String mainActivityName = getIntent().getStringExtra("mainActivityName");
            Log.d("jumpActivity:" + mainActivityName);
            // The class name is resolved against this app's package; a missing extra makes
            // ComponentName throw, and the catch below handles it.
            intent.setComponent(new ComponentName(this, mainActivityName));
            // NEW_TASK is needed because the launch goes through the application context rather
            // than through this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(e.getMessage());
        }
    }

    @Override
    public void addPrivacyUrl(PackageDetailBean packageDetailBean) {
        agreementDialog.setUrls(packageDetailBean.getProtocol(), packageDetailBean.getPrivacy());
    }
}
