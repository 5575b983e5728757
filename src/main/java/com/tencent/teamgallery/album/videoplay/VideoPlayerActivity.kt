/*
 * Plays the cloud image whose union id arrives in the intent, in a VideoView centred on a black
 * frame. The activity closes at once when there is no id or the lookup finds nothing. It plays the
 * local file when isPathAvailable, and otherwise streams a signed URL built from the original URL
 * and its sign. A playback error opens a dialog whose confirm and cancel go to
 * VideoPlayerResultHandler and VideoPlayerDismissHandler.
 */
package com.tencent.teamgallery.album.videoplay

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import app.lambda.DialogHelper
import app.video.handler.VideoPlayerDismissHandler
import app.video.handler.VideoPlayerResultHandler
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.base.BaseActivity
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi
import team.gallery.bridge.cloud.SignedUrl

/**
 * Plays a cloud video: the local copy when there is one, else its signed original. When it cannot
 * be played the user may save it instead, which answers 100 to the photo viewer.
 */
class VideoPlayerActivity : BaseActivity() {

    companion object {
        const val EXTRA_UNION_ID = "video_union_id"

        @JvmField
        val initMarker = 0
    }

    lateinit var videoView: VideoView

    override fun createContentView(): View {
        videoView = VideoView(this)
        return FrameLayout(this).apply {
            setBackgroundResource(R.color.widget_standard_black)
            addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun setupDefaults() {
        // A missing extra skips the lookup, leaving image null, so the activity finishes.
        val image = intent.getStringExtra(EXTRA_UNION_ID)?.let {
            ServiceLocator.get(CloudAlbumApi::class.java).findImage(it, null)
        }
        if (image == null) {
            finish()
            return
        }
        videoView.setMediaController(MediaController(this))
        videoView.setOnErrorListener { _, _, _ ->
            DialogHelper(this).showDialog(true, getString(R.string.album_video_play_fail),
                getString(R.string.album_video_save_question), getString(R.string.album_enter),
                VideoPlayerResultHandler(this), getString(R.string.album_cancel), VideoPlayerDismissHandler.INSTANCE)
            // Returning true marks the error handled, so VideoView does not show its own error
            // alert on top of this dialog.
            true
        }
        if (image.isPathAvailable) {
            videoView.setVideoPath(image.path)
        } else {
            videoView.setVideoPath(SignedUrl(image.originUrl, image.easySign).toStringUrl())
        }
        // Calling start before the media is prepared is fine: VideoView records the target state
        // and begins playback once preparation completes.
        videoView.start()
    }
}
