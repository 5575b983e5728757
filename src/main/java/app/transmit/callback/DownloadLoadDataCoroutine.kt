/*
 * Feeds a DownloadViewModel with transmit tasks: first one snapshot of all queued tasks, then
 * every later list emitted by the queue's observed flow.
 */
package app.transmit.callback

import service.ServiceLocator
import service.event.TransmitTaskQueue
import com.tencent.teamgallery.album.transmit.viewmodel.DownloadViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DownloadViewModel.loadData() {

    // ------------- 首次主动拉取 -----------------
    val offLineTasks = ServiceLocator.getService(TransmitTaskQueue::class.java).getAllTasks()
    processData(offLineTasks)


    // ---------- 被动接收loadData ----------------
    dataFlow = ServiceLocator.getService(TransmitTaskQueue::class.java).observeTasks()
    // Suspends until the flow completes or the coroutine is cancelled.
    dataFlow?.collectLatest { readTasks ->
        processData(readTasks)
    }
}
