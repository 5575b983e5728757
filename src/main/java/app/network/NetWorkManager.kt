/*
 * Implements NetworkApi over two transports: JCE requests through the shark client and JSON posts
 * through OkHttp. JCE calls funnel into sendShark, which fails fast when offline, waits on
 * mSharkInitDeferred until shark is ready, fills account and device fields into the request by
 * reflection, then sends through SharkNetworkManager's client. Each result passes first through
 * the registered interceptors, any of which can consume it, and otherwise reaches the success or
 * failure consumer and an optional PushListener. requestSuspend bridges this callback path to
 * coroutines with ResumeCallback and SharkErrorCallback.
 */
package app.network

import service.ServiceLocator
import app.config.ConfigManager
import app.config.DeviceConstants
import app.jce.JceSender
import app.jce.PushListener
import app.log.LogUtil
import app.network.shark.BackendSetting
import app.network.shark.SharkNetworkManager
import app.vip.model.SdkUtils
import android.util.Log
import androidx.core.util.Consumer
import androidx.core.util.Pair
import com.alibaba.fastjson.JSON
import com.qq.taf.jce.JceStruct
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import service.account.AccountBridge
import service.api.NetworkApi
import service.team.TeamManager
import java.io.IOException
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

class NetWorkManager : NetworkApi {

    /**
     * Checked by sendShark before each send; while it is false, sends wait on mSharkInitDeferred.
     */
    @Volatile
    var mSharkInited = false

    /**
     * Single-count latch: await returns only after one countDown, and each deferred send holds an
     * IO thread until then.
     */
    val mSharkInitDeferred: CountDownLatch = CountDownLatch(1)

    /**
     * Copy-on-write so setListener can add entries while results are being dispatched; an
     * interceptor returns true to consume a result.
     */
    val mInterceptors = CopyOnWriteArrayList<(Int, Int, Int, JceStruct, JceStruct?) -> Boolean>()


    /**
     * The callback form passes no PushListener but gets the same checks and reflection as any
     * other sendShark call.
     */
    override fun <T, U> sendRequest(cmdId: Int, request: T, response: U, success: Consumer<U>?, failure: Consumer<Pair<Int, Int>>?) {
        sendShark(cmdId, request, response, success, failure, null)
    }

    override fun postJson(url: String, body: JSONObject, success: Consumer<String>?, failure: Consumer<IOException>?) {
        // Builds a fresh OkHttpClient for each call; the body is the JSONObject's string form,
        // sent as application/json.
        val client = OkHttpClient().newBuilder().build()
        val mediaType = MediaType.parse("application/json")
        val requestBody = RequestBody.create(mediaType, body.toString())
        val request: Request = Request.Builder()
            .url(url)
            .method("POST", requestBody)
            .header("Content-Type", "application/json")
            .build()
        // Asynchronous: the method returns before the response arrives, and the consumers run on
        // an OkHttp thread.
        client.newCall(request).enqueue(PostCallback(failure, success))
    }

    override fun getClient(): JceSender {
        return SharkNetworkManager.getInstance().client
    }

    override fun postForm(url: String, body: Map<String?, Any?>, success: Consumer<String>?, failure: Consumer<IOException>?) {
        var formatUrl: String ?= ""
        var targetUrl: String = ""
        // relative paths are resolved against the default API base
        formatUrl = if(!url.startsWith("http")) BackendSetting.apiBaseUrl() else ""
        // Any url not starting with "http" gets the base prepended, e.g. "/team/list" becomes
        // apiBaseUrl() + "/team/list", while a url starting with "https" is used as is.
        targetUrl = formatUrl + url
        val client = OkHttpClient().newBuilder().build()
        val mediaType = MediaType.parse("application/json")
        // The map is serialized with fastjson, unlike postJson, which sends the JSONObject's own
        // string form.
        val bodyStr = JSON.toJSONString(body)
        val requestBody = RequestBody.create(mediaType, bodyStr)
        val request: Request = Request.Builder()
            .url(targetUrl)
            .method("POST", requestBody)
            .header("Content-Type", "application/json")
            .build()
        client.newCall(request).enqueue(JsonCallback(failure, success))
    }

    override suspend fun <T, U> requestSuspend(cmdId: Int, req: T, rsp: U): U {
        // Suspends until one consumer fires: success resumes with the caller's rsp object and
        // failure resumes with a TeamException; if an interceptor consumes the result, neither
        // fires and the coroutine stays suspended until cancelled.
        return suspendCancellableCoroutine { cont ->
            sendRequest(cmdId, req, rsp, ResumeCallback(cont), SharkErrorCallback(cont, cmdId, req, rsp))
            // The cancellation handler does nothing, so the send already under way is not stopped;
            // SharkErrorCallback checks isCancelled before it resumes.
            cont.invokeOnCancellation(NoopExceptionHandler)
        }
    }

    override fun setListener(intercept: (Int, Int, Int, JceStruct, JceStruct?) -> Boolean) {
        // Interceptors run in insertion order on every result.
        mInterceptors.add(intercept)
    }

