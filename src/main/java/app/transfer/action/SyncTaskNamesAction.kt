/*
 * Pauses all running, waiting and failed download tasks. Under the download manager's lock it
 * gathers their unionIds in that order and passes them to pauseTasks, skipping the call when there
 * are none. It returns null when no download manager exists.
 */
package app.transfer.action

internal class SyncTaskNamesAction(private val master: TransmitMaster) : () -> Unit? {
    override fun invoke(): Unit? {
        val downloadManager = master.downloadManager ?: return null
        return synchronized(downloadManager.lock) {
            val runningList = downloadManager
                .toRecords(downloadManager.runningTasks)
                .map { it.unionId }
            val result = runningList.toMutableList()

            val waitingList = downloadManager
                .toRecords(downloadManager.waitingTasks)
                .map { it.unionId }
            result.addAll(waitingList)

            val failedList = downloadManager.getFailedRecords().map { it.unionId }
            result.addAll(failedList)

            if (result.size > 0) {
                downloadManager.pauseTasks(result)
            }

            Unit
        }
    }
}
