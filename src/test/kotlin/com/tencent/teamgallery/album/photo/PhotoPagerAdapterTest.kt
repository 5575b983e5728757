/*
 * Hosts PhotoPagerAdapter in a bare AppCompatActivity and gives it two CloudImageInfo entries that
 * point at the same local temp file and differ only in name and media type. It then instantiates
 * both pages into a throwaway FrameLayout and checks which of three views each page shows: the
 * large image, the preview, or the play icon.
 */
package com.tencent.teamgallery.album.photo

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.crash.CommonUtils
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The viewer's pages: a still photo kept on the phone opens in the subsampling view (long images
 * zoom there), a video gets the play button over its preview.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoPagerAdapterTest {

    @Test
    fun localPhotosOpenZoomableAndVideosGetThePlayButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before the adapter is built, so that code reaching for the application through
        // CommonUtils finds the test's one.
        CommonUtils.application = activity.application
        // The file only has to exist at the path that both entries share.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(16)) }
        fun local(name: String, type: MediaType) = CloudImageInfo().apply {
            // A 100 by 400 size makes the photo four times taller than wide, the long-image case.
            fileName = name; mediaType = type; path = file.path; width = 100; height = 400
            albumID = 1; teamID = "t"; sha = name
        }
        // The callbacks do nothing, because the test only inspects the views each page inflates.
        val adapter = PhotoPagerAdapter(activity, object : PhotoPagerAdapter.PhotoCallBack {
            override fun getUnionId() = ""
            override fun onSingleTap() {}
            override fun onDoubleTap() {}
            override fun onLongPress() {}
            override fun onPlayClick() {}
        })
        adapter.setData(listOf(local("long.jpg", MediaType.MEDIA_TYPE_IMAGE_JPG), local("clip.mp4", MediaType.MEDIA_TYPE_VIDEO_MP4)))
        val container = FrameLayout(activity)

        // instantiateItem returns the page's root view, so the child views can be looked up on it
        // directly.
        val photo = adapter.instantiateItem(container, 0) as View
        assertEquals(View.VISIBLE, photo.findViewById<View>(R.id.big_image).visibility)
        assertEquals(View.GONE, photo.findViewById<View>(R.id.preview_image).visibility)
        assertEquals(View.GONE, photo.findViewById<View>(R.id.iv_play).visibility)

        // Same file and same size as the photo; only the video media type differs, so the media
        // type alone moves the page to the preview and play button.
        val video = adapter.instantiateItem(container, 1) as View
        assertEquals(View.GONE, video.findViewById<View>(R.id.big_image).visibility)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.preview_image).visibility)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.iv_play).visibility)
    }
}
