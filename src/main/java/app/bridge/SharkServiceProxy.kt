package app.bridge

import service.ServiceLocator
import app.jce.ErrorCallback
import app.jce.JceSender
import app.jce.PushListener
import com.qq.taf.jce.JceStruct
import service.api.NetworkApi

/**
 * Every call is forwarded to the network block's client, which is looked up again on each call
 * rather than cached.
 */
class SharkServiceProxy : JceSender {

    override fun send(cmdId: Int, request: JceStruct, response: JceStruct, index: Int, iSharkCallBack: PushListener) {
        // A plain send goes through sendWithTimeout with a timeout of 0.
        ServiceLocator.getBlock(NetworkApi::class.java).getClient().sendWithTimeout(cmdId, request, response, index, iSharkCallBack, 0)
    }

    override fun sendWithTimeout(cmdId: Int, request: JceStruct, response: JceStruct, index: Int, iSharkCallBack: PushListener, timeout: Long) {
        ServiceLocator.getBlock(NetworkApi::class.java).getClient().sendWithTimeout(cmdId, request, response, index, iSharkCallBack, timeout)
    }

    override fun setErrorCallback(iGuidCallback: ErrorCallback) {
        ServiceLocator.getBlock(NetworkApi::class.java).getClient().setErrorCallback(CallbackAdapter(iGuidCallback::onError))
    }
}
