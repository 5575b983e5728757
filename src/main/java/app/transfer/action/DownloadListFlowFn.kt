/*
 * Exposes the download task store's observed record list as a Flow, after waiting on login
 * initialisation, or null when no download manager exists.
 */
package app.transfer.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import transmit.photo.DownloadPhotoInfo

internal class DownloadListFlowFn(private val master: TransmitMaster) : () -> Flow<List<DownloadPhotoInfo>>? {

    override fun invoke(): Flow<List<DownloadPhotoInfo>>? = master.awaitInit {
        master.downloadManager?.taskStore?.dao?.observeAll()?.flowOn(Dispatchers.Main)
    }
}
