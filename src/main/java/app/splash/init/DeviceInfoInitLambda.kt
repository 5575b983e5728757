/*
 * Collects hardware, OS, network and storage facts about the device into the shared
 * DeviceConstants fields, logging when it begins and ends. Everything runs inside
 * CommonUtils.application, so that property must already hold the application; step 0 of
 * InitStepLambda assigns it. Each probe sits in its own try block, so a failing source leaves its
 * field at a fallback or previous value and the remaining probes still run.
 */
package app.splash.init

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import app.config.DeviceConstants
import app.crash.CommonUtils
import app.log.LogUtil
import app.vip.model.SdkUtils
import common.util.EnvUtil
import common.util.FileUtil
import java.io.File
import java.util.Locale

internal object DeviceInfoInitLambda : Function0<Unit> {

    override fun invoke() {
        var mac = ""
        LogUtil.logInfo("AppDeviceInfo", "begin init")
        CommonUtils.application.apply {
            DeviceConstants.model = Build.MODEL
            DeviceConstants.brand = Build.BRAND
            DeviceConstants.manufacturer = Build.MANUFACTURER
            DeviceConstants.osRelease = Build.VERSION.RELEASE
            DeviceConstants.sdkInt = Build.VERSION.SDK_INT
            DeviceConstants.incremental = Build.VERSION.INCREMENTAL
            // If the setting cannot be read, an empty string is stored instead of keeping any
            // earlier value.
            DeviceConstants.androidId = try {
                Settings.Secure.getString(contentResolver, "android_id")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            DeviceConstants.device = Build.DEVICE
            DeviceConstants.board = Build.BOARD
            // Below API 29 the stored phone identifiers are normalised; on API 29 and above they
            // are left untouched.
            if (Build.VERSION.SDK_INT < 29) {
                try {
                    val telephonyManager =
                        getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // The identifiers are taken from the values already stored and only lower-cased here.
                    DeviceConstants.deviceId = DeviceConstants.deviceId.lowercase(Locale.getDefault())
                    // Both branches end with imei and meid equal to the lower-cased deviceId.
                    if (Build.VERSION.SDK_INT < 26) {
                        DeviceConstants.meid = DeviceConstants.deviceId
                        DeviceConstants.imei = DeviceConstants.deviceId
                    } else {
                        DeviceConstants.imei = DeviceConstants.deviceId.lowercase(Locale.getDefault())
                        DeviceConstants.meid = DeviceConstants.deviceId.lowercase(Locale.getDefault())
                    }
                    DeviceConstants.subscriberId = DeviceConstants.subscriberId.lowercase(Locale.getDefault())
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            // The MAC lookup tries three sources in turn: SdkUtils.getMac, then the API lookup on
            // the interface named by the wifi.interface property (wlan0 when that is empty), then
            // the interface file; an empty result or 02:00:00:00:00:00 counts as no result.
            try {
                mac = SdkUtils.getMac(this)
                Log.i("MacUtil", "getMacOld, mac: $mac")
                if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00" == mac) {
                    var interfaceName = SdkUtils.getSystemPropertyReflective("wifi.interface")
                    Log.i("MacUtil", "interfaceName: $interfaceName")
                    if (TextUtils.isEmpty(interfaceName)) {
                        interfaceName = "wlan0"
                    }
                    mac = SdkUtils.getMacByApi(interfaceName)
                    Log.i("MacUtil", "getMacByAPI, mac: $mac")
                    if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00" == mac) {
                        mac = SdkUtils.getMacFromFile(interfaceName)
                        Log.i("MacUtil", "getMacFromFile, mac: $mac")
                    }
                }
            } catch (t: Throwable) {
                // If a later source throws, mac keeps what the previous source returned, even the
                // all-zero value; it is an empty string if the first call throws.
                Log.w("MacUtil", "getMac: $t", t)
            }
            DeviceConstants.mac = mac
            try {
                val wifiInfo = (getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
                // bssid and ssid are overwritten only when the connection info supplies them, so
                // earlier values survive a null.
                if (wifiInfo.bssid != null) {
                    DeviceConstants.bssid = wifiInfo.bssid
                }
                if (wifiInfo.ssid != null) {
                    DeviceConstants.ssid = wifiInfo.ssid
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            LogUtil.logInfo("AppDeviceInfo", "begin initCpu")
            try {
                // Only the first line of /proc/cpuinfo is kept; an empty file gives an empty
                // string, and a read failure leaves cpuInfo unchanged.
                val text = FileUtil.readFile("/proc/cpuinfo")
                val index = text.split("\\n".toRegex()).toTypedArray()
                DeviceConstants.cpuInfo = index[0]
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                LogUtil.logInfo(
                    "AppDeviceInfo",
                    StringBuilder("end initCpu, cpu:").append(DeviceConstants.cpuInfo).toString()
                )
            }
            DeviceConstants.systemSize = EnvUtil.getSystemAndDataSize()
            val dataDirectory = Environment.getDataDirectory()
            DeviceConstants.dataSize = try {
                val statFs = StatFs(dataDirectory.path)
                // blockSize is widened to Long before the multiply, so 4096 bytes times 30,000,000
                // blocks gives 122,880,000,000 without Int overflow; any error stores 0.
                val blockSize = statFs.blockSize.toLong()
                statFs.blockCount * blockSize
            } catch (e: Exception) {
                0L
            }
            var externalMounted = false
            try {
                // Any exception here counts as not mounted, so the external size stays 0.
                externalMounted = Environment.getExternalStorageState() == "mounted"
            } catch (t: Throwable) {
            }
            var externalSize = 0L
            if (externalMounted) {
                // If the directory lookup throws, /sdcard is measured instead.
                val externalDirectory = try {
                    Environment.getExternalStorageDirectory()
                } catch (t: Throwable) {
                    t.printStackTrace()
                    File("/sdcard")
                }
                try {
                    val statFs = StatFs(externalDirectory.path)
                    val blockSize = statFs.blockSize.toLong()
                    externalSize = statFs.blockCount * blockSize
                } catch (e: Exception) {
                }
            }
            DeviceConstants.externalSize = externalSize
            DeviceConstants.romVersion = SdkUtils.getManufacturerRomVersion()
            // When the ROM version is empty, Build.PRODUCT and the OS release are joined with a
            // space, so product x with release 13 gives "x 13".
            if (TextUtils.isEmpty(DeviceConstants.romVersion)) {
                DeviceConstants.romVersion = Build.PRODUCT + " " + DeviceConstants.osRelease
            }
            LogUtil.logInfo("AppDeviceInfo", "end init")
        }
    }
}
