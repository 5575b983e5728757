/*
 * Holds the per-account download and upload managers and the database holder, and coordinates them
 * across login, logout and network changes. The managers stay null until login fills them and
 * counts down initLatch, and awaitInit makes callers wait on that latch before their block runs.
 * destroy fails and clears every queue and detaches the stores. onEvent is an EventBus subscriber:
 * losing the network fails all tasks, and mobile or wifi resumes the failed ones. The instance
 * registers itself with ConfigHolder.config when constructed.
 */
package app.transfer.action

import app.common.ConfigHolder
import app.download.cache.DownloadManager
import app.download.db.TransmitDBHolder
import app.log.LogUtil
import app.network2.NetTypeEvent
import app.transmit.upload.UploadManager
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import transmit.photo.DownloadPhotoInfo
import transmit.photo.UploadPhotoInfo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class TransmitMaster {

    companion object {
        const val TAG = "a"
    }

    var downloadManager: DownloadManager? = null
    var uploadManager: UploadManager? = null

    var dbHolder = TransmitDBHolder()
    /**
     * Logout replaces this latch with a fresh one, so awaitInit waits again until the next login
     * counts it down.
     */
    var initLatch = CountDownLatch(1)

    init {
        ConfigHolder.config.register(this)
    }

    /**
     * The block runs whether the latch opened or the timeout passed; the await result is only
     * logged, so the block must handle null managers. Any exception from waiting or from the block
     * is logged and returns null.
     */
    fun <T> awaitInit(timeoutSeconds: Long = 5, block: () -> T?): T? {
        return try {
            val awaitResult = initLatch.await(timeoutSeconds, TimeUnit.SECONDS)
            LogUtil.logInfo(TAG, "checkInit await: $awaitResult")
            block()
        } catch (e: Exception) {
            LogUtil.logThrowable(TAG, e)
            null
        }
    }

    /**
     * Reads of the stored records; empty before login.
     */
    fun uploadTask(uploadId: String): UploadPhotoInfo? = uploadManager?.uploadCache?.uploadMap?.get(uploadId)

    fun uploadTaskList(): List<UploadPhotoInfo>? = uploadManager?.uploadCache?.uploadMap?.values?.toList()

    fun downloadTask(unionId: String): DownloadPhotoInfo? = downloadManager?.taskStore?.downloadMap?.get(unionId)

    fun downloadTaskList(): List<DownloadPhotoInfo>? = downloadManager?.taskStore?.downloadMap?.values?.toList()

    /**
     * destroy does not reset initLatch. Logout resets it, while an account switch counts down the
     * already open latch again.
     */
    fun destroy() {
        LogUtil.logInfo(TAG, "xxx TransmitMaster destroy")

        // Destroy uploadManager and release resources
        uploadManager?.let {
            synchronized(it.lock) {
                it.failAll(TeamCode.FAIL.code)
                it.executor.shutdown() // Shutdown the executor service
                it.waitingTasks.clear()
                it.runningTasks.clear()
                it.doneTasks.clear()
                it.failedTasks.clear()
                it.pausedTasks.clear()
                it.uploadCache.uploadMap.clear()
                it.uploadCache.store = null
            }
        }
        // With the field null, the action classes return null until the next login.
        uploadManager = null

        // Destroy downloadManager and release resources
        downloadManager?.let {
            synchronized(it.lock) {
                it.failAllTasks(TeamCode.FAIL.code)
                it.executor.shutdown() // Shutdown the executor service
                it.waitingTasks.clear()
                it.runningTasks.clear()
                it.finishedTasks.clear()
                it.failedTasks.clear()
                it.pausedTasks.clear()
                it.taskStore.downloadMap.clear()
                it.taskStore.dao = null
            }
        }
        downloadManager = null

        // Clearing currentUin makes a later login to the same account rebuild the managers instead
        // of returning early.
        dbHolder.currentUin = null
    }

    @Subscribe
    fun onEvent(event: NetTypeEvent) {
        when (event.netType) {
            NetworkUtils.NET_TYPE.NONE -> {
                // When no login has happened, this waits up to the five-second default before
                // running with null managers.
                awaitInit {
                    uploadManager?.failAll(TeamCode.NETWORK_ERROR.code)
                    downloadManager?.failAllTasks(TeamCode.NETWORK_ERROR.code)
                }
            }

            // Only tasks already in the failed state are resumed, by id, each under its manager's
            // lock.
            NetworkUtils.NET_TYPE.MOBILE,
            NetworkUtils.NET_TYPE.WIFI -> {
                awaitInit {
                    uploadManager?.let {
                        synchronized(it.lock) {
                            val failedIds = it.getFailedUploads()
                                .map { upload -> upload.uploadId }
                            it.resume(failedIds)
                        }
                    }
                    downloadManager?.let {
                        synchronized(it.lock) {
                            val failedIds = it.getFailedRecords()
                                .map { download -> download.unionId }
                            it.resumeTasks(failedIds)
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
