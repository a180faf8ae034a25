// Stand-in for the ad SDK app downloader's x_2 helper (no registry serves it): dp to pixels by the display density.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public class x_2 {

    public static int eg(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
