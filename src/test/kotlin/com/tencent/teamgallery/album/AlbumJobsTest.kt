package com.tencent.teamgallery.album

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.tencent.teamgallery.album.create.CreateAlbumActivity
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.album.photo.CloudPhotoViewActivity
import com.tencent.teamgallery.flutter.base.FlutterBaseActivity
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageDownload
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageShare
import com.tencent.teamgallery.start.AppFromStart.addPhotos
import com.tencent.teamgallery.start.AppFromStart.app
import com.tencent.teamgallery.start.AppFromStart.createAlbum
import com.tencent.teamgallery.start.AppFromStart.dartCall
import com.tencent.teamgallery.start.AppFromStart.dartSend
import com.tencent.teamgallery.start.AppFromStart.mainScreen
import com.tencent.teamgallery.start.AppFromStart.nextScreen
import com.tencent.teamgallery.start.AppFromStart.rows
import com.tencent.teamgallery.start.AppFromStart.textView
import com.tencent.teamgallery.start.AppFromStart.tap
import com.tencent.teamgallery.start.AppFromStart.texts
import com.tencent.teamgallery.start.AppFromStart.titleButton
import com.tencent.teamgallery.start.AppFromStart.views
import com.tencent.teamgallery.start.AppFromStart.waitFor
import com.tencent.teamgallery.widget.InputActivity
import com.tencent.teamgallery.widget.photoview.PhotoView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The album jobs as a user in a new team goes through them, from the start: the album tab, creating
 * albums, renaming one, adding photos from a local folder, their pictures loaded from the cloud (grid,
 * cover, viewer, the share page's downloads), the viewer's note and delete, the tab's sort order and
 * deleting an album, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumJobsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** The album names on the tab, in the order shown. */
    private fun tab(main: View) = cards(main).map { it.findViewById<TextView>(R.id.tv_item_album_name).text.toString() }

    private fun tabRows(main: View): List<View> = rows(main.findViewById<RecyclerView>(R.id.list_album))

    private fun cards(main: View) = tabRows(main).filter { it.findViewById<View>(R.id.tv_item_album_name) != null }

    private fun dialogButton(text: String) = textView(ShadowDialog.getLatestDialog().window!!.decorView, text)

    @Test
    fun aUserCreatesFillsSortsAndDeletesAlbums() {
        System.setProperty("cos.root", tmp.root.resolve("cos").path)
        val main = mainScreen("album-code", "相册队")
        val store = BackendServer.start().store
        val root = main.window.decorView
        waitFor("the empty tab") { texts(root).contains(app.getString(R.string.album_empty_tips)) }

        // The create button stays off while the name is empty.
        tap(main.findViewById<View>(R.id.fab_album_add))
        val create = Robolectric.buildActivity(CreateAlbumActivity::class.java, nextScreen(CreateAlbumActivity::class.java)).setup().get()
        val next = create.findViewById<View>(R.id.tvNext)
        assertFalse(next.isEnabled)
        create.findViewById<EditText>(R.id.etTeamName).setText("甲")
        assertTrue(next.isEnabled)
        next.performClick()
        nextScreen(AlbumDetailActivity::class.java)
        createAlbum(main, "乙")
        waitFor("both albums on the tab, the newest first") { tab(root) == listOf("乙", "甲") }

        // Open 甲 from the tab and rename it through the more menu.
        tap(cards(root)[1])
        val detail = Robolectric.buildActivity(AlbumDetailActivity::class.java, nextScreen(AlbumDetailActivity::class.java)).setup().get()
        titleButton(detail, R.drawable.widget_more_icon).performClick()
        textView(shadowOf(app).latestPopupWindow.contentView, "修改相册名").performClick()
        val nameEdit = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>().single()
        nameEdit.setText("丙")
        dialogButton(app.getString(R.string.album_enter)).performClick()
        waitFor("the renamed album") { store.albums.values.any { it.name == "丙" } && tab(root).contains("丙") }

        // Photos from a local folder go up and show in the album: their thumbnails and the album's cover on
        // the tab are pictures loaded from the cloud (the placeholder is no bitmap).
        val folder = tmp.newFolder("DCIM")
        val widths = mapOf("a.jpg" to 300, "b.jpg" to 120)
        val photos = widths.map { (name, width) ->
            folder.resolve(name).apply {
                outputStream().use { Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        val sent = photos.associate { it.name to it.readBytes() }
        addPhotos(detail, photos)
        val grid = detail.findViewById<RecyclerView>(R.id.rvDetail)
        fun shown() = rows(grid).filter { it.findViewById<View>(R.id.ivThumb) != null }
        waitFor("both thumbnails") { shown().count { it.findViewById<ImageView>(R.id.ivThumb).drawable is BitmapDrawable } == 2 }
        waitFor("the cover on the tab") {
            cards(root).single { it.findViewById<TextView>(R.id.tv_item_album_name).text == "丙" }
                .findViewById<ImageView>(R.id.riv_item_album_pic).drawable is BitmapDrawable
        }

        // A photo no longer on the phone opens in the viewer from the cloud and zooms.
        photos.forEach { it.delete() }
        tap(shown().first())
        val viewer = Robolectric.buildActivity(CloudPhotoViewActivity::class.java, nextScreen(CloudPhotoViewActivity::class.java)).setup().get()
        val bar = viewer.window.decorView
        waitFor("the viewer's photo") { viewer.getCurrentImage() != null }
        val image = viewer.getCurrentImage()!!
        val sha = image.sha
        // (the page's picture is the photo scaled to the screen: the photos, 200 high, differ in width)
        fun page() = views(bar).filterIsInstance<PhotoView>()
            .firstOrNull { (it.drawable as? BitmapDrawable)?.bitmap?.run { Math.round(width * 200f / height) } == widths[image.fileName] }
        waitFor("the photo loaded") { page() != null }
        val page = page()!!
        val start = SystemClock.uptimeMillis()
        listOf(0L, 100L).forEach { t ->
            page.dispatchTouchEvent(MotionEvent.obtain(start + t, start + t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
            page.dispatchTouchEvent(MotionEvent.obtain(start + t, start + t + 20, MotionEvent.ACTION_UP, 50f, 50f, 0))
        }
        assertEquals(2f, page.scale)

        // 分享 in the viewer opens the share page with this photo, its downloaded preview as the local path.
        tap((textView(bar, app.getString(R.string.media_share)).parent as ViewGroup).getChildAt(0))
        val sharePage = nextScreen(FlutterBaseActivity::class.java)
        assertEquals("photo_share", sharePage.getStringExtra("url"))
        val params = sharePage.getSerializableExtra("url_param") as Map<*, *>
        assertEquals("丙", params["albumName"])
        val shared = JSON.parseArray(params["imagesJson"] as String).getJSONObject(0)
        assertEquals(image.unionID, shared.getString("unionId"))
        assertArrayEquals(sent[image.fileName], File(shared.getString("previewPath")).readBytes())

        // The share page downloads the photo, and the album's cover, to files; the photo shared to a WeChat
        // chat as the original goes as the image it is, and to WeChat or any other app as a content URI
        // the receiving app may read.
        val download = dartCall(IImageShare::class.java, "downloadImageForShare", image.unionID) as String
        assertArrayEquals(sent[image.fileName], File(download).readBytes())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        while (shadowOf(app).nextStartedActivity != null) {
        }
        fun receivedBytes(intent: Intent): ByteArray {
            assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content", uri.scheme)
            return app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        }
        dartSend(IImageShare::class.java, "share", "wx_chat", download, true, 1L)
        val toWeChat = shadowOf(app).nextStartedActivity
        assertEquals("image/*", toWeChat.type)
        assertArrayEquals(sent[image.fileName], receivedBytes(toWeChat))
        dartSend(IImageShare::class.java, "share", "other", download, true, 1L)
        val toAnyApp = shadowOf(app).nextStartedActivity
        assertEquals("image/*", toAnyApp.type)
        assertArrayEquals(sent[image.fileName], receivedBytes(toAnyApp))
        val cover = File(dartCall(IImageDownload::class.java, "downloadCloudAlbumCover", image.teamID, image.albumID.toLong()) as String)
        assertTrue(sent.values.any { it.contentEquals(cover.readBytes()) })

        // The viewer: a note through the input screen, then delete.
        tap((textView(bar, app.getString(R.string.media_note)).parent as ViewGroup).getChildAt(0))
        val input = Robolectric.buildActivity(InputActivity::class.java, nextScreen(InputActivity::class.java)).setup().get()
        input.findViewById<EditText>(R.id.et_content).setText("生日")
        input.findViewById<View>(R.id.btn_input_confirm).performClick()
        waitFor("the note on the server") { store.photos[sha]?.note == "生日" }
        ((textView(bar, app.getString(R.string.media_delete)).parent as ViewGroup).getChildAt(0)).performClick()
        dialogButton(app.getString(R.string.media_enter)).performClick()
        waitFor("the photo gone") { !store.photos.containsKey(sha) && shown().size == 1 }

        // Two more photos; two of the three, chosen by a long press and a tap, deleted at once: the album counts one.
        addPhotos(detail, listOf(160, 240).map { width ->
            folder.resolve("$width.jpg").apply {
                outputStream().use { Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        })
        waitFor("three photos counted") { shown().size == 3 && texts(grid).contains("3 张照片") }
        shown()[0].performLongClick()
        waitFor("the select mode") { shown()[1].findViewById<View>(R.id.ivCheck).visibility == View.VISIBLE }
        shown()[1].performClick()
        waitFor("two selected") { texts(detail.window.decorView).contains("已选 2 项") }
        ((textView(detail.window.decorView, app.getString(R.string.media_delete)).parent as ViewGroup).getChildAt(0)).performClick()
        dialogButton(app.getString(R.string.media_enter)).performClick()
        waitFor("one photo left") { shown().size == 1 }
        waitFor("the album counting one photo") { rows(grid).any { texts(it).contains("1 张照片") } }

        // Sorted by the last upload, the album that has one comes first.
        tabRows(root).single { it.findViewById<View>(R.id.tvFilter) != null }.performClick()
        (textView(ShadowDialog.getLatestDialog().window!!.decorView, "按照备份时间").parent as View).performClick()
        waitFor("the upload order") { tab(root) == listOf("丙", "乙") }

        // Deleting the album.
        titleButton(detail, R.drawable.widget_more_icon).performClick()
        textView(shadowOf(app).latestPopupWindow.contentView, "删除相册").performClick()
        dialogButton(app.getString(R.string.album_delete)).performClick()
        waitFor("the album gone") { store.albums.values.none { it.name == "丙" } && tab(root) == listOf("乙") }
    }
}
