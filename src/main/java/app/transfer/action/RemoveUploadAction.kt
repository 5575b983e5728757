/*
 * Removes the upload tasks whose ids are given. Each id is looked up in tasksById, and unknown ids
 * are ignored. Each task found is pulled out of its state list and cancelled unless already in
 * TRANS_DONE. Its entries are removed from the upload cache, and then schedule() runs.
 */
package app.transfer.action

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import app.transmit.upload.UploadTask
import app.log.LogUtil

/**
 * 删除上传任务
 */
class RemoveUploadAction(private val owner: TransmitMaster, private val ids: List<String>?) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx removeUpload")
        return owner.uploadManager?.run {
            // A null or empty list returns before the lock is taken; the result is then Unit, not
            // null.
            if (ids.isNullOrEmpty()) {
                return@run
            }

            synchronized(lock) {
                val taskMap = tasksById
                val tasks = mutableListOf<UploadTask>()
                for (id in ids) {
                    // Ids with no task in the map are skipped without error.
                    val task = taskMap[id]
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
                                    doneTasks.remove(task)
                                }
                            }
                        }
                    }
                    if (task.uploadInfo.state != TransmitState.TRANS_DONE) {
                        task.cancel()
                    }
                }
                // The cache update and schedule() happen only when at least one id matched.
                if (tasks.size > 0) {
                    uploadCache.removeUploads(toUploads(tasks))
                    schedule()
                }
            }
        }
    }
}
