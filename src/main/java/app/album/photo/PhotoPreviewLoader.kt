/*
 * A Boolean callback: for true it downloads the current image's preview through Glide, and for
 * false it does nothing. Checks run in a fixed order (network, current image, then the member's
 * cloudAlbum permission), and each failure shows a red tip and stops. The download uses a signed
 * URL and reports through an ImageDownloadListener wrapping a PhotoLoadFailedCallback and a
 * NormalSavedCallback.
 */
package app.album.photo

import app.image.listener.ActivityImageLoader
import app.image.listener.ImageDownloadListener
import app.toast.TipToastUtils
import app.vip.model.SdkUtils
import com.bumptech.glide.Glide
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.photo.CloudPhotoViewActivity
import com.tencent.teamgallery.widget.toast.TipType
import service.ServiceLocator
import service.team.TeamManager
import team.gallery.bridge.cloud.SignedUrl

class PhotoPreviewLoader(val activity: CloudPhotoViewActivity) : Function1<@ParameterName(name = "isPreviewDownload") Boolean, Unit> {

    override fun invoke(isPreviewDownload: Boolean) {
        if (isPreviewDownload) {
            if (!SdkUtils.isActiveNetworkConnected()) {
                TipToastUtils.showTip(activity.getString(R.string.album_no_network_try_later), TipType.TYPE_RED)
                return
            }

            if (activity.getCurrentImage() == null) {
                TipToastUtils.showTip(activity.getString(R.string.album_image_null_error), TipType.TYPE_RED)
                return
            }

            val member = ServiceLocator.getBlock(TeamManager::class.java).getCurrentMember()
            if (member == null || !member.cloudAlbum) {
                TipToastUtils.showTip(activity.getString(R.string.album_no_operate_permission), TipType.TYPE_RED)
                return
            }

            // The image is read again, and a null here returns without a tip.
            val image = activity.getCurrentImage() ?: return
            val signedUrl = SignedUrl(image.previewUrl, image.easySign)
            // The shared loader's request manager is replaced with one bound to this activity.
            ActivityImageLoader.instance.requestManager = Glide.with(activity)

            val previewSavedListener = NormalSavedCallback(activity, image)
            val downloadListener = PhotoLoadFailedCallback<Exception>(activity)
            val requestBuilder = (ActivityImageLoader.instance.requestManager?.downloadOnly())
            // Each call is null-safe, so a null request manager skips the download silently.
            requestBuilder?.load(signedUrl)?.listener(ImageDownloadListener(downloadListener, previewSavedListener))?.submit()
        }
    }
}
