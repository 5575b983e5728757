/*
 * Watches the upload and download lists exposed by TransmitImpl, turns every change into one
 * status tip, and forwards per-item state events through ConfigHolder.config. observeTransmitEvent
 * starts two collectors: listenerUp receives upload lists and fetches the current downloads, and
 * listenerDown does the reverse, so each emission summarizes both sides in showTransmitSummary.
 * The minTime and maxTime fields persist across summary calls and mark the window of creation
 * times of items that were waiting or transferring. downloadObserver is lateinit and read under
 * its own lock, so it must be assigned before the first download list arrives.
 */
package app.transmit.event

import app.common.ConfigHolder
import app.log.LogUtil
import app.gallavia.GallaViaUploadController
import app.transmit.TransmitImpl
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import com.tencent.teamgallery.widget.toast.TipType
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import service.event.DownloadEvent
import service.event.TransmitStateEvent
import service.event.UploadEvent
import transmit.photo.DownloadPhotoInfo
import transmit.photo.UploadPhotoInfo

object EventTransmit {
    /**
     * Window of createTime values seen among waiting or transferring items since both sides were
     * last idle; the reset values MAX_VALUE and 0 make an empty window that no time can fall
     * inside.
     */
    private var minTime = Long.MAX_VALUE
    private var maxTime = 0L

    //下载监听
    lateinit var downloadObserver: HashMap<String, ArrayList<WeakReference<(DownloadPhotoInfo) -> Unit>>>

    // 同时监听上传和下载任务列表
    fun observeTransmitEvent() {
        // Each call launches a fresh pair of collectors in GlobalScope, not tied to any lifecycle,
        // so calling it twice doubles every summary and event.
        GlobalScope.launch {
            val upJob = launch {
                listenerUp()
            }

            val downJob = launch {
                listenerDown()
            }

            // The parent coroutine stays alive until both flows complete; a failure in one child
            // cancels the other.
            upJob.join()
            downJob.join()
        }
    }

