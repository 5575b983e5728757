/*
 * Measures the screen and the system bars in pixels, using window metrics and framework dimension
 * resources. The usable height is the real display height minus the status bar and the navigation
 * bar. Methods that take no Context read the application held in CommonUtils, which must already
 * be set.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.crash.CommonUtils;

public class DisplayUtils {
    public static int getNavigationBarHeight(Context context) {
        String settingKey;
        ContentResolver contentResolver = context.getContentResolver();
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand) && !brand.equalsIgnoreCase("HUAWEI")) {
            // The settings key is picked from Build.BRAND, compared case-insensitively. An empty
            // brand and any brand not matched here both fall back to navigationbar_is_min.
            settingKey = brand.equalsIgnoreCase("XIAOMI") ? "force_fsg_nav_bar" : (!brand.equalsIgnoreCase("VIVO") && !brand.equalsIgnoreCase("OPPO") ? "navigationbar_is_min" : "navigation_gesture_on");
        } else {
            settingKey = "navigationbar_is_min";
        }
        int height = 0;
        // A non-zero value under that key returns 0 without looking at resources. A missing key
        // reads as 0.
        if (Settings.Global.getInt(contentResolver, settingKey, 0) != 0) {
            return 0;
        }
        // getIdentifier returns 0 when the framework lacks the resource, and that counts as no
        // navigation bar.
        int showNavigationBarId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        int showNavigationBar = showNavigationBarId > 0 ? (context.getResources().getBoolean(showNavigationBarId) ? 1 : 0) : 0;
        if (showNavigationBar != 0) {
            int heightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (heightId > 0) {
                height = context.getResources().getDimensionPixelSize(heightId);
            }
        }
        return height;
    }

    public static int getUsableScreenHeight() {
        // For example, a 2400 px display with an 80 px status bar and a 130 px navigation bar
        // yields 2190.
        return DisplayUtils.getRealScreenHeight(CommonUtils.application) - DisplayUtils.getStatusBarHeight() - DisplayUtils.getNavigationBarHeight(CommonUtils.application);
    }

    public static int getRealScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int height = 0;
        try {
            // getRealMetrics is called by reflection. Any failure is logged and the height stays
            // 0.
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(display, new Object[]{displayMetrics});
            height = displayMetrics.heightPixels;
            return height;
        } catch (Exception exception) {
            exception.printStackTrace();
            return height;
        }
    }

    public static int getScreenWidth() {
        return DisplayUtils.getDisplayWidth(CommonUtils.application);
    }

    public static int getDisplayWidth(Context context) {
        // Returns 0 when resources or display metrics are unavailable.
        if (context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return 0;
    }

    public static int getStatusBarHeight() {
        int height = 0;
        // A missing status_bar_height resource gives 0.
        int heightId = CommonUtils.application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (heightId > 0) {
            height = CommonUtils.application.getResources().getDimensionPixelSize(heightId);
        }
        return height;
    }
}
