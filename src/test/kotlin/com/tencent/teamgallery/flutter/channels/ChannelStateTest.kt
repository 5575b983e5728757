package com.tencent.teamgallery.flutter.channels

import app.account.AccountImpl
import app.account.useBackend
import app.account.waitFor
import app.crash.CommonUtils
import backend.BackendServer
import backend.Store
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IAccount
import com.tencent.teamgallery.flutter.channel.flutter2native.ITeamInfoGetter
import com.tencent.teamgallery.mine.db.AccountDB
import com.tencent.teamgallery.team.database.TeamDB
import app.team.callback.TeamManagerImpl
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
import service.team.TeamManager
import service.api.NetworkApi
import com.tencent.teamgallery.team.protocol.CreateTeamReq
import com.tencent.teamgallery.team.protocol.CreateTeamResp
import org.junit.Assert.assertTrue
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
        MMKV.initialize(app)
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

    /** A signed-in account, registered where the app's services read it. */
    private fun login(code: String): AccountImpl {
        val account = AccountImpl()
        ServiceLocator.register(AccountBridge::class.java, account)
        waitFor("the account table to be read") { account.loginState.value != null }
        account.bindPhone(code, null)
        waitFor("login") { account.isVip }
        return account
    }

    @Test
    fun theTeamChannelAnswersTheCurrentTeamAndItsMembers() {
        val account = login("auth-team")
        // The account's team, created on the server as the create-team screen's hasTeam sends it.
        var created: Any? = null
        ServiceLocator.get(NetworkApi::class.java).sendRequest(TeamManagerImpl.CMD_CREATE_TEAM, CreateTeamReq().apply {
            teamName = "蓝队"
            creatorInfo = CommonUtils.toTeamMemberInfo(CommonUtils.getCurrentTeamMember()!!.apply { role = 2 })
        }, CreateTeamResp(), { created = it }, { created = it })
        waitFor("created") { created != null }
        // The team manager as the start builds it: on the login it fetches the teams, and the
        // first becomes current.
        TeamManagerImpl.store().remove(TeamManagerImpl.KEY_CURRENT_TEAM)
        TeamDB.instance = null
        val teams = TeamManagerImpl(RuntimeEnvironment.getApplication())
        ServiceLocator.register(TeamManager::class.java, teams)
        ChannelManager.addChannelImpl(ITeamInfoGetter::class.java, ITeamInfoGetterImpl())
        waitFor("the team and its members") { teams.currentTeam != null && teams.getTeamMembers(teams.currentTeam.teamId).isNotEmpty() }
        val teamId = teams.currentTeam.teamId

        assertEquals(teamId, call(ITeamInfoGetter::class.java, "getCurrentTeamId"))
        assertEquals(arrayListOf(teamId), call(ITeamInfoGetter::class.java, "getAllTeamIdList"))
        assertTrue((call(ITeamInfoGetter::class.java, "getTeamInfo", teamId) as String).contains("蓝队"))
        assertTrue((call(ITeamInfoGetter::class.java, "getTeamMembers", teamId) as String).contains(account.avatarUrl))
    }

    @Test
    fun theAccountChannelAnswersTheSignedInUsersHeadImage() {
        server.store.accountsByCode["auth-head"] = Store.Account().apply {
            unionId = "union-head"
            openId = "open-head"
            nickname = "头像用户"
            headUrl = "https://head.example/u.png"
        }
        login("auth-head")

        assertEquals("https://head.example/u.png", call(IAccount::class.java, "getUserImage"))
    }
}
