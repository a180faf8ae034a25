// Stands in for the device's dex reader (dalvik.system.DexFile): under Robolectric the APK has no dex, so the
// "classes in the APK" are the classes on the JVM class path (its directories and jars).
package com.pridevio.stub.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {
    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
        // Any APK path of the app opens; its entries are the class path's classes.
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        return Collections.enumeration(classPathClasses());
    }

    private static synchronized List<String> classPathClasses() throws IOException {
        if (classNames != null) return classNames;
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                Path root = file.toPath();
                try (Stream<Path> paths = Files.walk(root)) {
                    paths.forEach(p -> addClass(names, root.relativize(p).toString().replace(File.separatorChar, '/')));
                }
            } else if (file.isFile()) {
                try (ZipFile jar = new ZipFile(file)) {
                    for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        addClass(names, e.nextElement().getName());
                    }
                }
            }
        }
        classNames = names;
        return names;
    }

    // "a/b/C$D.class" -> "a.b.C$D", as a dex lists it; resources, META-INF and module-info are not classes.
    private static void addClass(List<String> names, String path) {
        if (path.endsWith(".class") && !path.startsWith("META-INF/") && !path.endsWith("module-info.class")) {
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }
}
