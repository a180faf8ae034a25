/*
 * Opens files from assets and reads the target SDK level from the application info.
 */
package com.pridevio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets与应用信息读取
 */
public class AssetUtil {

    /**
     * 打开assets中的文件，文件不存在时返回null
     */
    public static InputStream openAsset(Context context, String fileName) {
        // The caller must close the returned stream. A missing file gives null instead of an
        // IOException.
        try {
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
