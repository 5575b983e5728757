/*
 * Shows cloud album photos in a swipeable pager and keeps a note label, a title bar and the
 * background color in step with the page being viewed. setupDefaults reads the starting photo id,
 * the album and a feature switch from the intent, wires the adapter and page listener, then starts
 * loading data in lifecycleScope through initData. Page callbacks keep photoId and the note text
 * current, while updateUiForPage toggles the title bar, the note panel and the background
 * animation together. noteVisible and titleBarVisible mirror what is on screen so each toggle runs
 * only on a real change, and saving a photo waits for a permission result before ImageUploader is
 * called.
 */
package com.tencent.teamgallery.album.photo

import android.animation.ArgbEvaluator
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.widget.toast.TipType
import app.album.photo.PhotoActionCallback
import app.album.photo.initData
import kotlinx.coroutines.flow.Flow
import app.album.photo.PhotoPreviewLoader
import album.detail.BooleanResultCallback
import app.transmit.upload2.ImageUploader
import app.gallavia.GallaViaUploadController
import app.toast.TipToastUtils
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi
import service.team.TeamManager
import kotlinx.android.synthetic.main.album_activity_photo_view.*
import kotlinx.coroutines.launch

/**
 * 团队相册预览活动
 */
@Route(path = "/album/album_photo")
class CloudPhotoViewActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var imageFlow: Flow<CloudImageInfo?>? = null
    var imageListFlow: Flow<List<CloudImageInfo>>? = null

    lateinit var pagerAdapter: PhotoPagerAdapter
    /**
     * Holds the last state passed to updateUiForPage; it stays -1 until setupDefaults makes the
     * first call.
     */
    var pageState = -1
    @JvmField
    var noteVisible: Boolean = false
    @JvmField
    var titleBarVisible: Boolean = true
    var photoId: String = ""
    var albumUin: AlbumUin? = null
    /**
     * When false, setNoteText always hides the note and setNoteVisible returns at once.
     */
    var featureEnabled: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.album_activity_photo_view
    }

    override fun setupDefaults() {
        // Missing extras fall back to an empty id, a null album and the feature switched on.
        photoId = intent?.getStringExtra("photo_union_id") ?: ""
        albumUin = intent?.getParcelableExtra("album_uin")
        featureEnabled = intent?.getBooleanExtra("photo_feature", true) ?: true
        pagerAdapter = PhotoPagerAdapter(this, PhotoActionCallback(this))
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(this)
        // Any state other than SCROLL_STATE_IDLE counts as shown, so the screen opens with the
        // title bar and note panel on, the upload dialog opened and the background fading toward
        // widget_standard_white.
        updateUiForPage(ViewPager.SCROLL_STATE_DRAGGING)
        lifecycleScope.launch { initData(albumUin) }

        GallaViaUploadController.addItem(1600023)
    }

    fun saveCurrentPhoto() {
        val teamManager = ServiceLocator.getBlock(TeamManager::class.java)
        val member = teamManager.getCurrentMember()
        // A null member or a null cloudAlbum flag counts as false and stops the save with a red
        // tip.
        if (member?.cloudAlbum != true) {
            TipToastUtils.showTip(getString(R.string.album_no_operate_permission), TipType.TYPE_RED)
            return
        }

        // Runs with the permission result; when granted it uploads the current page's photo, or an
        // empty list if the adapter has none at that index.
        val save: (Boolean) -> Unit = {
            if (it) {
                val currentPhoto = getCurrentImage()
                ImageUploader.uploadImages(if (currentPhoto != null) listOf(currentPhoto) else emptyList())
            }
        }
        val req = BooleanResultCallback(save)
        ChannelManager.getChannel(IPermission::class.java).request(arrayListOf(PermissionDef.SAVE_FILE), req)
    }

    fun getCurrentImage(): CloudImageInfo? {
        return pagerAdapter.getPhotoInfo(viewPager.currentItem)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Picks whichever page covers more of the screen: at position 2 with offset 0.7 the note
        // of item 3 is shown, at offset 0.3 the note of item 2.
        if (pagerAdapter.count > 0) {
            val photoInfo = if (positionOffset < 0.5f) {
                pagerAdapter.photoData.getOrNull(position)
            } else {
                pagerAdapter.getPhotoInfo(position + 1)
            }
            setNoteText(photoInfo?.note)
        }
    }

    /**
     * An empty note or a disabled feature clears and hides the label; otherwise the text is set
     * but made visible only while noteVisible is true, and a hidden label stays hidden.
     */
    fun setNoteText(note: String?) {
        if (note.isNullOrEmpty() || !featureEnabled) {
            teamNote.text = null
            teamNote.visibility = View.GONE
        } else {
            teamNote.text = note
            if (noteVisible) {
                teamNote.visibility = View.VISIBLE
            }
        }
    }

    fun setNoteVisible(visible: Boolean) {
        if (!featureEnabled) {
            return
        }
        // Showing opens the upload dialog with a supplier of a clone of the current image; of the
        // actions after it, the first saves the photo and the third requests the save permission
        // with a PhotoPreviewLoader handling the result.
        if (visible) {
            val manager = ServiceLocator.getBlock(CloudAlbumApi::class.java)
            manager.showUploadDialog(this, {
                getCurrentImage()?.let { listOf(it.clone()) } ?: emptyList()
            }, {
                saveCurrentPhoto()
                GallaViaUploadController.addItem(1600024)
            }, {
                GallaViaUploadController.addItem(1600027)
            }, {
                val callback = PhotoPreviewLoader(this@CloudPhotoViewActivity)
                ChannelManager.getChannel(IPermission::class.java)
                    .request(arrayListOf(PermissionDef.SAVE_FILE), BooleanResultCallback(callback))
                GallaViaUploadController.addItem(1600025)
            }, {})
            // The label is revealed only if setNoteText has already put text in it.
            if (!teamNote.text.isNullOrEmpty()) {
                teamNote.visibility = View.VISIBLE
            }
        } else {
            // Hiding clears the CloudAlbumApi cache before hiding the label.
            val manager = ServiceLocator.getBlock(CloudAlbumApi::class.java)
            manager.clearCache()
            teamNote.visibility = View.GONE
        }
        // Set last, so the next updateUiForPage call sees the panel state that was just applied.
        noteVisible = visible
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must equal 100 for the save to run.
        if (requestCode == 100 && resultCode == 100) {
            saveCurrentPhoto()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's views and Glide's memory cache, then detaches this listener from
        // the pager.
        pagerAdapter.viewRecycle()
        Glide.get(this).clearMemory()
        viewPager.removeOnPageChangeListener(this)
    }

    fun animateBackground(showSystemUI: Boolean) {
        val evaluator = ArgbEvaluator()
        val mBackgroundColorDuringSlideTransition = ContextCompat.getColor(this, R.color.widget_standard_white)
        val mBackgroundColorWhenSlideTransitionCompleted = ContextCompat.getColor(this, R.color.widget_standard_black)
        var startColor = mBackgroundColorDuringSlideTransition
        var endColor = mBackgroundColorWhenSlideTransitionCompleted
        // true fades widget_standard_black to widget_standard_white, false fades the other way.
        if (showSystemUI) {
            startColor = mBackgroundColorWhenSlideTransitionCompleted
            endColor = mBackgroundColorDuringSlideTransition
        }

        // Run an animation to change the background color
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
                // interpolatedTime runs from 0 to 1 over the 200 ms, so at 0.5 the root sits
                // halfway between the two colors.
                val intermediateColor = evaluator.evaluate(interpolatedTime, startColor, endColor) as Int

                // Set the background color
                rootLayout.setBackgroundColor(intermediateColor)
            }
        }
        animation.duration = 200

        // Start the animation
        rootLayout.startAnimation(animation)
    }

    fun setTitleBarVisible(visible: Boolean) {
        if (visible) {
            titleBarVisible = true
            teamTitleBar.visibility = View.VISIBLE
        } else {
            titleBarVisible = false
            // INVISIBLE keeps the title bar's space in the layout, so the pager does not shift
            // when it hides.
            teamTitleBar.visibility = View.INVISIBLE
        }
    }

    fun updateUiForPage(state: Int) {
        pageState = state
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            if (!titleBarVisible) {
                setTitleBarVisible(true)
            }
            if (!noteVisible) {
                setNoteVisible(true)
            }
            animateBackground(true)
        } else {
            if (titleBarVisible) {
                setTitleBarVisible(false)
            }
            if (noteVisible) {
                setNoteVisible(false)
            }
            animateBackground(false)
        }
    }

    override fun onPageSelected(position: Int) {
        // getOrNull returns null for an index past the loaded data, leaving photoId and the note
        // unchanged.
        val curPhoto = pagerAdapter.photoData.getOrNull(position)
        curPhoto?.let {
            photoId = it.unionID
            setNoteText(it.note)
        }
    }

    fun scrollToPhotoId() {
        if (photoId.isNotBlank()) {
            // indexOfFirst gives -1 when the id is not in the loaded list, which leaves the pager
            // where it is.
            val position = pagerAdapter.photoData.indexOfFirst { it.unionID == photoId }
            if (position != -1) {
                // ViewPager does not call onPageSelected for a page that is already current, so it
                // is called directly to refresh photoId and the note.
                if (viewPager.currentItem == position) {
                    onPageSelected(position)
                } else {
                    // false jumps without a smooth scroll; the resulting onPageSelected callback
                    // then updates photoId and the note.
                    viewPager.setCurrentItem(position, false)
                }
            }

        }
    }
}
