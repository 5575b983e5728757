/*
 * Adapts SharkCallSenderInterface to the NetworkApi client. Each send resolves the client through
 * ServiceLocator and wraps the SharkFinishCallback in a JceCallbackAdapter lambda that passes all
 * five result values to onFinish unchanged.
 */
package app.bridge.impl

import service.ServiceLocator
import app.shark.SharkCallSenderInterface
import app.shark.SharkFinishCallback
import com.qq.taf.jce.JceStruct
import service.api.NetworkApi

class SharkCallSender : SharkCallSenderInterface {
    override fun sendWithTimeout(cmdId: Int, request: JceStruct, response: JceStruct, nField: Int, iSharkCallBack: SharkFinishCallback, timeout: Long) {
        ServiceLocator.getBlock(NetworkApi::class.java).getClient().sendWithTimeout(
            cmdId, request, response, nField,
            JceCallbackAdapter { retCode, resultCode, cmdId, nContext, resp ->
                iSharkCallBack.onFinish(retCode, resultCode, cmdId, nContext, resp)
            },
            timeout
        )
    }

    /**
     * Takes the same path as sendWithTimeout but passes a timeout of 0.
     */
    override fun send(cmdId: Int, request: JceStruct, response: JceStruct, nField: Int, iSharkCallBack: SharkFinishCallback) {
        ServiceLocator.getBlock(NetworkApi::class.java).getClient().sendWithTimeout(
            cmdId, request, response, nField,
            JceCallbackAdapter { retCode, resultCode, cmdId, nContext, resp ->
                iSharkCallBack.onFinish(retCode, resultCode, cmdId, nContext, resp)
            },
            0
        )
    }
}
