/*
 * Logs, then pauses the given uploads through the upload manager's pause; the result is null
 * without an upload manager.
 */
package app.transfer.action

import app.log.LogUtil

/**
 * 暂停上传任务
 */
class StopUploadAction(private val owner: TransmitMaster, private val ids: List<String>) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx stopUpload")
        return owner.uploadManager?.pause(ids)
    }
}
