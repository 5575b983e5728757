package app.account

import android.os.Looper
import androidx.core.util.Consumer
import androidx.core.util.Pair
import app.jce.JceSender
import com.qq.taf.jce.JceStruct
import com.tencent.teamgallery.common.TeamCode
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import service.api.NetworkApi
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * The backend for the account tests: each command is answered from a table on a worker thread, as
 * the shark layer answers (success only when both codes are 0); unanswered commands fail as a
 * network error. The requests are kept by command.
 */
class TableBackend : NetworkApi {
    val sent = ConcurrentHashMap<Int, Any>()
    val answers = HashMap<Int, (Any) -> kotlin.Pair<Int, Int>>()

    @Suppress("UNCHECKED_CAST")
    override fun <T, U> sendRequest(cmdId: Int, request: T, response: U, success: Consumer<U>?, failure: Consumer<Pair<Int, Int>>?) {
        sent[cmdId] = request as Any
        val answer = answers[cmdId] ?: { _ -> kotlin.Pair(TeamCode.NETWORK_ERROR.code, TeamCode.NETWORK_ERROR.code) }
        thread {
            val (ret, dataRet) = answer(response as Any)
            if (ret == 0 && dataRet == 0) success?.accept(response) else failure?.accept(Pair(ret, dataRet))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T, U> sendAsync(cmdId: Int, data: T, responseData: U?, success: Consumer<U>?) =
        sendRequest(cmdId, data, responseData, success as Consumer<U?>?, null)

    override fun postJson(url: String, body: JSONObject, success: Consumer<String>?, failure: Consumer<IOException>?) = Unit
    override fun getClient(): JceSender = throw UnsupportedOperationException()
    override fun postForm(url: String, body: Map<String?, Any?>, success: Consumer<String>?, failure: Consumer<IOException>?) = Unit
    override suspend fun <T, U> requestSuspend(cmdId: Int, req: T, rsp: U): U = throw UnsupportedOperationException()
    override fun setListener(intercept: (Int, Int, Int, JceStruct, JceStruct?) -> Boolean) = Unit
}

/** Runs the main looper until the condition holds, for work that ends on other threads. */
fun waitFor(what: String, condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what")
}
