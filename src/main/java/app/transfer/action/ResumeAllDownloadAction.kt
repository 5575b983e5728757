/*
 * Requeues all failed and paused downloads. Under the download manager's lock, it collects their
 * unionIds, failed ones first, and passes them to resumeTasks.
 */
package app.transfer.action

/**
 * 重新下载所有下载失败和暂停的任务
 */
class ResumeAllDownloadAction(private val owner: TransmitMaster) : () -> Unit? {
    override fun invoke(): Unit? {
        return owner.downloadManager?.run {
            synchronized(lock) {
                val ids = getFailedRecords().map { it.unionId }.toMutableList()
                ids.addAll(toRecords(pausedTasks).map { it.unionId })
                resumeTasks(ids)
            }
        }
    }
}
