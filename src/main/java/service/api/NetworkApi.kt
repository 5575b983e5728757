package service.api

import androidx.core.util.Consumer
import androidx.core.util.Pair
import app.jce.JceSender
import com.qq.taf.jce.JceStruct
import java.io.IOException
import org.json.JSONObject

/**
 * Contract for sending JCE requests and posting HTTP bodies. Results come back through callbacks,
 * except requestSuspend, which returns the response.
 */
interface NetworkApi {

    /** Sends cmdId; success gets the response, failure the pair (retCode, dataRetCode). */
    fun <T, U> sendRequest(cmdId: Int, request: T, response: U, success: Consumer<U>?, failure: Consumer<Pair<Int, Int>>?)

    fun postJson(url: String, body: JSONObject, success: Consumer<String>?, failure: Consumer<IOException>?)

    fun getClient(): JceSender

    fun postForm(url: String, body: Map<String?, Any?>, success: Consumer<String>?, failure: Consumer<IOException>?)

    /** The response, or a TeamException carrying the dataRetCode. */
    suspend fun <T, U> requestSuspend(cmdId: Int, req: T, rsp: U): U

    /** An interceptor returning true consumes the response before success or failure. */
    fun setListener(intercept: (Int, Int, Int, JceStruct, JceStruct?) -> Boolean)

    companion object {
        /**
         * Exposed to Java as a static field of the interface, a compile-time constant inlined into
         * callers.
         */
        const val DEFAULT_RESULT = 0
    }
}
