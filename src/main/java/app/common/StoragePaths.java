/*
 * Resolves storage locations for the app. The camera and temporary-shares folders go under the
 * external cache when storage is mounted, else under the internal cache. A public camera folder is
 * picked from candidate names, and the internal files path is returned with a trailing separator.
 * The camera and shares folders are created when missing, and the public camera path is cached in
 * a static field after the first lookup.
 */
package app.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.crash.CommonUtils;
import app.util.AppUtils;

import java.io.File;

public class StoragePaths {
    /**
     * Candidates are tried in this order and the first existing one wins, so the more specific
     * DCIM subfolders take precedence over DCIM itself.
     */
    public static final String[] candidateCameraDirNames = new String[]{AppUtils.appendToString(new StringBuilder(), Environment.DIRECTORY_DCIM, "/Camera"), AppUtils.appendToString(new StringBuilder(), Environment.DIRECTORY_DCIM, "/100MEDIA"), Environment.DIRECTORY_DCIM, "Camera", "\u76f8\u673a"};
    /**
     * Once set, it is returned without checking that the folder still exists.
     */
    public static String cachedCameraDir;

    public static File getCameraCacheDir() {
        String relativePath;
        File cacheDir;
        Context context = CommonUtils.application;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state uses the internal
        // cache.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                cacheDir = context.getExternalCacheDir();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                cacheDir = null;
            }
            // getExternalCacheDir can yield null, so the path is rebuilt under the external
            // storage root from the package name with a cache segment.
            if (cacheDir == null) {
                relativePath = AppUtils.newBuilderOf("/android/data/").append(context.getPackageName()).append("/cache/").toString();
                cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + relativePath);
            }
        } else {
            cacheDir = context.getCacheDir();
        }
        File cameraDir = new File(cacheDir, "camera");
        if (!cameraDir.exists()) {
            // mkdirs also creates any missing parent folders of the fallback path.
            cameraDir.mkdirs();
        }
        return cameraDir;
    }

    public static String getCameraDir() {
        if (!TextUtils.isEmpty(cachedCameraDir)) {
            return cachedCameraDir;
        }
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] candidates = candidateCameraDirNames;
        int count = candidates.length;
        for (int i = 0; i < count; ++i) {
            String candidate = candidates[i];
            String candidatePath = AppUtils.appendToString(AppUtils.newBuilderOf(rootPath), File.separator, candidate);
            if (!AppUtils.fileExists(candidatePath)) continue;
            cachedCameraDir = candidatePath;
            return candidatePath;
        }
        StringBuilder builder = AppUtils.newBuilderOf(rootPath);
        String separator = File.separator;
        // If no candidate exists, DCIM/Camera under the root is cached and created, so later calls
        // reuse it.
        cachedCameraDir = AppUtils.appendThreeStringsGet(builder.append(separator), Environment.DIRECTORY_DCIM, separator, "Camera");
        File cameraDir = new File(cachedCameraDir);
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        return cachedCameraDir;
    }

    public static String getFilesDirPath() {
        String filesPath = CommonUtils.application.getFilesDir().getAbsolutePath();
        StringBuilder stringBuilder = new StringBuilder();
        // The fallback built from the package name is used only when getFilesDir gives an empty
        // path. Either way the result ends with a separator, so a file name can be appended
        // directly.
        if (TextUtils.isEmpty(filesPath)) {
            stringBuilder.append(File.separator).append("data");
            String separator = File.separator;
            AppUtils.appendThreeStrings(stringBuilder, separator, "data", separator);
            stringBuilder.append(CommonUtils.application.getPackageName());
            stringBuilder.append(separator);
            stringBuilder.append("files");
        } else {
            stringBuilder.append(filesPath);
        }
        stringBuilder.append(File.separator);
        return stringBuilder.toString();
    }

    public static String getTempSharesDir(Context context) {
        File cacheDir;
        StringBuilder stringBuilder = new StringBuilder();
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                cacheDir = context.getExternalCacheDir();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                cacheDir = null;
            }
            // This is the same fallback as for the camera cache, but with a files segment instead
            // of cache.
            if (cacheDir == null) {
                String relativePath = AppUtils.newBuilderOf("/android/data/").append(context.getPackageName()).append("/files/").toString();
                cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + relativePath);
            }
        } else {
            cacheDir = context.getCacheDir();
        }
        String sharesPath = AppUtils.appendToString(stringBuilder.append(cacheDir.getAbsolutePath()), File.separator, ".temp_shares");
        File sharesDir = new File(sharesPath);
        if (!sharesDir.exists()) {
            // mkdir creates only the last level, so the parent cache folder must already exist for
            // it to succeed.
            sharesDir.mkdir();
        }
        return sharesDir.getAbsolutePath();
    }
}
