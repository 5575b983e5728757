package app.config;

import android.app.Application;

import java.util.Locale;

/** The install's channel and locale code, read once at start (InitStepLambda step 1). */
public final class DeviceInfoHolder {
    public static volatile DeviceInfoHolder instance;
    public final String channel;
    public final String localeCode;

    public DeviceInfoHolder(Application application) {
        channel = "";
        localeCode = Locale.getDefault().toString();
    }
}
