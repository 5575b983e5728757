/*
 * Holds device details as public mutable statics: model, deviceName, sdkInt and deviceVersion take
 * their values from android.os.Build when the class loads, and every other string starts empty
 * until something assigns it.
 */
package app.config;

import android.os.Build;

/**
 * The device's identifiers and properties, filled at start by DeviceInfoInitLambda; identifiers the
 * system does not hand out stay empty.
 */
public final class DeviceConstants {
    public static String model = Build.MODEL;
    public static String brand = "";
    public static String manufacturer = "";
    public static String device = "";
    public static String board = "";
    public static String osRelease = "";
    public static String incremental = "";
    public static int sdkInt = Build.VERSION.SDK_INT;
    public static String deviceName = Build.MODEL;
    public static String deviceVersion = Build.VERSION.RELEASE;
    public static String romVersion = "";
    public static String androidId = "";
    public static String deviceId = "";
    public static String imei = "";
    public static String meid = "";
    public static String imsi = "";
    public static String subscriberId = "";
    public static String mac = "";
    public static String wifiMac = "";
    public static String ssid = "";
    public static String wifiSsid = "";
    public static String bssid = "";
    public static String cpuInfo = "";
    /**
     * The three sizes have no initializer, so each reads 0 until a value is stored.
     */
    public static long systemSize;
    public static long dataSize;
    public static long externalSize;
}
