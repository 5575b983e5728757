/*
 * Passes ids to the download manager's resumeTasks, or yields null when there is no download
 * manager.
 */
package app.transfer.action

/**
 * 重新开始下载任务
 */
class ResumeDownloadsAction(private val owner: TransmitMaster, private val ids: List<String>) : () -> Unit? {
    override fun invoke(): Unit? {
        return owner.downloadManager?.resumeTasks(ids)
    }
}
