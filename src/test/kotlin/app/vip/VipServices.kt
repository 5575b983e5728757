/*
 * Registers in ServiceLocator the services the VIP SDK looks up, so the VIP tests can open VIP
 * pages against the BackendServer that useBackend returns. useVipServices first logs an account in
 * and waits for it, then registers the request, thread, prefs and pay services. Reflection proxies
 * stand in for the services that only need an answer, including a TeamManager proxy that answers
 * with one team. The returned VipWorld's counter rises on each fetchTeamList, which tests read to
 * learn that a pay result came back.
 */
package app.vip

import android.app.Application
import app.account.AccountImpl
import app.account.useBackend
import app.account.waitFor
import app.bridge.SharkServiceProxy
import app.bridge.impl.AccountProvider
import app.bridge.impl.PrefStoreFactory
import app.bridge.impl.RequestProxy
import app.bridge.impl.ThreadPoolProxy
import app.crash.CommonUtils
import app.event.listener.AppLifecycleListener
import app.jce.JceSender
import app.network3.RequestSender
import app.storage.DbProvider
import app.storage.PrefsStore
import app.thread.TaskExecutor
import android.content.SharedPreferences
import backend.BackendServer
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean
import eplb.LubanClient
import sdk.common.adapt.service.CouponService
import sdk.common.adapt.service.ReportLogService
import sdk.common.adapt.service.RequestService
import sdk.common.adapt.service.SoftUseService
import sdk.common.adapt.service.image.BitmapSource
import sdk.common.adapt.service.pay.PayService
import sdk.common.adapt.service.prefs.PrefStoreProvider
import service.ServiceLocator
import service.account.AccountBridge
import service.api.NetworkApi
import service.team.TeamManager
import java.lang.reflect.Proxy

/** DbProviderImpl (not in the build yet) keeps its prefs in a file store; here in SharedPreferences. */
class SharedPrefsStore(private val prefs: SharedPreferences) : PrefsStore {
    /**
     * commit writes synchronously and returns whether the write succeeded, so a read right after
     * sees the value.
     */
    override fun putString(key: String, value: String?) = prefs.edit().putString(key, value).commit()
    override fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)
    override fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).commit()
    override fun getInt(key: String, defaultValue: Int) = prefs.getInt(key, defaultValue)
}

/** The team the VIP pages are opened for; teamListFetches counts TeamManager.fetchTeamList. */
class VipWorld(val server: BackendServer, val team: TeamInfoBean) {
    /**
     * Raised from the TeamManager proxy's handler.
     */
    var teamListFetches = 0
}

/**
 * The VIP SDK's services as AppInitTask registers them (the "EP框架" task): the thread pool, the
 * luban requests through the shark client, prefs and the pay account, over the backend stand-in
 * with a WeChat user logged in there and a team of the given VIP level. Reporting and image
 * loading are answered by no-op services here.
 */
fun useVipServices(app: Application, viplevel: Int = 0): VipWorld {
    // Set first, as the services registered below may read it.
    CommonUtils.application = app
    val server = useBackend(app)
    val account = AccountImpl()
    ServiceLocator.register(AccountBridge::class.java, account)
    // A non-null loginState means the account has loaded its stored state.
    waitFor("the account table") { account.loginState.value != null }
    // An account still logged in as VIP from an earlier call is kept; only otherwise does
    // bindPhone log in and wait.
    if (!account.isVip) {
        account.bindPhone("vip-user", null)
        waitFor("login") { account.isVip }
    }
    ServiceLocator.register(JceSender::class.java, SharkServiceProxy())
    ServiceLocator.register(CouponService::class.java, ThreadPoolProxy(TaskExecutor.getInstance()))
    ServiceLocator.register(RequestService::class.java, RequestProxy())
    ServiceLocator.register(RequestSender::class.java, LubanClient())
    // Every DbProvider method, whatever its name, returns a new SharedPrefsStore over the private
    // prefs file named by its first argument.
    ServiceLocator.register(DbProvider::class.java, Proxy.newProxyInstance(DbProvider::class.java.classLoader,
        arrayOf(DbProvider::class.java)) { _, _, args -> SharedPrefsStore(app.getSharedPreferences(args!![0] as String, 0)) } as DbProvider)
    ServiceLocator.register(PrefStoreProvider::class.java, PrefStoreFactory())
    ServiceLocator.register(PayService::class.java, AccountProvider())
    // Each method of these three services does nothing and returns null.
    for (type in listOf(SoftUseService::class.java, ReportLogService::class.java, AppLifecycleListener::class.java)) {
        @Suppress("UNCHECKED_CAST")
        ServiceLocator.register(type as Class<Any>, Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })
    }
    // Methods returning BitmapSource give back the proxy itself, so chained calls reach the end;
    // every other method returns null.
    ServiceLocator.register(BitmapSource::class.java, Proxy.newProxyInstance(BitmapSource::class.java.classLoader,
        arrayOf(BitmapSource::class.java)) { proxy, method, _ -> if (method.returnType == BitmapSource::class.java) proxy else null } as BitmapSource)
    val team = TeamInfoBean()
    team.teamId = "team-1"
    team.teamName = "家庭相册"
    team.viplevel = viplevel
    val world = VipWorld(server, team)
    // findTeam and getCurrentTeam return the same team for any id, so the pages always see
    // "team-1" at the given VIP level.
    ServiceLocator.register(TeamManager::class.java, Proxy.newProxyInstance(TeamManager::class.java.classLoader,
        arrayOf(TeamManager::class.java)) { _, method, _ ->
        when (method.name) {
            "findTeam", "getCurrentTeam" -> team
            "fetchTeamList" -> { world.teamListFetches++; null }
            else -> null
        }
    } as TeamManager)
    // The world holds the same team object the proxy returns, so a test can change its fields in
    // place.
    return world
}
