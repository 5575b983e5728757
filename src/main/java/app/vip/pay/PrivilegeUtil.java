package app.vip.pay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package checks of the VIP pages.
 */
public class PrivilegeUtil {

    public static String getSelfPackage(Context context) {
        return context.getPackageName();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An app whose privileges can be used is one installed here.
     */
    public static boolean isPrivilegedPackage(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }
}
