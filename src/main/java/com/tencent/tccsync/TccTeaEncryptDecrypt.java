/*
 * Declares native encrypt, decrypt and key entry points that are served by a native library named
 * Sync. A static initializer loads that library and then calls init with the application context.
 * The first use of the class runs that block, so every native method depends on it having
 * succeeded. The loader builds a lib directory beside the cache directory's parent and tries up to
 * three file names there in turn. If none loads, it falls back to System.loadLibrary.
 */
package com.tencent.tccsync;

import android.content.Context;

import app.util.AppUtils;

import app.crash.CommonUtils;

import java.io.File;

public class TccTeaEncryptDecrypt {
    public static native byte[] decrypt(byte[] data);

    public static native byte[] encrypt(byte[] data);

    public static native byte[] getXXTccTeaEncryptDecryptKey();

    public static native boolean init(Context context);

    public static native byte[] tccXXTeaDecrypt(byte[] data, byte[] key);

    public static native byte[] tccXXTeaEncrypt(byte[] data, byte[] key);

    static {
        // The application context must already be set before this class is first touched, because
        // both the path lookup and init read it.
        Context context = CommonUtils.application;
        boolean loaded = false;
        String libDir = "";
        try {
            String dir = context.getCacheDir().toString();
            if (dir.endsWith("/")) {
                dir = dir.substring(0, dir.length() - 2);
            }
            // Drops everything from the last matching character onward and appends /lib/, giving a
            // lib folder that sits beside the cache folder.
            int lastIndexOf = dir.lastIndexOf(47);
            if (lastIndexOf != -1) {
                libDir = dir.substring(0, lastIndexOf) + "/lib/";
            }
        } catch (Throwable e) {
            // In this fallback libDir has no lib/ part, so the later attempts look for the files
            // directly under the package's data folder.
            libDir = AppUtils.newBuilderOf("/data/data/").append(context.getPackageName()).append("/").toString();
            e.printStackTrace();
        }
        // If libDir is still empty, the search for files is skipped and only the system library
        // path is tried.
        if (libDir.length() != 0) {
            String libName = AppUtils.concatStrings(libDir, "Sync");
            if (new File(libName).exists()) {
                try {
                    System.load(libDir + "Sync");
                    loaded = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!loaded) {
                // libName is set here even when the file is missing, so the next attempt checks
                // for the name with a lib prefix added.
                libName = "Sync.so";
                if (new File(AppUtils.concatStrings(libDir, "Sync.so")).exists()) {
                    try {
                        System.load(libDir + "Sync.so");
                        loaded = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // After the step above libName is Sync.so, so this attempt looks for libSync.so in the
            // same folder.
            if (!loaded && !libName.startsWith("lib")) {
                libName = AppUtils.concatStrings("lib", libName);
                if (new File(AppUtils.concatStrings(libDir, libName)).exists()) {
                    try {
                        System.load(libDir + libName);
                        loaded = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // As a last resort the name Sync is resolved through the platform's standard library
            // search path.
            if (!loaded) {
                try {
                    System.loadLibrary("Sync");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                System.loadLibrary("Sync");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // If no attempt loaded the library, this native call throws an UnsatisfiedLinkError, and
        // because it runs inside the static block, initialization of the class fails.
        init(CommonUtils.application);
    }
}
