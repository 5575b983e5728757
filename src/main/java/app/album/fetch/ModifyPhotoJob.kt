/*
 * Sends one edited cloud image to the server and returns the server's result code. The
 * CloudImageInfo is mapped into a PhotoInfo with the same field copy the batch delete uses,
 * wrapped in a ModifyPhotoReq and sent through the NetworkApi block. A success code triggers a
 * local cache update for that image, and a TeamException yields its error code instead.
 */
package app.album.fetch

import service.ServiceLocator
import app.media.MediaImpl
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.media.protocol.ModifyPhotoReq
import com.tencent.teamgallery.media.protocol.ModifyPhotoResp
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import service.api.NetworkApi
import app.crash.CommonUtils.isVideoMedia

class ModifyPhotoJob(val imageInfo: CloudImageInfo) {

    /**
     * Returns TeamCode.SUCC.code on success and otherwise the server retcode or the exception's
     * errorCode; exception types other than TeamException are not caught and reach the caller.
     */
    suspend fun modifyPhoto() : Int {
        return try {
            val req = ModifyPhotoReq()
            val photoInfo = PhotoInfo().apply {
                imageInfo.let {
                    filename = it.fileName
                    width = it.width
                    height = it.height
                    date = it.takenDate
                    latitude = it.latitude
                    longitude = it.longitude
                    rotation = it.orientation
                    videoDuration = it.videoDuration
                    sha = it.sha
                    albumId = it.albumID
                    uploadDate = it.uploadDate
                    size = it.size
                    fileType = if (imageInfo.isVideoMedia()) 1 else 0
                    fileNameExt = it.fileName.substringAfterLast(".", "")
                    note = it.note
                }
            }
            req.photoInfo = photoInfo
            // This suspends until the reply arrives, and the cast throws ClassCastException if the
            // result is not a ModifyPhotoResp.
            val resp = ServiceLocator.getBlock(NetworkApi::class.java).requestSuspend(7702, req, ModifyPhotoResp()) as ModifyPhotoResp
            if (resp.retcode == TeamCode.SUCC.code) {
                MediaImpl.instance.cacheStore?.deletePhotos(listOf(imageInfo))
            }
            resp.retcode
        } catch (e: TeamException) {
            e.errorCode
        }
    }
}
