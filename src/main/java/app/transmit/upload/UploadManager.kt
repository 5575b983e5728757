/*
 * Runs queued photo uploads on a fixed thread pool. Each task is tracked in one of five lists
 * (waiting, running, paused, done, failed), changed under lock. Construction rebuilds these lists
 * from UploadCache records, drops unfinished records whose local file is gone, then schedules.
 * schedule files finished running tasks as done or failed and fails everything when there is no
 * network. It then starts the highest-priority waiting tasks until maxConcurrent are running.
 * Pause, resume and the completion and failure callbacks change task states, persist the affected
 * records through uploadCache.addUploads and call schedule again.
 */
package app.transmit.upload

import app.log.LogUtil
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi
import transmit.photo.UploadPhotoInfo
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import com.tencent.teamgallery.transmit.database.TransmitDB
import com.tencent.teamgallery.network.NetworkUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors

class UploadManager(db: TransmitDB) {

    /**
     * Monitor for the task lists. schedule takes no lock of its own, and every call to it in this
     * class is made while lock is held.
     */
    val lock = Object()

    private val maxConcurrent = 2

    /**
     * Pool size matches maxConcurrent, and schedule caps runningTasks at the same count.
     */
    val executor = Executors.newFixedThreadPool(maxConcurrent)

    val uploadCache = UploadCache(db)

    var waitingTasks = mutableListOf<UploadTask>()
    var runningTasks = mutableListOf<UploadTask>()
    var pausedTasks = mutableListOf<UploadTask>()
    var doneTasks = mutableListOf<UploadTask>()
    var failedTasks = mutableListOf<UploadTask>()

    var lastUpdateTime = 0L
    private val callback = TaskCallback()

    init {
        synchronized(lock) {
            //restore tasks
            val uploads = ArrayList<UploadPhotoInfo>()

            // Records are sorted with TaskFilter before being split by state, so each rebuilt list
            // keeps that order.
            uploadCache.uploadMap.values.sortedWith(TaskFilter())
                    .map { taskInfo ->
                        when (taskInfo.state) {
                            TransmitState.TRANS_DONE -> {
                                doneTasks.add(createTask(taskInfo))
                            }

                            TransmitState.TRANS_PAUSE -> {
                                pausedTasks.add(createTask(taskInfo))
                            }

                            else -> {
                                val path = taskInfo.photoInfo.path?.takeIf { it.isNotEmpty() }
                                val file = path?.let { File(path) }
                                if (null != file && file.exists()) {
                                    // The state is set on the record before the task is created,
                                    // so the new task starts out WAITING.
                                    taskInfo.setState(TransmitState.WAITING)
                                    waitingTasks.add(createTask(taskInfo))
                                } else {
                                    uploads.add(taskInfo)
                                }
                            }
                        }
                    }

            //未找到文件的
            uploads.takeIf { it.size > 0 }?.run {
                // Records without a local file are deleted from the DAO and the map, so the next
                // start does not restore them again.
                uploadCache.removeUploads(uploads)
            }
            //调度
            schedule()
        }
    }

    fun createTask(info: UploadPhotoInfo): UploadTask {
        return UploadPhotoTask(callback, info)
    }

    fun toUploads(list: List<UploadTask>): List<UploadPhotoInfo> {
        return list.map { return@map it.uploadInfo }
    }

    /**
     * Locked entry point to markFailed. schedule calls it while already holding lock, which works
     * because Java monitors are reentrant.
     */
    fun failAll(errorCode: Int) = synchronized(lock) {
            markFailed(errorCode)
    }

    /**
     * Builds a new HashMap on every access, so editing the result does not touch the lists. For an
     * id found in several lists, the later list in the order running, waiting, done, paused,
     * failed wins.
     */
    val tasksById: MutableMap<String, UploadTask> get() {
        val map = HashMap<String, UploadTask>()
        runningTasks.forEach {
            map[it.uploadInfo.uploadId] = it
        }
        waitingTasks.forEach {
            map[it.uploadInfo.uploadId] = it
        }
        doneTasks.forEach {
            map[it.uploadInfo.uploadId] = it
        }
        pausedTasks.forEach {
            map[it.uploadInfo.uploadId] = it
        }
        failedTasks.forEach {
            map[it.uploadInfo.uploadId] = it
        }
        return map
    }


    fun getFailedUploads(): List<UploadPhotoInfo> {
        return toUploads(failedTasks)
    }

