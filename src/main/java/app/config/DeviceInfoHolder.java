package app.config;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Locale;

/**
 * The install's channel (meta-data CHANNEL of the manifest, empty without one) and the locale
 * code, made once at start.
 */
public final class DeviceInfoHolder {
    public static volatile DeviceInfoHolder instance;
    public final String channel;
    public final String localeCode;

    public DeviceInfoHolder(Application application) {
        String value = "";
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("CHANNEL") != null) {
                value = String.valueOf(meta.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        this.channel = value;
        this.localeCode = Locale.getDefault().toString();
    }
}
