/*
 * Clears all finished downloads under the download manager's lock: their records are removed from
 * the task store, then the finished list is emptied, with no scheduling afterwards.
 */
package app.transfer.action

import app.log.LogUtil

/**
 * 删除所有下载已完成的任务
 */
class RemoveAllDownloadedAction(private val owner: TransmitMaster) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx removeAllDownloadedPhotos")
        return owner.downloadManager?.run {
            synchronized(lock) {
                if (finishedTasks.size > 0) {
                    taskStore.removeDownloads(toRecords(finishedTasks))
                    finishedTasks.clear()
                }
            }
        }
    }
}
