package com.tencent.teamgallery.share.info

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.info.FeedJsBridge
import backend.BackendServer
import com.luck.picture.lib.PictureSelectorCloudActivity
import com.tencent.teamgallery.feed.data.FeedDB
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageShare
import com.tencent.teamgallery.share.R
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.dartCall
import com.tencent.teamgallery.start.AppFromStart.rows
import com.tencent.teamgallery.start.AppFromStart.texts
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import service.team.TeamManager
import java.io.File
import kotlin.concurrent.thread

/**
 * The feed editor as the Flutter share page opens it for a new article: the page is loaded and,
 * once it reports ready, given an empty article; two photos of the team's album ticked in the cloud
 * picker are inserted, downloaded; what its save() hands back goes through the feed channel to the
 * feed API of the backend stand-in. Without the right to share, or at the team's link limit, a new
 * article is refused with that reason.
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

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun aNewArticleWrittenInTheEditorIsSavedThroughTheFeedChannel() {
        val main = AppFromStart.mainScreen("auth-feed", "春游队")
        // Two photos of the team's album, uploaded from the phone.
        val photos = listOf(80, 40).map { width ->
            tmp.newFile("$width.jpg").apply {
                outputStream().use { Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        val album = AppFromStart.createAlbum(main, "合影")
        AppFromStart.addPhotos(album, photos)
        waitFor("the photos in the album") { album.viewModel.imageItems?.size == 2 }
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

        // The image button opens the cloud picker; the two photos ticked there reach the page, downloaded.
        editor.findViewById<View>(R.id.menuImg).performClick()
        val picker = Robolectric.buildActivity(PictureSelectorCloudActivity::class.java,
            AppFromStart.nextScreen(PictureSelectorCloudActivity::class.java)).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.picture_recycler)
        fun shown() = rows(grid).filter { it.findViewById<View>(R.id.btnCheck) != null }
        waitFor("the album's photos in the picker") { shown().size == 2 }
        shown().forEach { it.findViewById<View>(R.id.btnCheck).performClick() }
        picker.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("the inserted photos") { web.lastEvaluatedJavascript.startsWith("javascript:insert_media(") }
        val media = JSONArray(web.lastEvaluatedJavascript.removePrefix("javascript:insert_media(").removeSuffix(")"))
        assertEquals(photos.map { it.readBytes().contentHashCode() }.toSet(),
            (0 until media.length()).map { File(media.getJSONObject(it).getString("cache").removePrefix("teamgallery://")).readBytes().contentHashCode() }.toSet())

        FeedInfoActivity.SaveContentTask(editor, "保存", 0, true, false) {}
            .onReceiveValue("""{"title":"春游","content":"<p>合影</p>","hasEdited":true}""")
        // (after the upload's toast)
        waitFor("the save") { ((ShadowToast.getLatestToast()?.view as? ViewGroup)?.getChildAt(0) as? TextView)?.text.toString() == "保存成功" }
        val saved = JSONObject(BackendServer.start().store.articles[editor.viewModel.feedId]!!)
        assertEquals("春游", saved.getString("title"))
        assertEquals(1, saved.getInt("versionCode"))
        assertEquals(1, editor.viewModel.requestType)
        // and once: its photos are listed once
        assertEquals(listOf("a", "b"), editor.viewModel.itemList)
    }

    @Test
    fun aNewArticleIsRefusedWithTheReasonThatHolds() {
        val main = AppFromStart.mainScreen("auth-feed-refused", "秋游队")
        val teams = ServiceLocator.get(TeamManager::class.java)
        // the tip on the screen and the last toast
        fun tips() = texts(main.window.decorView) +
            listOfNotNull(((ShadowToast.getLatestToast()?.view as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.toString())
        fun refusedWith(tip: String) {
            while (shadowOf(main.application).nextStartedActivity != null) {
            }
            dartCall(IImageShare::class.java, "shareListBySpreadH5", teams.currentTeam.teamId, arrayListOf("a"), 0)
            waitFor(tip) { tip in tips() }
            assertEquals(null, shadowOf(main.application).nextStartedActivity)
        }
        teams.currentMember.shareItem = false
        refusedWith("只能查看链接, 可联系管理员开通编辑权限")
        teams.currentMember.shareItem = true
        teams.currentTeam.maxLinknum = 0
        refusedWith("传播链接数量已达上限，点击升级")
    }
}
