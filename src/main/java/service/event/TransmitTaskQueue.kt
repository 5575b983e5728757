package service.event

import kotlinx.coroutines.flow.Flow
import transmit.photo.DownloadPhotoInfo

/**
 * Download task queue. Single tasks are addressed by union ID, with list forms for remove and
 * pause.
 */
interface TransmitTaskQueue {

    /**
     * The listener is told of every change of each photo given.
     */
    fun downloadPhotos(photos: List<DownloadPhotoInfo>, listener: ((DownloadPhotoInfo) -> Unit)?)

    fun pauseAllDownloadingPhotos()

    fun resumeAllDownloadingPhotos()

    fun removeAllDownloadingPhotos()

    fun removeAllDownloadedPhotos()

    fun getAllTasks(): List<DownloadPhotoInfo>?

    suspend fun observeTasks(): Flow<List<DownloadPhotoInfo>>?

    fun getTask(unionID: String): DownloadPhotoInfo?

    fun resumeDownloadPhoto(unionID: String)

    fun removeDownload(tailItems: List<String>?)

    fun pauseDownloadPhoto(taskIDs: List<String>?)
}
