/*
 * Glide calls one of the two overridden methods when a preview load ends. Both pass the target to
 * hideLoading and return false, so Glide still delivers the image or the failure to the target as
 * usual.
 */
package app.album.photo

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.tencent.teamgallery.album.photo.PhotoPagerAdapter
import com.tencent.teamgallery.widget.photoview.PhotoView

/**
 * Hides a page's loading view once its preview arrives or fails.
 */
class PhotoLoadListener(private val adapter: PhotoPagerAdapter) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        hideLoading(target)
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        hideLoading(target)
        return false
    }

    private fun hideLoading(target: Target<Drawable>?) {
        // Only a ViewTarget whose view is a PhotoView supplies a view for the lookup. Any other
        // target passes null, and a null result from the lookup skips hide().
        adapter.findFullScreenLoadingView((target as? ViewTarget<*, *>)?.view as? PhotoView)?.hide()
    }
}
