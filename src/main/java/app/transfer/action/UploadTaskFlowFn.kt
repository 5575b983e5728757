/*
 * Exposes the upload store's observed record list as a Flow, after waiting on login
 * initialisation, or null when no upload manager exists.
 */
package app.transfer.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import transmit.photo.UploadPhotoInfo

internal class UploadTaskFlowFn(private val master: TransmitMaster) : () -> Flow<List<UploadPhotoInfo>>? {
    override fun invoke(): Flow<List<UploadPhotoInfo>>? = master.awaitInit {
        master.uploadManager?.uploadCache?.store?.observeAll()?.flowOn(Dispatchers.Main)
    }
}
