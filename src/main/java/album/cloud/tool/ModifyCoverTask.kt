/*
 * Sets an album's cover on the server to a given cloud image and returns the server's result code.
 * The image's metadata is copied into a PhotoInfo inside a ModifyAlbumCoverReq and sent through
 * the NetworkApi taken from ServiceLocator. Only when the reply reports success does the locally
 * stored album get the image's thumbUrl and easySign. A TeamException is turned into its error
 * code instead of being thrown.
 */
package album.cloud.tool

import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.media.protocol.ModifyAlbumCoverReq
import com.tencent.teamgallery.media.protocol.ModifyAlbumCoverResp
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import app.media.MediaImpl
import app.crash.CommonUtils.isVideoMedia
import service.ServiceLocator
import service.api.NetworkApi

/**
 * 更新相册封面
 */
internal class ModifyCoverTask(
    private val uin: AlbumUin,
    private val info: CloudImageInfo
) {
    suspend operator fun invoke(): Int {
        try {
            val req = ModifyAlbumCoverReq().apply {
                albumId = uin.albumId
                photoInfo = PhotoInfo().apply {
                    filename = info.fileName
                    width = info.width
                    height = info.height
                    date = info.takenDate
                    latitude = info.latitude
                    longitude = info.longitude
                    rotation = info.orientation
                    videoDuration = info.videoDuration
                    sha = info.sha
                    albumId = info.albumID
                    uploadDate = info.uploadDate
                    size = info.size
                    // Video media is sent as file type 1 and everything else as 0, based on
                    // isVideoMedia.
                    fileType = if (info.isVideoMedia()) 1 else 0
                    // The extension is the text after the last dot, so "a.b.jpg" gives "jpg" and a
                    // name with no dot gives an empty string.
                    fileNameExt = info.fileName.substringAfterLast(".", "")
                    note = info.note
                }
            }
            val network = ServiceLocator.get(NetworkApi::class.java)
            return network.requestSuspend(7737, req, ModifyAlbumCoverResp()).let {
                // The local album is changed only on success, and only if the store exists and
                // holds the album for this uin; the retcode is returned either way.
                if (it.retcode == TeamCode.SUCC.code) {
                    MediaImpl.instance.albumStore?.getAlbum(uin)?.let { cloudAlbum ->
                        // 换封面后更新本地库
                        cloudAlbum.cover = info.thumbUrl
                        cloudAlbum.easySign = info.easySign
                        MediaImpl.instance.albumStore?.deleteAlbums(listOf(cloudAlbum))
                    }
                }
                it.retcode
            }
        } catch (e: TeamException) {
            // Only TeamException is mapped to a code; any other exception propagates out of the
            // coroutine.
            return e.errorCode
        }
    }
}
