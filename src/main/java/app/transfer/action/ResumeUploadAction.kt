/*
 * Logs, then passes ids to the upload manager's resume; the result is null when there is no upload
 * manager.
 */
package app.transfer.action

import app.log.LogUtil

/**
 * 重新开始上传任务
 */
class ResumeUploadAction(private val owner: TransmitMaster, private val ids: List<String>) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx resumeUpload")
        return owner.uploadManager?.resume(ids)
    }
}
