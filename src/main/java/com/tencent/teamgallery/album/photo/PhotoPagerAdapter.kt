/*
 * Backs a ViewPager photo viewer. Each page inflates one preview layout. A local still image is
 * shown in a tiled SubsamplingScaleImageView. Any other image is loaded through Glide into a
 * PhotoView, and remote images also get a sized thumbnail and a loading indicator. Taps, double
 * taps, long presses and the play icon are all forwarded to the host's PhotoCallBack. Page views
 * are kept in a position-keyed SparseArray and reused when a position is instantiated again;
 * setData replaces the list, and because getItemPosition returns POSITION_NONE, every page is then
 * rebuilt.
 */
package com.tencent.teamgallery.album.photo

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.photo.views.FullScreenLoadingView
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.NoTransition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.tencent.teamgallery.widget.photoview.PhotoView
import app.album.photo.PhotoLoadListener
import team.gallery.bridge.cloud.SignedUrl
import app.crash.CommonUtils.isGifMedia
import app.crash.CommonUtils.isVideoMedia
import com.tencent.teamgallery.widget.photoview.DoubleTapListener
import com.tencent.teamgallery.widget.photoview.OnViewTapListener
import java.util.ArrayList

class PhotoPagerAdapter(
        private val context: Context,
        private val photoCallBack: PhotoCallBack) : PagerAdapter() {

    /**
     * Indexed by pager position; setData swaps its contents and notifies the pager.
     */
    val photoData = ArrayList<CloudImageInfo>()

    /**
     * Inflated page views keyed by position. A cached view is reused whenever its position is
     * instantiated again, so instantiateItem resets every visibility and listener on each bind
     * rather than relying on a fresh inflation.
     */
    private var viewCache = SparseArray<View>()
    /**
     * destroyItem prunes entries only once the cache holds more than this many views, and then
     * drops only the position being destroyed.
     */
    private val cacheLimit = 20

    private class LongClickListener(private val callBack: PhotoCallBack) : View.OnLongClickListener {
        /**
         * Returning true consumes the long press, so no click follows it.
         */
        override fun onLongClick(v: View): Boolean {
            callBack.onLongPress()
            return true
        }
    }

    private class DoubleClickListener(private val callBack: PhotoCallBack) : DoubleTapListener {
        override fun onDoubleTap() {
            callBack.onDoubleTap()
        }
    }

    private class ClickListener(private val callBack: PhotoCallBack) : View.OnClickListener {
        override fun onClick(v: View) {
            callBack.onPlayClick()
        }
    }

    /**
     * instantiateItem returns the page view itself as the key, so identity with that view is the
     * whole test.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return photoData.size
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and recreate every page on each
     * notifyDataSetChanged, so new data reaches pages that are already on screen.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    // Base request: no transition animation, ARGB_8888 decoding
    private val fullRequest: RequestBuilder<Drawable> =
            Glide.with(context).asDrawable()
                    .transition(GenericTransitionOptions.with(NoTransition.getFactory()))
                    .apply(RequestOptions().skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888))

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoInfo = photoData[position]

        // Reuses the cached view for this position if one exists; otherwise it inflates without
        // attaching, because the view is added to the container at the end of this method.
        var itemView: View? = viewCache.get(position)
        if (itemView == null) {
            val inflater = LayoutInflater.from(container.context)
            itemView = inflater.inflate(R.layout.album_item_image_preview, container, false)
            viewCache.put(position, itemView)
        }

        val ivPhoto: PhotoView = itemView.findViewById(R.id.preview_image)

        val longPicIv: SubsamplingScaleImageView = itemView.findViewById(R.id.big_image)

        val playIv: ImageView = itemView.findViewById(R.id.iv_play)

        val progressBar: FullScreenLoadingView = itemView.findViewById(R.id.loading)

        // Local stills (path available, not GIF, not video) use the tiling view. Everything else,
        // including local GIFs and videos, goes through Glide into the PhotoView.
        val isBigPic = photoInfo.isPathAvailable && !photoInfo.isGifMedia() && !photoInfo.isVideoMedia()

        ivPhoto.visibility = if (isBigPic) View.GONE else View.VISIBLE
        ivPhoto.setOnLongClickListener(LongClickListener(photoCallBack))
        ivPhoto.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View?, x: Float, y: Float) {
                photoCallBack.onSingleTap()
            }
        })
        ivPhoto.setOnDoubleClickListener(DoubleClickListener(photoCallBack))

        longPicIv.visibility = if (isBigPic) View.VISIBLE else View.GONE
        longPicIv.setOnLongClickListener(LongClickListener(photoCallBack))
        longPicIv.setOnClickListener { photoCallBack.onSingleTap() }

        playIv.visibility = if (photoInfo.isVideoMedia()) View.VISIBLE else View.GONE
        playIv.setOnClickListener(ClickListener(photoCallBack))

        if (!isBigPic) {
            // The photo whose unionID matches the one the host reports as current loads at
            // IMMEDIATE; its neighbours load at NORMAL.
            val priority: Priority =
                    if (photoInfo.unionID == photoCallBack.getUnionId()) Priority.IMMEDIATE
                    else Priority.NORMAL

            // GIFs keep the original source bytes in the disk cache; other images cache the
            // decoded resource.
            val strategy: DiskCacheStrategy =
                    if (photoInfo.isGifMedia())
                        DiskCacheStrategy.DATA
                    else
                        DiskCacheStrategy.RESOURCE

            // A local GIF or video is loaded straight from its path, with no thumbnail, loading
            // indicator or listener. Every request starts from fullRequest.clone(), so per-page
            // options never change the shared base, which also skips the memory cache.
            if (photoInfo.isPathAvailable) {
                // local file as the request model
                fullRequest.clone().load(photoInfo.path)
                        .apply(RequestOptions.diskCacheStrategyOf(strategy).priority(priority)).into(ivPhoto)
            } else {
                // Sets the thumbnail's target size. It is 200x200 when the dimensions are unknown.
                // Otherwise the long side is capped at 480 with the aspect ratio kept, and the
                // short side is raised to at least 50 when the source allows it. Example:
                // 4000x3000 gives 480x360.
                val wh = IntArray(2)
                val imagePw = photoInfo.width
                val imagePh = photoInfo.height
                if (imagePw <= 0 || imagePh <= 0) {
                    wh[0] = 200
                    wh[1] = 200
                } else {
                    val max = 480
                    if (imagePh >= imagePw) {
                        wh[1] = max.coerceAtMost(imagePh)
                        wh[0] = wh[1] * imagePw / imagePh
                        // Example: 200 wide by 4000 high first gives 24x480. Since 24 < 50 and 200
                        // > 50, it becomes 50x1000, so the long side may exceed 480.
                        if (wh[0] < 50 && imagePw > 50) {
                            wh[0] = 50
                            wh[1] = 50 * imagePh / imagePw
                        }
                    } else {
                        wh[0] = max.coerceAtMost(imagePw)
                        wh[1] = wh[0] * imagePh / imagePw
                        if (wh[1] < 50 && imagePh > 50) {
                            wh[1] = 50
                            wh[0] = 50 * imagePw / imagePh
                        }
                    }
                    // An orientation of 90 or 270 swaps the target width and height through the
                    // three XORs; 0 or 180 leaves them as they are. Example: 480x360 at 90 becomes
                    // 360x480.
                    val rotation = photoInfo.orientation % 180
                    if (rotation != 0) {
                        wh[0] = wh[0] xor wh[1]
                        wh[1] = wh[0] xor wh[1]
                        wh[0] = wh[0] xor wh[1]
                    }
                }

                // The indicator runs only for remote loads; destroyItem hides it again through
                // findFullScreenLoadingView.
                progressBar.run {
                    loadingLeft.startAnimation(animation)
                    loadingRight.startAnimation(reverseAnimation)
                    visibility = View.VISIBLE
                }

                // small thumbnail shown while the preview loads
                val thumbRequest: RequestBuilder<Drawable> = fullRequest.clone()
                        .apply(RequestOptions.diskCacheStrategyOf(strategy).priority(Priority.HIGH).override(wh[0], wh[1]))
                        .load(SignedUrl(photoInfo.thumbUrl, photoInfo.easySign))

                // The preview request shows thumbRequest until it completes, and PhotoLoadListener
                // is given this adapter.
                fullRequest.clone().load(SignedUrl(photoInfo.previewUrl, photoInfo.easySign))
                        .apply(RequestOptions.diskCacheStrategyOf(strategy).priority(priority))
                        // thumbnail request and the only request listener
                        .thumbnail(thumbRequest)
                        .listener(PhotoLoadListener(this@PhotoPagerAdapter))
                        .into(ivPhoto)
            }
        } else {
            // Tiling path for local stills: the image is read from photoInfo.path, and Glide is
            // not used.
            longPicIv.setDoubleTapZoomDuration(100)
            longPicIv.setOrientation(-1)

            // Images more than three times taller than wide get minimum scale type 2 and a
            // starting state of scale 0 at (0,0) with the photo's orientation. All others get type
            // 1 and no starting state. Example: 1000x3200 takes the first branch and 1000x3000 the
            // second.
            if (photoInfo.height > 3 * photoInfo.width) {
                longPicIv.setMinimumScaleType(2)
                longPicIv.setDoubleTapZoomDpi(1)
                longPicIv.setImage(ImageSource.uri(photoInfo.path),
                        null, ImageViewState(0f, PointF(0f, 0f), photoInfo.orientation))
            } else {
                longPicIv.setMinimumScaleType(1)
                longPicIv.setDoubleTapZoomDpi(1)
                longPicIv.setImage(ImageSource.uri(photoInfo.path))
            }
        }
        // Index 0 places the page first among the container's children; the returned view is the
        // key that isViewFromObject checks.
        container.addView(itemView, 0)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val itemView = `object` as View
        container.removeView(itemView)
        // The view stays in viewCache while the cache has 20 or fewer entries, so revisiting that
        // position reuses it.
        if (viewCache.size() > cacheLimit) {
            viewCache.remove(position)
        }
        // Child 0 of the page root is the PhotoView. Clearing it in Glide cancels any pending load
        // and releases its image when the page leaves the pager.
        val subView: View? = (`object` as FrameLayout).getChildAt(0)
        when (subView) {
            is PhotoView -> {
                Glide.with(context).clear(subView)
                findFullScreenLoadingView(subView)?.hide()
            }
        }
    }

    fun setData(list: List<CloudImageInfo>) {
        // Copies the given elements into photoData, so later changes to the caller's list are not
        // seen.
        photoData.clear()
        photoData.addAll(list)
        notifyDataSetChanged()
    }

    /** Drops the kept pages, when the viewer closes. */
    fun viewRecycle() {
        // Only the position cache is emptied; views already in the pager stay attached.
        viewCache.clear()
    }

    fun getPhotoInfo(position: Int): CloudImageInfo? {
        // Returns null for a position outside photoData instead of throwing.
        return photoData.getOrNull(position)
    }

    fun findFullScreenLoadingView(photoView: PhotoView?): FullScreenLoadingView? {
        // Looks at the third child of the PhotoView's parent and returns it only if it is a
        // FullScreenLoadingView; a null PhotoView or a different view type gives null.
        if (photoView != null) {
            (photoView.parent as FrameLayout).getChildAt(2).let { view ->
                if (view is FullScreenLoadingView) {
                    return view
                }
            }
        }
        return null
    }

    /**
     * 大图界面上的点击事件
     */
    interface PhotoCallBack {
        /**
         * 获取当前界面展示的图片的Unionid
         */
        fun getUnionId(): String

        /**
         * 单击
         */
        fun onSingleTap()

        /**
         * 双击
         */
        fun onDoubleTap()

        /**
         * 长按
         */
        fun onLongPress()

        /**
         * 视频播放
         */
        fun onPlayClick()
    }
}