    /**
     * Both collectors can call this concurrently, and it reads and writes minTime and maxTime, so
     * the whole summary runs under the object's lock.
     */
    @Synchronized
    private fun showTransmitSummary(
        uploads: List<UploadPhotoInfo>,
        downloads: List<DownloadPhotoInfo>,
    ) {
        val unfinishedUpload = uploads.filter {
            it.completed.not()
        }
        val unfinishedDownload = downloads.filter {
            it.finished.not()
        }
        //更新上下传最早时间
        val uploadingNow = unfinishedUpload.filter {
            // Only waiting or transferring items widen the window, and their count decides whether
            // a progress tip is shown.
            it.state == TransmitState.TRANS_ING || it.state == TransmitState.WAITING
        }.onEach {
            val candidateTime = it.createTime
            if (candidateTime < minTime) minTime = candidateTime
            if (candidateTime > maxTime) maxTime = candidateTime
        }.size
        val downloadingNow = unfinishedDownload.filter {
            it.state == TransmitState.TRANS_ING || it.state == TransmitState.WAITING
        }.onEach {
            val candidateTime = it.createTime
            if (candidateTime < minTime) minTime = candidateTime
            if (candidateTime > maxTime) maxTime = candidateTime
        }.size
        //最早时间内上传任务
        val validUploadTasks = unfinishedUpload.filter {
            // Unfinished items created inside the window are counted; e.g. active items created at
            // 100 and 300 give a window of 100..300, so a failed item from 200 counts and one from
            // 50 does not.
            val current = it.createTime
            (minTime > current || maxTime < current).not()
        }
        var validUploadCount = 0
        var successUploadCount = 0
        var failedUploadCount = 0
        var spaceFullCount = 0
        validUploadTasks.onEach {
            validUploadCount++
            when (it.state) {
                TransmitState.TRANS_FAIL -> {
                    failedUploadCount++
                    if (it.retryCount == TeamCode.RET_STORAGE_FULL.code) {
                        spaceFullCount++
                    }
                }
                TransmitState.TRANS_DONE -> successUploadCount++
                else -> {}
            }
        }
        //最早时间内下载任务
        val validDownloadTasks = unfinishedDownload.filter {
            val current = it.createTime
            (minTime > current || maxTime < current).not()
        }
        var validDownloadCount = 0
        var successDownloadCount = 0
        var failedDownloadCount = 0

        validDownloadTasks.onEach {
            validDownloadCount++
            when (it.state) {
                TransmitState.TRANS_FAIL -> failedDownloadCount++
                TransmitState.TRANS_DONE -> successDownloadCount++
                else -> {}
            }
        }
        val uploadPauseCount = unfinishedUpload.filter {
            it.state == TransmitState.TRANS_PAUSE
        }.size
        val downloadPauseCount = unfinishedDownload.filter {
            it.state == TransmitState.TRANS_PAUSE
        }.size
        // The reset comes after counting, so a call where nothing is active still reports the
        // window left by earlier calls; the next such call finds an empty window and zero failures
        // and successes.
        if (uploadingNow == 0 && downloadingNow == 0) {
            //上下传都没在进行的时候时间归位
            minTime = Long.MAX_VALUE
            maxTime = 0L
        }
        when {
            // Priority: active transfers, then storage full, failures, successes, pauses, and
            // finally an empty tip. The first event argument is 0 for mixed, 1 for upload, 2 for
            // download and 3 for storage full.
            uploadingNow > 0 || downloadingNow > 0 -> {
                val totalProgress = validUploadCount + validDownloadCount
                // Items in the window that are no longer active count as done; e.g. 5 windowed
                // items with 2 active shows 3/5.
                val current = totalProgress - (uploadingNow + downloadingNow)
                when {
                    uploadingNow > 0 && downloadingNow > 0 -> {
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                0, "正在传输 ${current}/${totalProgress}",
                                TipType.TYPE_LOADING
                            )
                        )
                    }
                    // The outer guard ensures downloads are active here.
                    uploadingNow == 0 -> {
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                2, "正在下载 ${current}/${totalProgress}",
                                TipType.TYPE_LOADING
                            )
                        )
                    }
                    downloadingNow == 0 -> {
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                1, "正在上传  ${current}/${totalProgress}",
                                TipType.TYPE_LOADING
                            )
                        )
                    }
                }
            }
            // Storage-full wins over the generic failure count even when downloads also failed.
            spaceFullCount > 0 -> {
                ConfigHolder.config.post(
                    TransmitStateEvent(
                        3,  "存储空间已满，上传失败，点击为团队扩容",
                        TipType.TYPE_RED
                    )
                )
            }
            failedUploadCount > 0 || failedDownloadCount > 0 -> {
                when {
                    failedUploadCount > 0 && failedDownloadCount > 0 -> {
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                0,
                                "${(failedUploadCount + failedDownloadCount)} 项传输失败",
                                TipType.TYPE_RED
                            )
                        )
                    }
                    // Only downloads failed, so the sum equals failedDownloadCount.
                    failedUploadCount == 0 -> {//下载失败
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                2,
                                "${(failedUploadCount + failedDownloadCount)} 项下载失败",
                                TipType.TYPE_RED
                            )
                        )
                    }
                    // Reached with failed uploads only; downloadingNow is zero here because the
                    // active branch did not match.
                    downloadingNow == 0 -> {
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                1,
                                "${(failedUploadCount + failedDownloadCount)} 项上传失败",
                                TipType.TYPE_RED
                            )
                        )
                    }
                }
            }
            successUploadCount > 0 || successDownloadCount > 0 -> {
                when {
                    successUploadCount > 0 && successDownloadCount > 0 -> {
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                0,
                                "${(successUploadCount + successDownloadCount)} 项传输成功",
                                TipType.TYPE_GREEN
                            )
                        )
                    }
                    // Only downloads succeeded, so the sum equals successDownloadCount.
                    successUploadCount == 0 -> {
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                2,
                                "${(successUploadCount + successDownloadCount)} 项下载成功",
                                TipType.TYPE_GREEN
                            )
                        )
                    }
                    successDownloadCount == 0 -> {
                        ConfigHolder.config.post(
                            TransmitStateEvent(
                                1,
                                "${(successUploadCount + successDownloadCount)} 项上传成功",
                                TipType.TYPE_GREEN
                            )
                        )
                    }
                }
            }
            // Pauses are counted over all unfinished items, not just the window, so they are still
            // reported after the window resets.
            uploadPauseCount > 0 || downloadPauseCount > 0 -> {
                val pauseCount = uploadPauseCount + downloadPauseCount
                ConfigHolder.config.post(
                    TransmitStateEvent(
                        0,
                        "${pauseCount} 项暂停",
                        TipType.TYPE_WHITE
                    )
                )
            }
            else -> {
                // TYPE_UN with empty text is posted when nothing in the window or paused remains.
                ConfigHolder.config.post(TransmitStateEvent(0, "", TipType.TYPE_UN))
            }
        }
    }

    /**
     * Each emitted download list triggers a combined summary, observer callbacks and
     * DownloadEvents; collectLatest abandons work on an older list once a newer one arrives.
     */
    private suspend fun listenerDown() {
        LogUtil.logErrorDefault("devuser","listenerDown: ")
        TransmitImpl.INSTANCE.observeTasks()?.apply {
            collectLatest {
                LogUtil.logErrorDefault("devuser","down: ${it.size}")
                // A null upload list is summarized as empty.
                showTransmitSummary(TransmitImpl.INSTANCE.getAllPhotos() ?: mutableListOf(), it)
                // The observer list is copied under the map lock so callbacks run without holding
                // it; references already cleared are skipped.
                it.forEach { task ->
                    synchronized(downloadObserver) { downloadObserver[task.unionId]?.toList() }?.forEach { item ->
                        item.get()?.invoke(task)
                    }
                    // Only transferring, done and failed downloads post a DownloadEvent;
                    // not-started, waiting and paused items post nothing.
                    when (task.state) {
                        TransmitState.NOT_TRANS, TransmitState.WAITING -> {
                        }
                        TransmitState.TRANS_PAUSE -> {
                        }
                        TransmitState.TRANS_ING, TransmitState.TRANS_DONE, TransmitState.TRANS_FAIL -> {
                            // Every emission walks the whole list, so a finished item is posted
                            // again on each later emission.
                            ConfigHolder.config.post(DownloadEvent(task.unionId,task.state))
                        }
                    }
                }
            }
        }
    }
    /**
     * Mirrors listenerDown for uploads, without per-item observers; the summary pairs each upload
     * list with the current downloads.
     */
    private suspend fun listenerUp(){
        LogUtil.logErrorDefault("devuser","listenerUp: ")
        TransmitImpl.INSTANCE.observePhotos()?.apply {
            collectLatest {
                LogUtil.logErrorDefault("devuser","up: ${it.size}")
                // A null download list is summarized as empty.
                showTransmitSummary(it, TransmitImpl.INSTANCE.getAllTasks() ?: mutableListOf())
                it.forEach { task ->
                    when (task.state) {
                        TransmitState.NOT_TRANS, TransmitState.WAITING -> {
                        }
                        TransmitState.TRANS_PAUSE -> {
                        }
                        TransmitState.TRANS_DONE -> {
                            // Finished uploads also call GallaViaUploadController.addItem before
                            // their UploadEvent, repeated on every emission that still contains
                            // them.
                            GallaViaUploadController.addItem(1600154)
                            ConfigHolder.config.post(UploadEvent(task.uploadId,task.state))
                        }
                        TransmitState.TRANS_ING, TransmitState.TRANS_FAIL -> {
                            // Transferring and failed uploads post an UploadEvent carrying the
                            // current state.
                            ConfigHolder.config.post(UploadEvent(task.uploadId,task.state))
                        }
                    }
                }
            }
        }
    }
}
