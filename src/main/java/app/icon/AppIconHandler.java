/*
 * Decodes an installed application's icon for an "app_icon:" request by package name and keeps a
 * copy on disk. The sources are tried in order: the disk copy, unless the package's APK is newer;
 * the icon resource, when the customized_icons marker file is absent;
 * PackageManager.getApplicationIcon; and finally the default icon. useMIUIDefaultIcon records
 * which source produced the icon, and supportsMemoryCache returns it, so hunt only transforms
 * icons from the other sources.
 */
package app.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util.AppUtils;

import java.io.File;

/**
 * 加载Package应用ID的图标工具
 * <pre>
 *     并带有图标文件缓存功能
 * </pre>
 */
public class AppIconHandler extends BitmapHunter {

    public AppIconHandler(Action action) {
        super(action);
    }

    /**
     * 是否允许对解码结果做后续变换
     */
    public boolean useMIUIDefaultIcon;

    /**
     * 根据请求解码图片
     * @param data 请求对象
     * @return 位图
     * @throws PackageManager.NameNotFoundException 未找到包资源
     */
    @Override public Bitmap decode(Request data) throws PackageManager.NameNotFoundException {
        Bitmap icon = null;
        Context context = picasso.context;
        String packName = data.uri.toString().replace("app_icon:", "");
        String cachPath = Utils.getIconCachePath(context, data.uri.toString());
        File cachFile = new File(cachPath);
        // pkgMod stays 0 when the package lookup fails, so the check below reads the disk copy.
        long pkgMod = 0;
        long cachMod = cachFile.lastModified();

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packName, 0);
            File srcFile = new File(appInfo.sourceDir);
            pkgMod = srcFile.lastModified();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long nowMod = System.currentTimeMillis();

        // For example, an APK changed at 200 with a copy from 100 and now at 300 discards the
        // copy. Future timestamps keep the copy.
        if (pkgMod > cachMod && nowMod > pkgMod && nowMod > cachMod) {
            cachFile.delete();
        } else {
            icon = decodeFile(cachPath, data);
        }

        if (icon != null) {
            useMIUIDefaultIcon = true;
            return icon;
        }

        // When the marker file exists, this step is skipped and the icon comes from
        // getApplicationIcon.
        if (!AppUtils.fileExists("/data/system/customized_icons/miui_version")) {
            useMIUIDefaultIcon = true;
            PackageManager packageManager = context.getPackageManager();
            // An unknown package throws NameNotFoundException out of decode. run catches it and
            // sends the failure message.
            int resourceId = packageManager.getApplicationInfo(packName, 0).icon;
            if (resourceId != 0) {
                icon = decodeResource(packageManager.getResourcesForApplication(packName), resourceId, data);
            }
        }

        if (icon == null) {
            // Icons from this path are returned without the size and orientation transform in
            // hunt.
            useMIUIDefaultIcon = false;
            Drawable drawable = context.getPackageManager().getApplicationIcon(packName);
            if (drawable instanceof BitmapDrawable && drawable != null) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                // The drawable's own bitmap is used as is, at whatever size it has.
                icon = bd.getBitmap();
            } else if (drawable != null) {
                // Other drawables are drawn at their intrinsic size.
                icon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(icon);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }

        if (icon == null) {
            useMIUIDefaultIcon = true;
            Resources resources = context.getResources();
            int resourceId = Utils.getDefaultIconRes();
            icon = decodeResource(resources, resourceId, data);
        }

        if (icon != null) {
            String cachePath = Utils.getIconCachePath(picasso.context, data.uri.toString());
            Utils.saveIconBitmap(icon, cachePath);
        }
        return icon;
    }

    /**
     * 是否支持内存缓存
     * @return 是否允许后续变换
     */
    @Override public boolean supportsMemoryCache() {
        // The value is set during decode, so it is only meaningful after decode has run.
        return useMIUIDefaultIcon;
    }
}
