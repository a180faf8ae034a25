// Stand-in for the ad SDK downloader's DownloadUtils (no registry serves it): quiet closing of streams.
package com.ss.android.socialbase.downloader.utils;

import java.io.Closeable;
import java.io.IOException;

public class DownloadUtils {

    public static void safeClose(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