    fun <T, U> sendShark(cmd: Int, req: T, resp: U?, success: Consumer<U>?, failure: Consumer<Pair<Int, Int>>?,  listener: PushListener?) {
        // When offline, the NETWORK_ERROR code goes into both elements of the failure pair and
        // into the listener's codes, and nothing is sent or retried.
        if (!SdkUtils.isNetworkConnected()) {
            failure?.accept(TeamCode.NETWORK_ERROR.let { Pair(it.code, it.code) })
            listener?.onPush(0, cmd, TeamCode.NETWORK_ERROR.code, TeamCode.NETWORK_ERROR.code, null)
            return
        }

        // Before init, the call is relaunched on an IO coroutine once the latch opens, and that
        // re-entry repeats the connectivity check.
        if (!mSharkInited) {
            LogUtil.logDebug(TAG, "shark not init, wait...:" + cmd)
            // wait for shark initialization, then retry the send
            GlobalScope.launch(Dispatchers.IO) {
                mSharkInitDeferred.await()
                LogUtil.logDebug(TAG, "continue send shark:" + cmd)
                sendShark(cmd, req, resp, success, failure, listener)
            }
            return
        }

        // Only a JceStruct request with a JceStruct response gets through; anything else throws
        // IllegalArgumentException to the caller.
        if (req is JceStruct && resp is JceStruct) {
            // fill account and device info into the request when it declares such fields
            try {
                val clazz = req::class.java
                // getDeclaredField sees only the request's own class, not its superclasses; a
                // missing field throws, and the catch below swallows it.
                val field: Field = clazz.getDeclaredField("accountInfo")
                field.isAccessible = true
                val value = field.get(req)
                // An accountInfo the caller already set is kept; only a null one is built from the
                // account, team and device state.
                if (value == null) {
                    val accountInfo = AccountInfo()
                    val accountManager: AccountBridge = ServiceLocator.getBlock(AccountBridge::class.java)
                    accountInfo.login_key = accountManager.getToken()
                    accountInfo.openId = accountManager.getRegion()
                    accountInfo.unionId = accountManager.getAvatarUrl()
                    val currentTeam = ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()
                    // Without a current team, teamId keeps AccountInfo's default value.
                    if (currentTeam != null) {
                        accountInfo.teamId = currentTeam.teamId
                    }
                    val deviceInfo = DeviceInfo()
                    deviceInfo.versioncode = 110
                    deviceInfo.platform = 0
                    deviceInfo.lc = ConfigManager.getLocaleCode()
                    deviceInfo.imei = DeviceConstants.imei
                    deviceInfo.guid = ConfigManager.channel
                    deviceInfo.deviceName = DeviceConstants.deviceName
                    deviceInfo.deviceVersion = DeviceConstants.deviceVersion
                    accountInfo.device_info = deviceInfo
                    field.set(req, accountInfo)
                }
            } catch (ignored: Exception) {
                //no field, do not set
            }

            try {
                val clazz = req::class.java
                // Unlike accountInfo, device_info and deviceInfo are overwritten whenever the
                // field exists, even if the caller already set them.
                val deviceInfo: Field = clazz.getDeclaredField("device_info")
                deviceInfo.isAccessible = true
                val device = DeviceInfo()
                device.versioncode = 110
                device.platform = 0
                device.lc = ConfigManager.getLocaleCode()
                device.imei = DeviceConstants.imei
                device.guid = ConfigManager.channel
                device.deviceName = DeviceConstants.deviceName
                device.deviceVersion = DeviceConstants.deviceVersion
                deviceInfo.set(req, device)
            } catch (ignored: Exception) {
                //no field, do not set
            }

            try {
                val clazz = req::class.java
                val deviceInfo: Field = clazz.getDeclaredField("deviceInfo")
                deviceInfo.isAccessible = true
                val device = DeviceInfo()
                device.versioncode = 110
                device.platform = 0
                device.lc = ConfigManager.getLocaleCode()
                device.imei = DeviceConstants.imei
                device.guid = ConfigManager.channel
                device.deviceName = DeviceConstants.deviceName
                device.deviceVersion = DeviceConstants.deviceVersion
                deviceInfo.set(req, device)
            } catch (ignored: Exception) {
                //no field, do not set
            }
        } else {
            throw IllegalArgumentException("目前展示只支持 JceStruct 类")
        }

        LogUtil.logDebug(TAG, "send Shark, cmdId:" + cmd)
        SharkNetworkManager.getInstance().client.send(cmd, req, resp, 0, object : PushListener {
            override fun onPush(nField: Int, resultCode: Int, cmdId: Int, nContext: Int, result: JceStruct?) {
                LogUtil.logDebug(TAG, "result cmdId:" + resultCode + " retCode:" + cmdId + " datRetCode:" + nContext)
                try {
                    // Iterates over a snapshot of the interceptors; the first one that returns
                    // true ends handling, so later interceptors, the consumers and the listener
                    // never see the result.
                    val copy: MutableList<(Int, Int, Int, JceStruct, JceStruct?) -> Boolean> = ArrayList()
                    copy.addAll(mInterceptors)
                    for((_, s) in copy.withIndex()) {
                        if (s(cmd, cmdId, nContext, req as JceStruct, result)) {
                            LogUtil.logInfo(TAG, "result has intercept by $s, cmdId:$resultCode retCode:$cmdId datRetCode:$nContext")
                            return
                        }
                    }
                } catch (e: Exception) {
                    // An exception from an interceptor is logged and the remaining interceptors
                    // are skipped, but the result still reaches the consumers.
                    LogUtil.logErrorDefault(TAG, Log.getStackTraceString(e))
                }

                // Success needs both codes at zero and a non-null result, e.g. codes (0, 0) with a
                // result succeed, while (0, 3) fails with Pair(0, 3); the success consumer
                // receives the caller's resp object, not result.
                if (cmdId == 0 && nContext == 0 && result != null) {
                    success?.accept(resp as U)
                } else {
                    failure?.accept(Pair(cmdId, nContext))
                }
                // The listener runs after the consumer on every result no interceptor consumed,
                // whether success or failure.
                listener?.onPush(nField, resultCode, cmdId, nContext, result)

            }
        })
    }

    companion object {
        private const val TAG = "NetWorkManager"
    }
}
