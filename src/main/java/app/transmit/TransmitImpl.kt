/*
 * Serves as the single entry point through which callers queue, pause, resume, remove and observe
 * photo uploads and downloads, and build storage keys. Most of the mutating calls return at once:
 * each launches a coroutine on GlobalScope, and most of them lock taskManager and pass one action
 * object to taskManager.awaitInit, so the work runs off the caller's thread. Reads such as
 * getPhoto and getAllTasks query taskManager directly on the calling thread. The observe methods
 * build their flows on Dispatchers.Default. Login state changes are handed to a LoginHandler built
 * with this instance.
 */
package app.transmit

import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import album.cloud.bean.CosInfo
import album.cloud.bean.EasySign
import androidx.lifecycle.Observer
import app.cos.config.CosPrefixStore
import app.cos.config.CosConfigRepository
import app.cos.config.generateSign
import app.transfer.action.EnqueueDownloadsAction
import app.transfer.action.RemoveAllDownloadedAction
import app.transfer.action.RemoveAllDownloadingAction
import app.transfer.action.RemoveAllUploadedAction
import app.transfer.action.RemoveAllUploadingAction
import app.transfer.action.RemoveAlbumAction
import app.transfer.action.RemoveDownloadsAction
import app.transfer.action.RemoveTasksAction
import app.transfer.action.RemoveUploadAction
import app.transfer.action.ResumeAllDownloadAction
import app.transfer.action.ResumeAllUploadAction
import app.transfer.action.ResumeDownloadsAction
import app.transfer.action.ResumeUploadAction
import app.transfer.action.StopUploadAction
import app.transfer.action.StopUploadsAction
import app.transfer.action.SyncTaskNamesAction
import app.transfer.action.TransmitMaster
import app.transfer.action.UploadPhotosAction
import app.transfer.action.DownloadListFlowFn
import app.transfer.action.UploadTaskFlowFn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import service.ServiceLocator
import service.account.AccountBridge
import service.event.PhotoTransmitQueue
import service.event.TransmitKeyProvider
import service.event.TransmitTaskQueue
import transmit.photo.DownloadPhotoInfo
import transmit.photo.UploadPhotoInfo
import java.lang.ref.WeakReference

class TransmitImpl : PhotoTransmitQueue, TransmitTaskQueue, TransmitKeyProvider {

    /**
     * Maps a photo unionId to the listeners registered for it in downloadPhotos. Each listener is
     * held by a WeakReference, so registering it here does not keep it alive. Registering again
     * for the same id appends to the list, so one list can hold the same listener more than once.
     */
    val weakListeners = HashMap<String, ArrayList<WeakReference<(DownloadPhotoInfo) -> Unit>>>()

    /**
     * Shared by every method below, and also the object the synchronized blocks lock on.
     */
    var taskManager: TransmitMaster = TransmitMaster()

    companion object {
        // Resolved through InstanceHolder, whose initialization constructs the one shared instance
        // and so runs its init block.
        val INSTANCE: TransmitImpl = InstanceHolder.INSTANCE
    }

    object InstanceHolder {
        val INSTANCE = TransmitImpl()
    }

    init {
        // Login state is observed from the main thread
        GlobalScope.launch(Dispatchers.Main) {
            ServiceLocator.getService(AccountBridge::class.java).apply {
                this.loginState.observeForever(
                    Observer {
                        // Each emitted login state runs a LoginHandler to completion on
                        // Dispatchers.Default. The observer's thread waits for it through
                        // runBlocking, so states are handled one at a time and in order.
                        runBlocking(Dispatchers.Default) { LoginHandler(this@TransmitImpl, it).run() }
                    }
                )
            }
        }
    }

    override fun uploadPhotos(list: List<UploadPhotoInfo>?) {
        GlobalScope.launch {
            synchronized(taskManager) {
                // The action is passed as the block for awaitInit. The list may be null and is
                // passed through unchanged.
                taskManager.awaitInit(block = UploadPhotosAction(taskManager, list))
            }
        }
    }

    override fun pauseUploadPhoto(unionID: String) {
        GlobalScope.launch {
            synchronized(taskManager) {
                taskManager.awaitInit(block = StopUploadAction(taskManager, listOf(unionID)))
            }
        }
    }

    override fun resumeAllUpload() {
        GlobalScope.launch {
            synchronized(taskManager) {
                taskManager.awaitInit(block = ResumeAllUploadAction(taskManager))
            }
        }
    }

    override fun resumeUploadPhoto(photoID: String?) {
        GlobalScope.launch {
            // A null or empty id returns before the lock is taken, so no action is created.
            if (photoID.isNullOrEmpty()) return@launch
            synchronized(taskManager) {
                taskManager.awaitInit(block = ResumeUploadAction(taskManager, listOf(photoID)))
            }
        }
    }

    override fun removeUpload(photoIDs: List<String>?) {
        GlobalScope.launch {
            synchronized(taskManager) {
                taskManager.awaitInit(block = RemoveUploadAction(taskManager, photoIDs))
            }
        }
    }

    /**
     * Reads taskManager on the calling thread, with no coroutine and without taking its lock.
     */
    override fun getPhoto(unionID: String): UploadPhotoInfo? {
        return taskManager.uploadTask(unionID)
    }

    override fun pauseAllUploading() {
        GlobalScope.launch {
            synchronized(taskManager) {
                taskManager.awaitInit(block = StopUploadsAction(taskManager))
            }
        }
    }

