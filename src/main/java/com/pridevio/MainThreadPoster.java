/*
 * Delivers a tagged result to a RequestCallback by posting it to a Handler, by default one bound
 * to the main looper. The callback therefore always runs later on that handler's thread, never
 * inline in the caller.
 */
package com.pridevio;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {

    public static Handler mainHandler;

    public static void postResultOnMain(final String tag, final Object result, final RequestCallback callback) {
        postResult(tag, result, callback, getMainHandler());
    }

    public static void postResult(final String tag, final Object result, final RequestCallback callback, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(tag, result);
            }
        });
    }

    /**
     * Builds the main-looper handler on first use and reuses it on later calls.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
