/*
 * Reads a text file from the app's assets into one string. It returns null when the file is not
 * listed at the assets root or when reading fails.
 */
package com.pridevio.sdk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileObtainUtil {
    /**
     * 读取assets中指定文件的内容
     *
     * @return 文件内容，文件不存在或读取失败时为null
     */
    public static String getAssetConfigs(Context context, final String fileName) {
        // Only the assets root is listed, so a name with a folder, such as "dir/a.json", is never
        // found and gives null.
        if (isFileExists(context, fileName)) {
            try (InputStreamReader isr = new InputStreamReader(context.getAssets().open(fileName))) {
                try (BufferedReader reader = new BufferedReader(isr)) {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line breaks, so lines are joined with nothing between
                        // them: "a\nb" becomes "ab".
                        sb.append(line);
                    }
                    return sb.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isFileExists(Context context, String fileName) {
        boolean isExists = false;
        try {
            // An IOException while listing is printed and treated as "not found".
            String[] paths = context.getAssets().list("");
            for (String path : paths) {
                isExists = path.equals(fileName);
                if (isExists) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isExists;
    }

}
