/*
 * Callable bound to one CloudAlbum that turns media items into upload tasks and passes them to the
 * photo upload queue. Items with an empty sha are skipped.
 */
package app.transmit.upload2

import service.ServiceLocator
import album.cloud.bean.CloudAlbum
import album.cloud.bean.MediaInfo
import service.event.PhotoTransmitQueue
import transmit.photo.UploadPhotoInfo
import app.gallavia.GallaViaUploadController

/**
 * 把有 sha 的媒体加入上传队列
 */
class UploadTaskFactory(private val sourceRepo: CloudAlbum) : (List<MediaInfo>?) -> Unit {

    override fun invoke(items: List<MediaInfo>?) {
        val timeStamp = System.currentTimeMillis()
        // The task key is uin_sha_(index + timeStamp), e.g. timestamp 1000 at index 2 gives suffix
        // 1002.
        val waitingItems: List<UploadPhotoInfo>? = items?.filter { mediaInfo ->
            mediaInfo.sha.isNotEmpty()
        }?.mapIndexed { index, mediaInfo ->
            UploadPhotoInfo(sourceRepo.toAlbumUin(), mediaInfo, timeStamp, "${sourceRepo.toAlbumUin()}_${mediaInfo.sha}_${index + timeStamp}")
        }

        // Null input, or input with only empty shas, enqueues nothing and skips addItem.
        if (!waitingItems.isNullOrEmpty()) {
            val queue = ServiceLocator.getService(PhotoTransmitQueue::class.java)
            queue.uploadPhotos(waitingItems)
            GallaViaUploadController.addItem(1600017)
        }
    }
}
