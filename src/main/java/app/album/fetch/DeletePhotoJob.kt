/*
 * Sends a batch delete request for cloud images and reports the server result code together with
 * how many images it handled. Each CloudImageInfo is copied field by field into a PhotoInfo for
 * the request. On success the local stores are updated, and each affected album's photo count is
 * lowered by the number of its images in the batch. A TeamException becomes its error code with a
 * count of zero.
 */
package app.album.fetch

import service.ServiceLocator
import app.media.MediaImpl
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.media.protocol.DeletePhotoReq
import com.tencent.teamgallery.media.protocol.DeletePhotoResp
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import service.api.NetworkApi
import app.crash.CommonUtils.isVideoMedia

class DeletePhotoJob(private val photos: List<CloudImageInfo>) {

    /**
     * Returns (retcode, count), where count is photos.size only when retcode equals
     * TeamCode.SUCC.code and 0 otherwise; an empty list returns success with 0 without sending any
     * request.
     */
    suspend fun deletePhoto(): Pair<Int, Int> {
        return try {
            if (photos.isEmpty()) {
                return Pair(TeamCode.SUCC.code, 0)
            }
            val req = DeletePhotoReq()
            val photoList = photos.map {
                PhotoInfo().apply {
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
                    // Videos are flagged as 1 and every other media type as 0.
                    fileType = if (it.isVideoMedia()) 1 else 0
                    // The extension is the text after the last dot, so "a.b.jpg" gives "jpg", and
                    // a name without a dot gives an empty string.
                    fileNameExt = it.fileName.substringAfterLast(".", "")
                    note = it.note
                }
            }
            // The request field takes an ArrayList, so the mapped list is copied into one.
            req.photoList = ArrayList(photoList)

            val resp = ServiceLocator.getBlock(NetworkApi::class.java).requestSuspend(7682, req, DeletePhotoResp()) as DeletePhotoResp
            if (resp.retcode == TeamCode.SUCC.code) {
                MediaImpl.instance.cacheStore?.savePhotos(photos)

                // distinct() visits each album once, so photos in albums A, A and B lower A by 2
                // and B by 1; if A held only 1, it ends at 0 instead of -1.
                photos.map { it.albumUin }.distinct().forEach { albumUin ->
                    MediaImpl.instance.getMediaItem(albumUin)?.run {
                        // photo count never drops below zero
                        photoNum = (photoNum - photos.count { it.albumUin == albumUin }).takeIf { it >= 0 } ?: 0
                        MediaImpl.instance.albumStore?.deleteAlbums(listOf(this))
                    }
                }
                Pair(resp.retcode, photos.size)
            } else {
                Pair(resp.retcode, 0)
            }
        } catch (e: TeamException) {
            Pair(e.errorCode, 0)
        }
    }
}
