package com.tencent.teamgallery.flutter.channels

import app.account.AccountImpl
import app.account.useBackend
import app.account.waitFor
import app.crash.CommonUtils
import backend.BackendServer
import backend.Store
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IAccount
import com.tencent.teamgallery.mine.db.AccountDB
import flutter.bridge.FastJsonParser
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceLocator
import service.account.AccountBridge
import kotlin.concurrent.thread

/** Channel calls as the Dart side makes them, answered from the app's state. */
@RunWith(RobolectricTestRunner::class)
class ChannelStateTest {
    private lateinit var server: BackendServer
    private lateinit var dart: DartExecutor

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        CommonUtils.application = app
        server = useBackend(app)
        dart = FlutterEngine(app, null, FlutterJNI(), PlatformViewsController(), null, true, false).dartExecutor
        ChannelManager.init(dart, FastJsonParser())
        ChannelManager.addChannelImpl(IAccount::class.java, IAccountImpl())
    }

    @After
    fun tearDown() {
        // Room refuses the main thread.
        thread { AccountDB.Holder.INSTANCE.clearAllTables() }.join()
    }

    /** The value the channel answers a call with. */
    private fun call(channel: Class<*>, method: String, vararg args: Any?): Any? {
        var answer: Any? = null
        dart.handleMessageFromDart(channel.name, MethodCall(method, arrayListOf(*args)), object : MethodChannel.Result {
            override fun success(result: Any?) {
                answer = result
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                answer = AssertionError("$errorCode $errorMessage")
            }

            override fun notImplemented() {
                answer = AssertionError("not implemented")
            }
        })
        return answer
    }

    @Test
    fun theAccountChannelAnswersTheSignedInUsersHeadImage() {
        server.store.accountsByCode["auth-head"] = Store.Account().apply {
            unionId = "union-head"
            openId = "open-head"
            nickname = "头像用户"
            headUrl = "https://head.example/u.png"
        }
        val account = AccountImpl()
        ServiceLocator.register(AccountBridge::class.java, account)
        waitFor("the account table to be read") { account.loginState.value != null }
        account.bindPhone("auth-head", null)
        waitFor("login") { account.isVip }

        assertEquals("https://head.example/u.png", call(IAccount::class.java, "getUserImage"))
    }
}
