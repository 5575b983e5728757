/*
 * Queues photos for download while holding the download manager's lock. Each photo is looked up by
 * unionId in the running, waiting, paused and failed task maps: running or waiting matches are
 * skipped, paused or failed matches are collected for requeueing, and the rest become new
 * DownloadTasks. New tasks with no directory get a non-colliding file name in the camera
 * directory, are marked WAITING, and are written to the task store. Requeued tasks are moved back
 * to waiting and re-added to the store. The waiting queue is then sorted and scheduleNext runs.
 */
package app.transfer.action

import app.crash.CommonUtils
import app.common.StoragePaths
import app.download.cache.DownloadTask
import app.download.cache.PutDownloadsAction
import app.download.cache.TaskPriorityComparator
import app.download.cache.UploadSyncAction
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import transmit.photo.DownloadPhotoInfo
import java.util.Collections

internal class EnqueueDownloadsAction(
    private val master: TransmitMaster,
    private val tasks: List<DownloadPhotoInfo>?,
) : () -> Unit? {

    override fun invoke(): Unit? {
        // Null means no download manager exists, which is the case before login or after destroy.
        val downloadManager = master.downloadManager ?: return null
        // A null or empty list returns Unit, the same value as a successful enqueue.
        if (tasks.isNullOrEmpty()) return Unit

        // The lock keeps the four task lists stable between building the lookup maps and changing
        // the lists below.
        synchronized(downloadManager.lock) {
            val runningTaskMap = downloadManager.mapTasksByName(downloadManager.runningTasks)
            val waitingTaskMap = downloadManager.mapTasksByName(downloadManager.waitingTasks)
            val pausedTaskMap = downloadManager.mapTasksByName(downloadManager.pausedTasks)
            val failedTaskMap = downloadManager.mapTasksByName(downloadManager.failedTasks)

            val newTasks = mutableListOf<DownloadTask>()
            val failedTasks = mutableListOf<DownloadTask>()
            tasks.forEach { photo ->
                if (runningTaskMap[photo.unionId] != null) {
                    return@forEach
                }
                if (waitingTaskMap[photo.unionId] != null) {
                    return@forEach
                }
                // Paused or failed photos are requeued through their own task rather than added as
                // new records.
                if (pausedTaskMap[photo.unionId] != null) {
                    failedTasks.add(pausedTaskMap.getValue(photo.unionId))
                    return@forEach
                }

                if (failedTaskMap[photo.unionId] != null) {
                    failedTasks.add(failedTaskMap.getValue(photo.unionId))
                    return@forEach
                }

                // The counter rises by one per new photo and is added to the clock, so photos
                // queued in the same millisecond still get distinct start times: with
                // lastUpdateTime 4, two photos at clock T get T+5 and T+6.
                if (downloadManager.lastUpdateTime < Long.MAX_VALUE) {
                    downloadManager.lastUpdateTime += 1L
                }
                photo.startTime = System.currentTimeMillis() + downloadManager.lastUpdateTime
                newTasks.add(DownloadTask(downloadManager.listener, photo))
            }
            if (newTasks.isNotEmpty()) {
                newTasks.forEach {
                    val photo = it.photoInfo
                    // Only photos without a target directory are renamed; a photo that already has
                    // a dirPath keeps its name.
                    if (photo.dirPath.isEmpty()) {
                        // The extension is whatever follows the last dot. A missing extension or
                        // HEIC becomes jpg, so "IMG_1.HEIC" targets "IMG_1.jpg" and "scan" targets
                        // "scan.jpg".
                        var extension = photo.fileName.substringAfterLast('.', "")
                        if (extension.isEmpty()) {
                            extension = "jpg"
                        } else {
                            if (extension.equals("heic", ignoreCase = true)) {
                                extension = "jpg"
                            }
                        }
                        val cameraDir = StoragePaths.getCameraDir()
                        var targetFileName = "${photo.fileName.substringBeforeLast('.')}.$extension"
                        // On a clash, a counter suffix is tried from 1 upward until isFileNameFree
                        // accepts the name. If "IMG_1.jpg" is taken, "IMG_1(1).jpg" is tried, then
                        // "IMG_1(2).jpg", and so on.
                        if (!downloadManager.isFileNameFree(cameraDir, targetFileName)) {
                            var i = 1
                            while (true) {
                                val newTargetFileName =
                                    "${targetFileName.substringBeforeLast('.')}($i).$extension"
                                if (downloadManager.isFileNameFree(cameraDir, newTargetFileName)) {
                                    targetFileName = newTargetFileName
                                    break
                                }
                                i++
                            }
                        }
                        photo.dirPath = cameraDir
                        photo.fileName = targetFileName
                    }
                    // Tasks join the in-memory waiting queue before the store write, and all of
                    // this happens under the manager lock.
                    it.updateState(TransmitState.WAITING)
                    downloadManager.waitingTasks.add(it)
                }

                val store = downloadManager.taskStore
                val records = downloadManager.toRecords(newTasks)
                // The store's map has its own lock for this write. Both actions are built over the
                // same record list.
                synchronized(store.downloadMap) {
                    CommonUtils.runIfTrue(
                        UploadSyncAction(store, records),
                        PutDownloadsAction(store, records)
                    )
                }
            }
            if (failedTasks.isNotEmpty()) {
                // Removing from both the failed and the paused lists covers whichever list the
                // task came from.
                failedTasks.forEach {
                    downloadManager.failedTasks.remove(it)
                    downloadManager.pausedTasks.remove(it)
                    it.updateState(TransmitState.WAITING)
                    downloadManager.waitingTasks.add(it)
                }

                val records = downloadManager.toRecords(failedTasks)
                // Requeued records go through addDownloads rather than the path used for new
                // records.
                downloadManager.taskStore.addDownloads(records)
            }
            // Sorting happens after both new and requeued tasks are appended, so scheduleNext sees
            // the queue in TaskPriorityComparator order.
            if (downloadManager.waitingTasks.size > 0) {
                Collections.sort(downloadManager.waitingTasks, TaskPriorityComparator())
            }
            // scheduleNext is called even when nothing was queued, and it still runs under the
            // lock.
            downloadManager.scheduleNext()
        }
        return Unit
    }
}
