package app.album.photo

import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.crash.CommonUtils
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.photo.CloudPhotoViewActivity
import com.tencent.teamgallery.album.photo.PhotoPagerAdapter
import com.tencent.teamgallery.album.videoplay.VideoPlayerActivity

/**
 * The viewer's answers to taps on a page: a tap shows or hides the bars, a long press offers to
 * save the photo, the play button plays the video.
 */
class PhotoActionCallback(private val activity: CloudPhotoViewActivity) : PhotoPagerAdapter.PhotoCallBack {

    override fun getUnionId(): String = activity.photoId

    override fun onSingleTap() {
        activity.updateUiForPage(if (activity.titleBarVisible) ViewPager.SCROLL_STATE_IDLE else ViewPager.SCROLL_STATE_DRAGGING)
    }

    /** The page zooms itself. */
    override fun onDoubleTap() {
    }

    override fun onLongPress() {
        val text = TextView(activity).apply {
            setText(R.string.album_save_to_phone)
            setBackgroundResource(R.color.widget_standard_white)
            val padding = CommonUtils.dpToPx(activity, 16f)
            setPadding(padding, padding, padding, padding)
        }
        val popup = PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        text.setOnClickListener {
            popup.dismiss()
            activity.saveCurrentPhoto()
        }
        popup.setTouchInterceptor(TouchDismissListener(popup))
        popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /** Plays the video; the player answers 100 when the user asks to save it. */
    override fun onPlayClick() {
        val image = activity.getCurrentImage() ?: return
        activity.startActivityForResult(Intent(activity, VideoPlayerActivity::class.java)
            .putExtra(VideoPlayerActivity.EXTRA_UNION_ID, image.unionID), 100)
    }
}