    fun toMap(list: List<UploadTask>): MutableMap<String, UploadTask> {
        val map = HashMap<String, UploadTask>()
        list.forEach {
            map[it.uploadInfo.uploadId] = it
        }
        return map
    }

    /**
     * Only running and waiting tasks can be paused. Ids found only in other lists are ignored.
     */
    private fun getActiveTaskMap(): MutableMap<String, UploadTask> {
        val map = HashMap<String, UploadTask>()
        runningTasks.forEach {
            map[it.uploadInfo.uploadId] = it
        }
        waitingTasks.forEach {
            map[it.uploadInfo.uploadId] = it
        }
        return map
    }

    fun pause(uploadIds: List<String>?) {
        // A null or empty list returns before taking the lock.
        if (uploadIds == null || uploadIds.isEmpty()) return
        synchronized(lock) {
            val activeMap = getActiveTaskMap()
            val tasks = mutableListOf<UploadTask>()
            uploadIds.forEach {
                activeMap[it]?.let { task ->
                    tasks.add(task)
                }
            }
             // Each matched task is marked TRANS_PAUSE and told to pause before it moves from
             // waiting or running to paused.
             tasks.forEach {
                it.changeState(TransmitState.TRANS_PAUSE)
                it.pause()
                 waitingTasks.remove(it)
                 runningTasks.remove(it)
                 pausedTasks.add(it)
            }
            // When no id matched, nothing is persisted or rescheduled. Otherwise the updated
            // records are saved and schedule refills any slots the paused tasks freed.
            if (tasks.size > 0) {
                uploadCache.addUploads(toUploads(tasks))
                schedule()
            }
        }
    }

    fun resume(uploadIds: List<String>?) {
        if (uploadIds == null || uploadIds.isEmpty()) return
        synchronized(lock) {
            // Paused and failed tasks can both be resumed. An id present in both lists resolves to
            // the failed task, because it is inserted last.
            val resumableMap = HashMap<String, UploadTask>()
            pausedTasks.forEach {
                resumableMap[it.uploadInfo.uploadId] = it
            }
            failedTasks.forEach{
                resumableMap[it.uploadInfo.uploadId] = it
            }

            val pauseTaskList = mutableListOf<UploadTask>()
            uploadIds.forEach {
                resumableMap[it]?.let { task ->
                    pauseTaskList.add(task)
                }
            }
            if (pauseTaskList.size > 0) {
                pauseTaskList.forEach {
                    // The task is set to WAITING before schedule runs, so schedule may start it at
                    // once if a slot is free.
                    it.changeState(TransmitState.WAITING)
                     pausedTasks.remove(it)
                    failedTasks.remove(it)
                    waitingTasks += it
                }
                waitingTasks.takeIf{it.size>0}?.apply {
                    waitingTasks.sortWith(PriorityComparator())
                }
                uploadCache.addUploads(toUploads(pauseTaskList))
                schedule()
            }
        }
    }

    /**
     * Caller must hold lock. Running, waiting and already-failed tasks all get TRANS_FAIL, the
     * error code in retryCount, and a pause call. Paused and done tasks are untouched.
     */
    private fun markFailed(errorCode: Int) {
        val failed = mutableListOf<UploadTask>().apply {
            addAll(runningTasks)
            addAll(waitingTasks)
            addAll(failedTasks)
        }
        failed.forEach {
            it.changeState(TransmitState.TRANS_FAIL)
            it.uploadInfo.retryCount = errorCode
            it.pause()
            // A task that had already failed is re-marked with the new code but not added to
            // failedTasks twice.
            if (!failedTasks.contains(it)) {
                failedTasks.add(it)
            }
        }
        // Both lists are emptied after their tasks were copied into failed, so no task stays in
        // two lists.
        waitingTasks.clear()
        runningTasks.clear()
        if (failed.size > 0) {
            uploadCache.addUploads(toUploads(failed))
        }
    }

