/*
 * Removes every download that is not in the finished list. Running, waiting, failed and paused
 * tasks are gathered into one list, and all four lists are emptied. Each gathered task not in
 * TRANS_DONE is then cancelled, and its record is removed from the task store.
 */
package app.transfer.action

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import app.download.cache.DownloadTask
import app.log.LogUtil

/**
 * 删除所有正在下载的任务
 */
class RemoveAllDownloadingAction(private val owner: TransmitMaster) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx removeAllDownloadingPhotos")
        return owner.downloadManager?.run {
            synchronized(lock) {
                // Copying before clearing keeps the tasks reachable for cancel() and for store
                // removal.
                val tasks = mutableListOf<DownloadTask>()
                tasks.addAll(runningTasks)
                tasks.addAll(waitingTasks)
                tasks.addAll(failedTasks)
                tasks.addAll(pausedTasks)
                waitingTasks.clear()
                runningTasks.clear()
                failedTasks.clear()
                pausedTasks.clear()

                // No scheduleNext() follows, because the waiting list is now empty.
                if (tasks.size > 0) {
                    for (task in tasks) {
                        if (task.photoInfo.state != TransmitState.TRANS_DONE) {
                            task.cancel()
                        }
                    }
                    taskStore.removeDownloads(toRecords(tasks))
                }
            }
        }
    }
}
