/*
 * Queues photos for upload under the upload manager's lock. Each uploadId is checked against the
 * running, waiting, paused and failed lists. Running and waiting ones are skipped, paused and
 * failed ones move back to waiting, and others become new tasks only if their source file exists.
 * New and requeued tasks are added to the upload cache, the waiting list is sorted by
 * PriorityComparator, and schedule() runs.
 */
package app.transfer.action

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import app.transmit.upload.UploadTask
import app.transmit.upload.PriorityComparator
import transmit.photo.UploadPhotoInfo
import app.log.LogUtil
import java.io.File
import java.util.Collections

/**
 * 上传照片
 */
class UploadPhotosAction(private val owner: TransmitMaster, private val uploads: List<UploadPhotoInfo>?) : () -> Unit? {
    override fun invoke(): Unit? {
        LogUtil.logInfo(TransmitMaster.TAG, "xxx uploadPhotos")
        return owner.uploadManager?.run {
            // Null or empty input returns Unit before locking and without scheduling.
            if (uploads.isNullOrEmpty()) {
                return@run
            }

            synchronized(lock) {
                // Maps are built once per call, so each upload is found by uploadId without
                // scanning the lists again.
                val runningMap = toMap(runningTasks)
                val waitingMap = toMap(waitingTasks)
                val pauseMap = toMap(pausedTasks)
                val failMap = toMap(failedTasks)
                val newTasks = mutableListOf<UploadTask>()
                val updateTasks = mutableListOf<UploadTask>()
                for (upload in uploads) {
                    // The done list is not checked, so an uploadId held only in doneTasks is
                    // treated as a new upload.
                    if (runningMap[upload.uploadId] == null && waitingMap[upload.uploadId] == null) {
                        // Paused or failed uploads are queued again through their own task, and
                        // their cache entries are updated rather than added.
                        if (pauseMap[upload.uploadId] != null) {
                            updateTasks.add(pauseMap.getValue(upload.uploadId))
                            continue
                        }
                        if (failMap[upload.uploadId] != null) {
                            updateTasks.add(failMap.getValue(upload.uploadId))
                            continue
                        }
                        var sourcePath: String? = upload.photoInfo.path
                        // An empty path counts as missing, so such an upload, like one whose file
                        // is absent, is dropped without a task.
                        if (sourcePath?.isEmpty() == true) {
                            sourcePath = null
                        }
                        if (sourcePath != null && File(sourcePath).exists()) {
                            // The guard stops the counter from overflowing past Long.MAX_VALUE.
                            if (lastUpdateTime < Long.MAX_VALUE) {
                                lastUpdateTime++
                            }
                            // The current time plus a rising counter; at time 1000 with the
                            // counter at 4 the value is 1004, and the next photo in the same
                            // millisecond gets 1005, so values stay distinct.
                            upload.uploadedSize = System.currentTimeMillis() + lastUpdateTime
                            newTasks.add(createTask(upload))
                        }
                    }
                }

                if (newTasks.size > 0) {
                    for (task in newTasks) {
                        // New tasks are set to WAITING before they join the queue.
                        task.changeState(TransmitState.WAITING)
                        waitingTasks.add(task)
                    }
                    uploadCache.addUploads(toUploads(newTasks))
                }

                if (updateTasks.size > 0) {
                    for (task in updateTasks) {
                        // The task is removed from both lists because the code does not keep which
                        // one held it; removing from the other has no effect.
                        failedTasks.remove(task)
                        pausedTasks.remove(task)
                        task.changeState(TransmitState.WAITING)
                        waitingTasks.add(task)
                    }
                    uploadCache.addUploads(toUploads(updateTasks))
                }
                if (waitingTasks.size > 0) {
                    // Sorting after all additions orders new and requeued tasks together before
                    // schedule() runs.
                    Collections.sort(waitingTasks, PriorityComparator())
                }
                // schedule() runs even when no task was added.
                schedule()
            }
        }
    }
}
