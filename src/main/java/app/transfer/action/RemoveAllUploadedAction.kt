/*
 * Clears all finished uploads under the upload manager's lock by removing them from the upload
 * cache and then emptying the done list, with no scheduling.
 */
package app.transfer.action

import app.log.LogUtil

/**
 * 删除所有上传已完成的任务
 */
class RemoveAllUploadedAction(private val owner: TransmitMaster) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx removeAllUploadedPhotos")
        return owner.uploadManager?.run {
            synchronized(lock) {
                if (doneTasks.size > 0) {
                    uploadCache.removeUploads(toUploads(doneTasks))
                    doneTasks.clear()
                }
            }
        }
    }
}
