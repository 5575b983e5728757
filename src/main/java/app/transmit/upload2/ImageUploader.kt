/*
 * Turns cloud images into download tasks for the transmit queue. Each image becomes one
 * DownloadPhotoInfo, and all of them share one timestamp. When the caller marks images finished
 * and an image has a local path, its task is marked done, reported through the callback and kept
 * out of the queue. The remaining tasks and the callback go to the queue together.
 */
package app.transmit.upload2

import service.ServiceLocator
import service.event.TransmitTaskQueue
import transmit.photo.DownloadPhotoInfo
import app.gallavia.GallaViaUploadController
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitPriority
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import java.io.File

object ImageUploader {

    /**
     * 批量添加下载任务，finished 且已有本地路径的直接标记为完成
     */
    fun uploadImages(imageList: List<CloudImageInfo>, callback: ((DownloadPhotoInfo) -> Unit)? = null, priority: TransmitPriority = TransmitPriority.MIDDLE, finished: Boolean = false) {

        // Taken once, so every task in this batch carries the same timestamp.
        val timeStamp = System.currentTimeMillis()
        val fileList: List<DownloadPhotoInfo> = imageList.map { cloudImageInfo ->
            DownloadPhotoInfo(cloudImageInfo.unionID, cloudImageInfo.albumUin, timeStamp).also { file ->
                file.fileName = stripParentRefs(cloudImageInfo.fileName)
                file.totalSize = cloudImageInfo.size
                file.photoId = cloudImageInfo.originUrl?.cosPath ?: ""
                file.checksum = cloudImageInfo.sha

                // ### 设置优先级
                file.priority = priority

                // ### 已有本地路径时跳过下载
                file.finished = finished
                // Splits the path at its last separator, e.g. "/a/b/c.jpg" gives seq 4, fileName
                // "c.jpg" and dirPath "/a/b".
                if (finished && cloudImageInfo.path.isNotEmpty()) {
                    val path = cloudImageInfo.path
                    val seq = path.lastIndexOf(File.separator)
                    file.fileName = path.replaceRange(0, seq + 1, "")
                    file.dirPath = path.replaceRange(seq, path.length, "")
                    file.state = TransmitState.TRANS_DONE
                    callback?.invoke(file)
                    // A null result here is dropped by filterNotNull, so the finished item is
                    // never queued.
                    return@map null
                }

            }
        }.filterNotNull()

        // 添加到下载任务队列
        ServiceLocator.getService(TransmitTaskQueue::class.java).downloadPhotos(fileList, callback)

        // This runs even when every image was finished and the queue received an empty list.
        GallaViaUploadController.addItem(1600018)
    }

    /**
     * Loops because one pass can form a new match, e.g. "..././x" becomes "../x" and then "x".
     */
    private fun stripParentRefs(name: String): String {
        var result = name
        while (result.contains("../")) {
            result = result.replace("../", "")
        }
        return result
    }

}
