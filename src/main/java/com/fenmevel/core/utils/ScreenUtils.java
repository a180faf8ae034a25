/*
 * Puts an activity window into sticky immersive full screen with the navigation bar hidden.
 */
package com.fenmevel.core.utils;

import android.app.Activity;
import android.view.View;

public class ScreenUtils {

    /**
     * 隐藏虚拟导航栏，沉浸式全屏
     */
    public static void hideNavigationBer(Activity activity) {
        // The layout flags lay content out as if both bars were gone, so it does not jump when a
        // swipe briefly reveals them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
