/*
 * Feeds an UploadViewModel with queued photos: first a one-off snapshot, then every later list
 * emitted by the queue's observed flow.
 */
package app.transmit.callback

import service.ServiceLocator
import service.event.PhotoTransmitQueue
import com.tencent.teamgallery.album.transmit.viewmodel.UploadViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun UploadViewModel.loadData() {

    // ------------- 首次主动拉取 -----------------
    val offLineTasks = ServiceLocator.getService(PhotoTransmitQueue::class.java).getAllPhotos()
    processData(offLineTasks)


    // ----------- 被动侦听接收 ----------------
    dataFlow = ServiceLocator.getService(PhotoTransmitQueue::class.java).observePhotos()
    // Suspends until the flow completes or the coroutine is cancelled.
    dataFlow?.collectLatest { readTasks ->
        processData(readTasks)
    }
}
