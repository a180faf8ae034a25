// Stand-in for the ad SDK downloader's DownloadComponentManager (no registry serves it): the app context, an IO
// executor and HTTP GET connections.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadComponentManager {

    private static final ExecutorService ioThreadExecutor = Executors.newCachedThreadPool();
    private static volatile Context appContext;

    /** Set once by the host app at start-up; the downloader itself only reads it. */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ExecutorService getIOThreadExecutor() {
        return ioThreadExecutor;
    }

    /** Opens a GET to url; a timeout of 0 waits without limit, as HttpURLConnection does. */
    public static IDownloadHttpConnection downloadWithConnection(boolean followRedirects, int timeoutMillis,
            String url, Map<String, String> headers) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(followRedirects);
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.connect();
        return connection::getInputStream;
    }
}
