package app.album.photo

import android.os.Bundle
import androidx.core.util.Consumer
import app.crash.CommonUtils
import app.router.UriRouter
import com.alibaba.fastjson.JSON
import com.tencent.teamgallery.album.photo.CloudPhotoViewActivity
import com.tencent.teamgallery.album.share.ImageShareInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import service.ServiceLocator
import service.team.TeamManager
import team.gallery.bridge.cloud.CloudAlbumApi

/**
 * The viewer's share of the normal (preview) picture: handed the saved file's path on Glide's
 * thread, it opens the share page with this one photo, as the album screen's share does.
 */
class NormalSavedCallback(val activity: CloudPhotoViewActivity, val image: CloudImageInfo) : Consumer<String> {

    override fun accept(path: String?) {
        activity.runOnUiThread {
            val uin = activity.albumUin
            val member = ServiceLocator.getBlock(TeamManager::class.java).getCurrentMember()
            val bundle = Bundle()
            bundle.putBoolean("isQQInstalled", CommonUtils.isPackageInstalled(activity, "com.tencent.mobileqq"))
            bundle.putString("imagesJson", JSON.toJSONString(listOf(ImageShareInfo(image, path, path))))
            bundle.putString("albumName", uin?.let { ServiceLocator.getBlock(CloudAlbumApi::class.java).getMediaItem(it)?.albumName } ?: "")
            // fromSource is 2 for a valid album and 3 otherwise, as on the album screen.
            bundle.putInt("fromSource", if (uin == null || uin.isEmpty()) 3 else 2)
            bundle.putBoolean("hasLinkEditPerm", member != null && member.shareItem)
            UriRouter.Holder.instance.apply { this.path = "/flutter/photo_share"; extras = bundle }.navigate()
        }
    }
}
