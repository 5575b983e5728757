/*
 * Removes the download tasks whose names appear in ids. Each id is looked up in tasksByName, and
 * unknown ids are ignored. Each task found is taken out of its state list and cancelled unless
 * done. Its record is removed from the task store, and then the next download is scheduled.
 */
package app.transfer.action

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import app.download.cache.DownloadTask

/**
 * 删除下载任务
 */
class RemoveDownloadsAction(private val owner: TransmitMaster, private val ids: List<String>?) : () -> Unit? {
    override fun invoke(): Unit? {
        return owner.downloadManager?.run {
            // A null or empty list returns before the lock is taken; the action still yields Unit,
            // not null, because the manager exists.
            if (ids.isNullOrEmpty()) {
                return@run
            }

            synchronized(lock) {
                val tasks = mutableListOf<DownloadTask>()
                // Looking up all ids first means a list of only unknown ids causes no store write.
                for (id in ids) {
                    val task = tasksByName[id]
                    if (task != null) {
                        tasks.add(task)
                    }
                }

                for (task in tasks) {
                    // Removal stops at the first state list that held the task.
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
                // The store update and scheduleNext() happen only if at least one id matched a
                // task.
                if (tasks.size > 0) {
                    taskStore.removeDownloads(toRecords(tasks))
                    scheduleNext()
                }
            }
        }
    }
}
