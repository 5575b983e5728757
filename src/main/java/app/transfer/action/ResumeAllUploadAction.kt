/*
 * Requeues every failed and paused upload. Under the upload manager's lock, it collects their
 * uploadIds, failed ones first, and hands them to resume.
 */
package app.transfer.action

import app.log.LogUtil

/**
 * 重新上传所有上传失败和暂停的任务
 */
class ResumeAllUploadAction(private val owner: TransmitMaster) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx resumeAllUpload")
        return owner.uploadManager?.run {
            synchronized(lock) {
                val ids = getFailedUploads().map { it.uploadId }.toMutableList()
                ids.addAll(toUploads(pausedTasks).map { it.uploadId })
                resume(ids)
            }
        }
    }
}
