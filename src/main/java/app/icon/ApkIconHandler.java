/*
 * Decodes the launcher icon of an APK file named by an "apk_icon:" request and keeps a copy of
 * that icon on disk. decode first reads the disk copy unless the APK file is newer. Otherwise it
 * creates framework classes by name through CommonUtils to parse the package and find its icon
 * resource id, builds a Resources object over the APK path, and decodes that resource. A decoded
 * icon is saved to the disk path, and hunt in BitmapHunter then applies the memory cache and any
 * transforms.
 */
package app.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import app.crash.CommonUtils;
import app.log.Logger2;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * 加载APK文件的图标工具
 * <pre>
 *     并带有图标文件缓存功能
 * </pre>
 */
public class ApkIconHandler extends BitmapHunter {

    public ApkIconHandler(Action action) {
        super(action);
    }


    /**
     * 根据请求解码图片
     * @param data 请求对象
     * @return 位图
     * @throws ClassNotFoundException    得不到类型的情况
     * @throws IllegalAccessException    拒绝访问
     * @throws InstantiationException    未实例化异常
     * @throws NoSuchFieldException      得不到字段异常
     * @throws NoSuchMethodException     得不到方法异常
     * @throws InvocationTargetException 反射调用异常
     */
    @Override
    public Bitmap decode(Request data) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Bitmap icon = null;
        Context context = picasso.context;
        // The APK path is the URI text with the scheme prefix removed, so "apk_icon:/sdcard/a.apk"
        // gives "/sdcard/a.apk".
        String apkFilePath = data.uri.toString().replace("apk_icon:", "");
        // The disk copy is keyed by the full URI string, which is the same key used when saving at
        // the end.
        String cachPath = Utils.getIconCachePath(context, data.uri.toString());
        File srcFile = new File(apkFilePath);
        File cachFile = new File(cachPath);
        // File.lastModified gives 0 for a missing file, so when there is no disk copy cachMod is
        // 0.
        long apkMod = srcFile.lastModified();
        long cachMod = cachFile.lastModified();
        long nowMod = System.currentTimeMillis();

        // 原图比缓存图新则从原图解码
        if (apkMod > cachMod && nowMod > apkMod && nowMod > cachMod) {
            cachFile.delete();
        } else {
            icon = decodeFile(cachPath, data);
        }

        // A usable disk copy returns here, which skips package parsing and the save at the end.
        if (icon != null)
            return icon;

        // 通过反射解析APK包信息
        Object packageParser;
        try {
            packageParser = CommonUtils.newInstance("android.content.pm.PackageParser", null);
        } catch (Exception e) {
            Logger2.d("--PackageUtil--", e.getMessage(), e);
            packageParser = null;
        }
        File apkFile = new File(apkFilePath);
        Object packageInfo;
        try {
            // A parse failure is logged and leaves packageInfo null, which leads to the default
            // icon below.
            packageInfo = CommonUtils.invokeMethod(packageParser, "parsePackage", new Object[]{apkFile, 0});
        } catch (Exception e) {
            Logger2.d("--PackageUtil--", e.getMessage(), e);
            packageInfo = null;
        }
        // An id of 0 means the package gave no icon or could not be parsed.
        int resourceId = packageInfo == null ? 0 : ((ApplicationInfo) packageInfo.getClass().getField("applicationInfo").get(packageInfo)).icon;
        Resources resources;
        if (resourceId == 0) {
            // The default icon comes from this app's own resources rather than from the APK.
            resourceId = Utils.getDefaultIconRes();
            resources = context.getResources();
        } else {
            // 以APK路径构造独立的资源对象
            Resources appResources = context.getResources();
            DisplayMetrics displayMetrics = appResources.getDisplayMetrics();
            Configuration configuration = appResources.getConfiguration();
            // The asset manager gets the APK path added and is paired with this app's display
            // metrics and configuration, so resource lookup picks variants that match the current
            // screen.
            Object assetManager = CommonUtils.newInstance("android.content.res.AssetManager", null);
            CommonUtils.invokeMethod(assetManager, "addAssetPath", new Object[]{apkFilePath});
            resources = (Resources) CommonUtils.newInstance("android.content.res.Resources",
                    new Object[]{assetManager, displayMetrics, configuration});
        }

        icon = decodeResource(resources, resourceId, data);
        // BitmapFactory returns null for drawables that are not bitmap files, such as XML
        // drawables, so the drawable is drawn onto a new canvas instead.
        if (icon == null) {
            try {
                Drawable drawable = resources.getDrawable(resourceId);
                if (drawable != null) {
                    // With a requested size, the drawable is drawn at exactly that size. Otherwise
                    // it is drawn at its intrinsic size.
                    if (data.hasSize()) {
                        drawable.setBounds(0, 0, data.targetWidth, data.targetHeight);
                        icon = Bitmap.createBitmap(data.targetWidth, data.targetHeight, Bitmap.Config.ARGB_8888);
                    } else {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        icon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }
                    drawable.draw(new Canvas(icon));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (icon != null) {
            // The default icon is saved too, so later requests read it from the disk copy.
            Utils.saveIconBitmap(icon, Utils.getIconCachePath(picasso.context, data.uri.toString()));
        }
        return icon;
    }
}
