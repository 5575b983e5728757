package com.tencent.teamgallery.share.info

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.account.AccountImpl
import app.account.useBackend
import app.account.waitFor
import app.common.ActivityLifecycleCallbacks
import app.common.ActivityStack
import app.common.ConfigHolder
import app.crash.CommonUtils
import app.feed.info.FeedJsBridge
import app.router.UriRouter
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.teamgallery.feed.FeedManager
import com.tencent.teamgallery.feed.data.FeedDB
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IShare
import com.tencent.teamgallery.mine.db.AccountDB
import com.tencent.teamgallery.share.R
import flutter.bridge.FastJsonParser
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.PlatformViewsController
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import service.account.AccountBridge
import team.gallery.bridge.cloud.CloudAlbumApi
import java.lang.reflect.Proxy
import kotlin.concurrent.thread

/**
 * The feed editor as the Flutter share page opens it for a new article: the page is loaded and,
 * once it reports ready, given an empty article; what its save() hands back goes through the
 * feed channel to the feed API of the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FeedEditorTest {
    private val feeds by lazy { FeedManager() }

    @After
    fun tearDown() {
        // The manager listens on the app's one event bus for team changes; later tests post them.
        ConfigHolder.config.unregister(feeds)
        ARouter.getInstance().destroy()
        // The backend stand-in serves the whole run: a later team's feed refresh would fetch this article.
        BackendServer.start().store.articles.clear()
        // Room refuses the main thread.
        thread { AccountDB.Holder.INSTANCE.clearAllTables(); FeedDB.Holder.instance.clearAllTables() }.join()
    }

    @Test
    fun aNewArticleWrittenInTheEditorIsSavedThroughTheFeedChannel() {
        val app = RuntimeEnvironment.getApplication()
        CommonUtils.application = app
        MMKV.initialize(app)
        app.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks(ActivityStack))
        val server = useBackend(app)
        // No cloud album yet: the editor's photo count finds none.
        ServiceLocator.register(CloudAlbumApi::class.java,
            Proxy.newProxyInstance(CloudAlbumApi::class.java.classLoader, arrayOf(CloudAlbumApi::class.java)) { _, _, _ -> null } as CloudAlbumApi)
        val account = AccountImpl()
        ServiceLocator.register(AccountBridge::class.java, account)
        waitFor("the account table to be read") { account.loginState.value != null }
        account.bindPhone("auth-feed", null)
        waitFor("login") { account.isVip }
        // The start's flutter task: the engine's channels, the feed channel served by FeedManager.
        ChannelManager.init(FlutterEngine(app, null, FlutterJNI(), PlatformViewsController(), null, true, false).dartExecutor,
            FastJsonParser())
        ChannelManager.addChannelImpl(IShare::class.java, feeds)

        ARouter.openDebug()
        ARouter.init(app)
        UriRouter.Holder.instance.path = "/share/feed_info"
        UriRouter.Holder.instance.navigate()
        var started: android.content.Intent? = null
        waitFor("the editor, once the feed status lets it open") { started = shadowOf(app).nextStartedActivity; started != null }
        val editor = Robolectric.buildActivity(FeedInfoActivity::class.java, started).setup().get()
        val web = shadowOf(editor.findViewById<WebView>(R.id.wvContent))
        assertEquals("https://webcdn.example/webcdn/teamvision/index.html", web.lastLoadedUrl)

        (web.getJavascriptInterface("android_obj") as FeedJsBridge).ready()
        waitFor("the empty article") { web.lastEvaluatedJavascript == "javascript:page_init()" }

        FeedInfoActivity.SaveContentTask(editor, "保存", 0, true, false) {}
            .onReceiveValue("""{"title":"春游","content":"<p>合影</p>","hasEdited":true}""")
        waitFor("the save") { ShadowToast.getLatestToast() != null }
        assertEquals("保存成功", ((ShadowToast.getLatestToast().view as ViewGroup).getChildAt(0) as TextView).text.toString())
        val saved = JSONObject(server.store.articles[editor.viewModel.feedId]!!)
        assertEquals("春游", saved.getString("title"))
        assertEquals(1, saved.getInt("versionCode"))
        assertEquals(1, editor.viewModel.requestType)
    }
}
