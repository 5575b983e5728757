package com.tencent.teamgallery.share.info

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.feed.info.FeedJsBridge
import backend.BackendServer
import com.luck.picture.lib.PictureSelectorCloudActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.teamgallery.feed.data.FeedDB
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageShare
import com.tencent.teamgallery.share.R
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.dartCall
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
 * once it reports ready, given an empty article; a photo of the team's album picked in the cloud
 * picker is inserted, downloaded; what its save() hands back goes through the feed channel to the
 * feed API of the backend stand-in.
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
        // A photo of the team's album, uploaded from the phone.
        val photo = tmp.newFile("c.jpg").apply {
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val album = AppFromStart.createAlbum(main, "合影")
        AppFromStart.addPhotos(album, listOf(photo))
        waitFor("the photo in the album") { album.viewModel.imageItems?.size == 1 }
        // The share tab's page starts an article of the team's photos, none picked yet.
        dartCall(IImageShare::class.java, "shareListBySpreadH5",
            ServiceLocator.get(TeamManager::class.java).currentTeam.teamId, arrayListOf<String>(), 0)
        val editor = Robolectric.buildActivity(FeedInfoActivity::class.java,
            AppFromStart.nextScreen(FeedInfoActivity::class.java)).setup().get()
        val web = shadowOf(editor.findViewById<WebView>(R.id.wvContent))
        assertEquals("https://webcdn.example/webcdn/teamvision/index.html", web.lastLoadedUrl)

        (web.getJavascriptInterface("android_obj") as FeedJsBridge).ready()
        waitFor("the empty article") { web.lastEvaluatedJavascript == "javascript:page_init()" }

        // The image button opens the cloud picker; the photo picked there reaches the page, downloaded.
        editor.findViewById<View>(R.id.menuImg).performClick()
        AppFromStart.nextScreen(PictureSelectorCloudActivity::class.java)
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { path = album.viewModel.imageItems!!.single().photo.unionID }))
        waitFor("the inserted photo") { web.lastEvaluatedJavascript.startsWith("javascript:insert_media(") }
        val media = JSONArray(web.lastEvaluatedJavascript.removePrefix("javascript:insert_media(").removeSuffix(")")).getJSONObject(0)
        assertArrayEquals(photo.readBytes(), File(media.getString("cache").removePrefix("teamgallery://")).readBytes())

        FeedInfoActivity.SaveContentTask(editor, "保存", 0, true, false) {}
            .onReceiveValue("""{"title":"春游","content":"<p>合影</p>","hasEdited":true}""")
        // (after the upload's toast)
        waitFor("the save") { ((ShadowToast.getLatestToast()?.view as? ViewGroup)?.getChildAt(0) as? TextView)?.text.toString() == "保存成功" }
        val saved = JSONObject(BackendServer.start().store.articles[editor.viewModel.feedId]!!)
        assertEquals("春游", saved.getString("title"))
        assertEquals(1, saved.getInt("versionCode"))
        assertEquals(1, editor.viewModel.requestType)
    }
}
