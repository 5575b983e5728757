package app.network

import app.jce.ErrorCallback
import app.log.LogUtil

/**
 * Takes the shark layer's start result (registration code and device id): from then on
 * NetWorkManager sends at once, and the sends that waited for it go out.
 */
class NetworkErrorListener(private val manager: NetWorkManager) : ErrorCallback {
    override fun onError(code: Int, msg: String?) {
        LogUtil.logInfo("NetWorkManager", "shark ready, code: $code, guid: $msg")
        manager.mSharkInited = true
        manager.mSharkInitDeferred.countDown()
    }
}
