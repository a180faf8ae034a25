/*
 * Collects the names of classes in the installed app's dex code that start with any of the given
 * prefixes. getSourcePaths lists the base APK path plus any split APK paths.
 * getFileNameByPackageName opens each path with DexFile, scans every entry name and keeps the
 * matches in a set, so a name found in several APKs appears once.
 */
package com.pridevio.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassUtils {
    /**
     * 获取APP的源码地址
     * @param context 上下文
     * @return 源码地址
     * @throws PackageManager.NameNotFoundException
     */
    private static List<String> getSourcePaths(Context context)
            throws PackageManager.NameNotFoundException {
        // Flags 0 is enough because only the source directories are read; NameNotFoundException is
        // passed up to the caller.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(applicationInfo.sourceDir);
        // 加入拆分APK的路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // splitSourceDirs exists only from API 21 and is null when the app has no split APKs.
            String[] splitSourceDirs = applicationInfo.splitSourceDirs;
            if (splitSourceDirs != null) {
                sourcePaths.addAll(Arrays.asList(splitSourceDirs));
            }
        }
        return sourcePaths;
    }
    /**
     * 通过指定包名，扫描包下面包含的的所以文件名
     * @param classNamePrefixes 指定的类名前缀
     * @return 包名列表集合
     */
    public static Set<String> getFileNameByPackageName(Application application, String... classNamePrefixes) throws PackageManager.NameNotFoundException {
        Set<String> filterClassName = new HashSet<>();

        List<String> sourcePaths = getSourcePaths(application);

        for (String sourcePath : sourcePaths) {
            DexFile dexfile = null; //加载 classes.dex
            try {
                dexfile = new DexFile(sourcePath);//通过DexFile查找当前的APK中可执行文件
                Enumeration<String> entries = dexfile.entries();//获取apk下的实体
                while (entries.hasMoreElements()) {
                    String element = entries.nextElement();//单个实体
                    // Once one prefix matches, the name is added and the remaining prefixes are
                    // skipped. If no prefixes are passed, nothing matches and the set stays empty.
                    for (String prefix : classNamePrefixes) {
                        if (element.startsWith(prefix)) {
                            filterClassName.add(element);
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != dexfile) {
                    try {
                        dexfile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return filterClassName;
    }
}
