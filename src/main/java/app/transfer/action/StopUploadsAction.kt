/*
 * Pauses every running, waiting and failed upload in one call. It collects their uploadIds in that
 * order and passes the combined list to pause. It returns null when no upload manager exists.
 */
package app.transfer.action

import app.log.LogUtil

internal class StopUploadsAction(private val master: TransmitMaster) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx stopAllUpload")

        val uploadManager = master.uploadManager ?: return null
        // The lock covers both collecting and pausing, so no task can change lists in between.
        return synchronized(uploadManager.lock) {
            val runningList = uploadManager
                .toUploads(uploadManager.runningTasks)
                .map { it.uploadId }
            val result = runningList.toMutableList()

            val waitingList = uploadManager
                .toUploads(uploadManager.waitingTasks)
                .map { it.uploadId }
            result.addAll(waitingList)

            val failedList = uploadManager.getFailedUploads().map { it.uploadId }
            result.addAll(failedList)

            // An empty list skips the pause call.
            if (result.size > 0) {
                uploadManager.pause(result)
            }

            Unit
        }
    }
}