    override suspend fun observePhotos(): Flow<List<UploadPhotoInfo>>? {
        // Only the flow's creation moves to Dispatchers.Default. Whoever collects the flow chooses
        // their own context.
        return withContext(Dispatchers.Default) { UploadTaskFlowFn(taskManager)() }
    }

    override fun getAllPhotos(): List<UploadPhotoInfo>? {
        return taskManager.uploadTaskList()
    }

    /**
     * Blocks the calling thread until CosConfigRepository generates the signature on
     * Dispatchers.IO. Both arguments may be null and are passed through.
     */
    override fun buildUploadKey(cosInfo: CosInfo?, sign: EasySign?): String? = runBlocking(Dispatchers.IO) { CosConfigRepository.INSTANCE.generateSign(cosInfo, sign) }

    /**
     * Joins the parts in fixed order: prefix, cosPath, "?", signature, then query. For example,
     * prefix "p/", path "a.jpg", sign "s" and query "&x=1" give "p/a.jpg?s&x=1".
     */
    override fun buildPhotoKey(cosInfo: CosInfo, sign: EasySign) = CosPrefixStore.mediaCosPrefix + cosInfo.cosPath + "?" + sign.sign + cosInfo.query

    override fun downloadPhotos(photos: List<DownloadPhotoInfo>, listener: ((DownloadPhotoInfo) -> Unit)?) {
        GlobalScope.launch {
            synchronized(weakListeners) {
                photos.forEach {
                    // Fetches or creates the list for this id and writes it back, so the first
                    // photo with an id creates its entry and later ones append to it.
                    val queue = weakListeners[it.unionId] ?: arrayListOf()
                    queue.add(WeakReference(listener))
                    weakListeners[it.unionId] = queue
                }
            }
            // Listeners are recorded before the download action is queued. The two locks are taken
            // one after the other and never nested.
            synchronized(taskManager) {
                taskManager.awaitInit(block = EnqueueDownloadsAction(taskManager, photos))
            }
        }
    }

    override fun removeAllDownloadingPhotos() {
        GlobalScope.launch {
            taskManager.awaitInit(block = RemoveAllDownloadingAction(taskManager))
        }
    }

    override fun resumeAllDownloadingPhotos() {
        GlobalScope.launch {
            synchronized(taskManager) {
                taskManager.awaitInit(block = ResumeAllDownloadAction(taskManager))
            }
        }
    }

    override fun resumeDownloadPhoto(unionID: String) {
        GlobalScope.launch {
            synchronized(taskManager) {
                taskManager.awaitInit(block = ResumeDownloadsAction(taskManager, arrayListOf(unionID)))
            }
        }
    }

    /**
     * The ids are handed to RemoveDownloadsAction as given, including a null list.
     */
    override fun removeDownload(tailItems: List<String>?) {
        GlobalScope.launch {
            synchronized(taskManager) {
                taskManager.awaitInit(block = RemoveDownloadsAction(taskManager, tailItems))
            }
        }
    }

    /**
     * Like getTask, this reads taskManager synchronously on the caller's thread.
     */
    override fun getAllTasks(): List<DownloadPhotoInfo>? {
        return taskManager.downloadTaskList()
    }

    override fun getTask(unionID: String): DownloadPhotoInfo? {
        return taskManager.downloadTask(unionID)
    }

    override suspend fun observeTasks(): Flow<List<DownloadPhotoInfo>>? {
        return withContext(Dispatchers.Default) { DownloadListFlowFn(taskManager)() }
    }

    override fun pauseDownloadPhoto(taskIDs: List<String>?) {
        GlobalScope.launch {
            synchronized(taskManager) {
                // Passes the ids to RemoveTasksAction. A null list is passed through as is.
                taskManager.awaitInit(block = RemoveTasksAction(taskManager, taskIDs))
            }
        }
    }

    override fun removeAllDownloadedPhotos() {
        GlobalScope.launch {
            taskManager.awaitInit(block = RemoveAllDownloadedAction(taskManager))
        }
    }

    /**
     * A null or empty key is ignored. Otherwise the key becomes the in-memory mediaCosPrefix that
     * buildPhotoKey prepends, and it is persisted under MEDIA_COS_PREFIX in the default_name_mmkv
     * store.
     */
    override fun onTaskRemoved(photoKey: String?) {
        photoKey?.let {
            if (photoKey.isNotEmpty()) {
                CosPrefixStore.mediaCosPrefix = it
                MMKV.mmkvWithID("default_name_mmkv", 2).putString("MEDIA_COS_PREFIX", it)
            }
        }
    }

    override fun removeAlbumTask(albumUin: AlbumUin) {
        GlobalScope.launch {
            // The album identifier goes to RemoveAlbumAction inside the coroutine.
            taskManager.awaitInit(block = RemoveAlbumAction(taskManager, albumUin))
        }
    }

    override fun removeAllUploading() {
        GlobalScope.launch {
            taskManager.awaitInit(block = RemoveAllUploadingAction(taskManager))
        }
    }

    override fun removeAllUploadedPhotos() {
        GlobalScope.launch {
            taskManager.awaitInit(block = RemoveAllUploadedAction(taskManager))
        }
    }

    override fun pauseAllDownloadingPhotos() {
        GlobalScope.launch {
            synchronized(taskManager) {
                // Runs SyncTaskNamesAction under the taskManager lock, using the same launch and
                // awaitInit path as the other locked calls.
                taskManager.awaitInit(block = SyncTaskNamesAction(taskManager))
            }
        }
    }
}
