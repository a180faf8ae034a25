// Stands in for the carrier one-click login library's (com.rich.oauth) log helper.
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {
    public static void e(String msg) {
        Log.e("RichAuth", msg);
    }
}
