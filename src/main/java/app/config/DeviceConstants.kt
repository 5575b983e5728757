package app.config

/**
 * Identifiers of this device, filled at start (DeviceInfoInitLambda); empty until then.
 */
object DeviceConstants {
    @JvmField var imei: String = ""
    @JvmField var imsi: String = ""
    @JvmField var meid: String = ""
    @JvmField var deviceId: String = ""
    @JvmField var androidId: String = ""
    @JvmField var mac: String = ""
    @JvmField var deviceName: String = ""
    @JvmField var deviceVersion: String = ""
}
