package com.tencent.teamgallery.share.info

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.feed.info.FeedJsBridge
import backend.BackendServer
import com.tencent.teamgallery.feed.data.FeedDB
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageShare
import com.tencent.teamgallery.share.R
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.dartCall
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import service.team.TeamManager
import kotlin.concurrent.thread

/**
 * The feed editor as the Flutter share page opens it for a new article: the page is loaded and,
 * once it reports ready, given an empty article; what its save() hands back goes through the
 * feed channel to the feed API of the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FeedEditorTest {
    @After
    fun tearDown() {
        // The backend stand-in serves the whole run: a later team's feed refresh would fetch this article.
        BackendServer.start().store.articles.clear()
        // Room refuses the main thread.
        thread { FeedDB.Holder.instance.clearAllTables() }.join()
        AppFromStart.uninstall()
    }

    @Test
    fun aNewArticleWrittenInTheEditorIsSavedThroughTheFeedChannel() {
        AppFromStart.mainScreen("auth-feed", "春游队")
        // The share tab's page starts an article of two of the team's photos.
        dartCall(IImageShare::class.java, "shareListBySpreadH5",
            ServiceLocator.get(TeamManager::class.java).currentTeam.teamId, arrayListOf("a", "b"), 0)
        val editor = Robolectric.buildActivity(FeedInfoActivity::class.java,
            AppFromStart.nextScreen(FeedInfoActivity::class.java)).setup().get()
        val web = shadowOf(editor.findViewById<WebView>(R.id.wvContent))
        // the screen loads its page two frames after it opens
        waitFor("the page") { web.lastLoadedUrl != null }
        assertEquals("https://webcdn.example/webcdn/teamvision/index.html", web.lastLoadedUrl)

        (web.getJavascriptInterface("android_obj") as FeedJsBridge).ready()
        waitFor("the empty article") { web.lastEvaluatedJavascript == "javascript:page_init()" }

        FeedInfoActivity.SaveContentTask(editor, "保存", 0, true, false) {}
            .onReceiveValue("""{"title":"春游","content":"<p>合影</p>","hasEdited":true}""")
        waitFor("the save") { ShadowToast.getLatestToast() != null }
        assertEquals("保存成功", ((ShadowToast.getLatestToast().view as ViewGroup).getChildAt(0) as TextView).text.toString())
        val saved = JSONObject(BackendServer.start().store.articles[editor.viewModel.feedId]!!)
        assertEquals("春游", saved.getString("title"))
        assertEquals(1, saved.getInt("versionCode"))
        assertEquals(1, editor.viewModel.requestType)
        // and once: its photos are listed once
        assertEquals(listOf("a", "b"), editor.viewModel.itemList)
    }
}
