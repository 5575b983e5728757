/*
 * Removes every upload that is not in the done list. Running, waiting, failed and paused tasks are
 * gathered into one list, and all four lists are emptied. Each gathered task not in TRANS_DONE is
 * then cancelled, and its entries are removed from the upload cache.
 */
package app.transfer.action

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import app.transmit.upload.UploadTask
import app.log.LogUtil

/**
 * 删除所有正在上传的任务
 */
class RemoveAllUploadingAction(private val owner: TransmitMaster) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx removeAllUploadingPhotos")
        return owner.uploadManager?.run {
            synchronized(lock) {
                // Copying before clearing keeps the tasks reachable for cancel() and for cache
                // removal.
                val tasks = mutableListOf<UploadTask>()
                tasks.addAll(runningTasks)
                tasks.addAll(waitingTasks)
                tasks.addAll(failedTasks)
                tasks.addAll(pausedTasks)
                waitingTasks.clear()
                runningTasks.clear()
                failedTasks.clear()
                pausedTasks.clear()

                // No schedule() follows, because the waiting list is now empty.
                if (tasks.size > 0) {
                    for (task in tasks) {
                        if (task.uploadInfo.state != TransmitState.TRANS_DONE) {
                            task.cancel()
                        }
                    }
                    uploadCache.removeUploads(toUploads(tasks))
                }
            }
        }
    }
}
