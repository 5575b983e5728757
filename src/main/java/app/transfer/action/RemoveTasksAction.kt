/*
 * Pauses the download tasks with the given ids, or returns null when no download manager exists.
 */
package app.transfer.action

internal class RemoveTasksAction(
    private val master: TransmitMaster,
    private val tasks: List<String>?,
) : () -> Unit? {

    override fun invoke(): Unit? {
        val downloadManager = master.downloadManager ?: return null
        downloadManager.pauseTasks(tasks)
        return Unit
    }
}
