package com.tencent.teamgallery.testing;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated classes (package com.alibaba.android.arouter.routes) by listing the
 * classes of the APK's dex files with DexFile.entries(). Under Robolectric there is no dex file:
 * DexFile's native getClassNameList returns null and ARouter logs "Scan map file in dex files made
 * error" (NullPointerException in DexFile$DFEnum) and finds no route. This shadow answers the list
 * from the JVM class path instead, so ARouter.init() works unchanged. It is registered for every
 * test in robolectric.properties (shadows=).
 */
@Implements(DexFile.class)
public class ShadowDexFileForARouter {
    static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws IOException {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> roots = ShadowDexFileForARouter.class.getClassLoader().getResources(ROUTES);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.getPath()).listFiles();
                if (files == null) continue;
                for (File f : files) add(names, ROUTES + "/" + f.getName());
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) add(names, e.nextElement().getName());
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private static void add(TreeSet<String> names, String path) {
        if (path.startsWith(ROUTES + "/") && path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