    fun schedule() {
        /**
         * 遍历进行中的任务，进行归类
         */
        val iterator = runningTasks.iterator()
        // The explicit iterator lets finished tasks be removed while iterating without a
        // ConcurrentModificationException. Tasks still in progress stay in runningTasks.
        while (iterator.hasNext()) {
            iterator.next().let {
                val state = it.uploadInfo.state
                // DONE and FAIL states are written to uploadInfo by the callbacks before they call
                // schedule.
                if (state == TransmitState.TRANS_DONE) {
                    if (doneTasks.contains(it).not()) {
                        doneTasks.add(it)
                    }
                    iterator.remove()
                } else if (state == TransmitState.TRANS_FAIL) {
                    if (failedTasks.contains(it).not()) {
                        failedTasks.add(it)
                    }
                    iterator.remove()
                }
            }
        }
        //本地无网络了，就没什么希望了，直接全部失败
        if (!NetworkUtils.isActiveNetworkConnected()) {
            // This fails every running and waiting task with NETWORK_ERROR and empties
            // waitingTasks, so the fill loop below starts nothing.
            failAll(TeamCode.NETWORK_ERROR.code)
        }

        /**
         * 刷新准备用以上传的任务列表
         */
        while (runningTasks.size < maxConcurrent && waitingTasks.isNotEmpty()) {
            // Re-sorted on each pass, so the first entry is always the highest priority among
            // those still waiting.
            waitingTasks.sortWith(TaskTimeComparator())
            waitingTasks.first().let {
                waitingTasks.removeFirst()
                // A task already running is dropped from waiting without being started a second
                // time.
                if (!runningTasks.contains(it)) {
                    it.changeState(TransmitState.TRANS_ING)
                    runningTasks.add(it)
                    // started is reset before the task is handed to the executor.
                    it.started.set(false)
                    System.currentTimeMillis()
                    executor.execute(it)
                }
            }
        }
    }

    /**
     * Task reports come in here. Completion and failure take lock because they change task state
     * and call schedule. Progress only updates and persists the record.
     */
    inner class TaskCallback : UploadCallback {

        override fun onProgress(uploadTask: UploadTask, uploaded: Long, total: Long) {
            // Reports from cancelled tasks are ignored, so a paused or failed task's record is not
            // overwritten.
            if (uploadTask.isCancelled()) {
                return
            }

            val d: UploadPhotoInfo = uploadTask.uploadInfo
            // startTime holds the bytes uploaded so far and photoInfo.size the total. retryCount
            // goes back to 0 because it also carries the last error code.
            d.startTime = uploaded
            d.photoInfo.size = total
            d.retryCount = 0

            // Every progress report writes the record to the DAO, without taking lock.
            uploadCache.addUploads(ArrayList<UploadPhotoInfo>(1).apply { this.add(uploadTask.uploadInfo) })
        }

        override fun onComplete(uploadTask: UploadTask) {
            synchronized(lock) {
                if (uploadTask.isCancelled()) {
                    return
                }
                val d: UploadPhotoInfo = uploadTask.uploadInfo
                LogUtil.logInfo(logTag, "path = " + d.photoInfo.path)
                // The state is set before schedule, so schedule moves this task from running to
                // done and starts the next waiting one.
                d.setState(TransmitState.TRANS_DONE)
                d.endTime = System.currentTimeMillis()
                // startTime is set to the full size, so the completed record shows every byte as
                // uploaded.
                d.startTime = d.photoInfo.size
                d.retryCount = 0
                val cloudAlbumApi = ServiceLocator.getBlock(CloudAlbumApi::class.java)
                // The callback handed to observeImages refreshes the same album through
                // refreshAlbums.
                cloudAlbumApi.observeImages(d.albumUin) { _, _ -> cloudAlbumApi.refreshAlbums(d.albumUin, null) }

                schedule()
                uploadCache.addUploads(ArrayList<UploadPhotoInfo>(1).apply { this.add(uploadTask.uploadInfo) })
            }
        }

        override fun onFailed(uploadTask: UploadTask, errorCode: Int) {
            synchronized(lock) {
                if (uploadTask.isCancelled()) {
                    return
                }

                val d: UploadPhotoInfo = uploadTask.uploadInfo
                // TRANS_FAIL is set before schedule, so schedule moves the task into failedTasks
                // and frees its slot. The error code is kept in retryCount.
                d.setState(TransmitState.TRANS_FAIL)
                d.retryCount = errorCode
                LogUtil.logInfo(logTag, "path = " + d.photoInfo.path + ", err = " + errorCode)
                schedule()
                uploadCache.addUploads(ArrayList<UploadPhotoInfo>(1).apply { this.add(uploadTask.uploadInfo) })
            }
        }

    }


    /**
     * Orders by uploadInfo.priority descending by comparing o2 before o1, e.g. priorities 1 and 5
     * sort as 5 then 1. Elements are cast to UploadTask, so any other type throws
     * ClassCastException.
     */
    class TaskTimeComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            return compareValues((o2 as UploadTask).uploadInfo.priority, (o1 as UploadTask).uploadInfo.priority)
        }
    }

    companion object {
        private const val logTag = "b"
    }


}
