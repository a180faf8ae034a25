/*
 * Static helpers built on one application Context stored by init: device identifiers, manifest
 * meta-data, version code, dp conversion, dialog full screen, asset text and JSON pass-through.
 * init must run before any method that uses the stored context, such as getAndroidId, getMetaData
 * or getVersionCode. Click throttling reuses a DebounceClickListener: isFastClick feeds it a click
 * and checks whether its callback ran.
 */
package com.pridevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pridevio.sdk.listener.DebounceClickListener;
import com.pridevio.sdk.utils.BundleUtils;
import com.pridevio.sdk.utils.FileObtainUtil;

import java.util.UUID;

/**
 * 应用级工具：全局Context、设备标识、meta-data、版本号、防连点、assets读取、json
 * 取值的方法不返回null，取不到时返回""
 */
public class AppUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private static boolean clickPassed;
    /** 防连点，间隔沿用DebounceClickListener的默认值 */
    private static final DebounceClickListener clickGuard = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            clickPassed = true;
        }
    };

    public static void init(Context ctx) {
        // Only the application context is stored, so the static field does not hold on to an
        // activity passed in here.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 距上次放行不到间隔时返回true，本次点击应忽略
     */
    public static synchronized boolean isFastClick(Activity activity) {
        // The flag is reset and then a click is fired; the guard sets clickPassed only if enough
        // time has passed since the last click it let through. The method is synchronized, so
        // another thread cannot reset the flag between these three steps.
        clickPassed = false;
        clickGuard.onClick(null);
        return !clickPassed;
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getOaid() {
        return LocalCache.getOaid();
    }

    /**
     * 其他标识都取不到时使用的随机设备号（调用方会缓存）
     */
    public static String getFallbackDeviceId() {
        // Removing the dashes leaves 32 hex characters, and each call returns a new value.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 读取meta-data，数字值也按字符串返回
     */
    public static String getMetaData(String key) {
        Object value = BundleUtils.getMetaData(context).get(key);
        // String.valueOf turns a number into its decimal text, so 100 becomes "100". A missing key
        // gives "".
        return value == null ? "" : String.valueOf(value);
    }

    public static int getIntFlag(Context ctx, String key, int defValue) {
        // Unlike getMetaData, this reads from the context passed in. It returns defValue when the
        // key is missing or does not hold an int.
        return BundleUtils.getMetaData(ctx).getInt(key, defValue);
    }

    public static int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0 instead of an exception.
            return 0;
        }
    }

    public static int dpToPx(Context ctx, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 对话框窗口全屏并隐藏导航栏
     */
    public static void hideDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The window flag hides the status bar for the whole window. The UI flags then hide
        // navigation, and sticky mode shows the bars only briefly after a swipe.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 读取assets中的文本，文件不存在时返回""
     */
    public static String readAssetText(Context ctx, String fileName) {
        String text = FileObtainUtil.getAssetConfigs(ctx, fileName);
        return text == null ? "" : text;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtils.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }
}
