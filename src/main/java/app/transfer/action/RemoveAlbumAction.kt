/*
 * Removes every upload and download task that belongs to one album, as a no-argument function
 * returning Unit?. The upload manager is handled first and the download manager second, each under
 * its own lock, and a null manager is skipped. Matching tasks are taken out of whichever state
 * list holds them and cancelled unless already done. They are then removed from the upload cache
 * or task store, and the matching scheduler runs again.
 */
package app.transfer.action

import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import app.log.LogUtil

/**
 * 删除上传/下载任务（按相册）
 */
class RemoveAlbumAction(private val owner: TransmitMaster, private val albumUin: AlbumUin) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx removeAlbumTask")
        owner.uploadManager?.run {
            synchronized(lock) {
                // Matching tasks are copied into a list first, so the state lists can be changed
                // while this list is walked.
                val tasks = tasksById.filter { it.value.uploadInfo.albumUin == albumUin }.map { it.value }

                for (task in tasks) {
                    // The nested checks stop at the first list that held the task, checking
                    // running, paused, waiting, failed and then done, in that order.
                    if (!runningTasks.remove(task)) {
                        if (!pausedTasks.remove(task)) {
                            if (!waitingTasks.remove(task)) {
                                if (!failedTasks.remove(task)) {
                                    doneTasks.remove(task)
                                }
                            }
                        }
                    }
                    // Tasks in TRANS_DONE are not cancelled; paused, failed and other tasks all
                    // get cancel().
                    if (task.uploadInfo.state != TransmitState.TRANS_DONE) {
                        task.cancel()
                    }
                }
                // When the album had no uploads, the cache update and schedule() are both skipped.
                if (tasks.isNotEmpty()) {
                    uploadCache.removeUploads(toUploads(tasks))
                    schedule()
                }
            }
        }
        // Only this branch's result is returned: null when there is no download manager, Unit
        // otherwise.
        return owner.downloadManager?.run {
            synchronized(lock) {
                val tasks = tasksByName.filter { it.value.photoInfo.albumUin == albumUin }.map { it.value }

                for (task in tasks) {
                    if (!runningTasks.remove(task)) {
                        if (!pausedTasks.remove(task)) {
                            if (!waitingTasks.remove(task)) {
                                if (!failedTasks.remove(task)) {
                                    finishedTasks.remove(task)
                                }
                            }
                        }
                    }
                    if (task.photoInfo.state != TransmitState.TRANS_DONE) {
                        task.cancel()
                    }
                }
                if (tasks.isNotEmpty()) {
                    taskStore.removeDownloads(toRecords(tasks))
                    scheduleNext()
                }
            }
        }
    }
}
