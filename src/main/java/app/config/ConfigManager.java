/*
 * Reads the channel and locale code from the shared DeviceInfoHolder instance, logs each value it
 * finds, and returns null when that holder has not been set.
 */
package app.config;

import app.log.LogUtil;

public final class ConfigManager {
    public static String channel = "";
    public static String localeCode = "";

    public static final String getChannel() {
        // A missing holder is only logged as an error; the method carries on and ends by returning
        // null.
        if (DeviceInfoHolder.instance == null) {
            LogUtil.error("ConfigManager", "ConfigManager not init yet!");
        }
        // The instance is read once into a local, so the null check and the field read see the
        // same object.
        DeviceInfoHolder deviceInfoHolder = DeviceInfoHolder.instance;
        if (deviceInfoHolder != null) {
            StringBuilder sb = new StringBuilder("Channel:");
            sb.append(deviceInfoHolder.channel);
            LogUtil.info("ConfigManager", sb.toString());
            return deviceInfoHolder.channel;
        }
        return null;
    }

    public static final String getLocaleCode() {
        if (DeviceInfoHolder.instance == null) {
            LogUtil.error("ConfigManager", "ConfigManager not init yet!");
        }
        DeviceInfoHolder deviceInfoHolder = DeviceInfoHolder.instance;
        if (deviceInfoHolder != null) {
            StringBuilder sb = new StringBuilder("lc:");
            sb.append(deviceInfoHolder.localeCode);
            LogUtil.info("ConfigManager", sb.toString());
            return deviceInfoHolder.localeCode;
        }
        return null;
    }
}
