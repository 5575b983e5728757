/*
 * Runs one photo download from Tencent COS for a DownloadPhotoInfo and reports its progress,
 * success or failure to a DownloadListener2. run() launches a coroutine that checks the record's
 * existing files and prepares a temp file. It then either builds a COS download task through
 * startDownload or resumes the existing one. The COS SDK calls back into onProgress, onSuccess and
 * onFail, which move the temp file into place, clear the running flag and forward the outcome to
 * the listener. stateLock guards the cancelled and running flags together with downloadTask, while
 * progressLock serialises listener calls; cancel and pause may arrive from other threads at any
 * point.
 */
package app.download.cache

import android.media.ExifInterface
import android.text.TextUtils
import app.common.DateUtils
import app.common.StoragePaths
import app.log.LogUtil.logInfo
import app.beacon.BeaconReporter
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi
import transmit.photo.DownloadPhotoInfo
import app.cos.config.CosConfigRepository
import app.cos.config.getCosConfig
import app.crash.CommonUtils.application
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLDownloadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.cos.xml.transfer.TransferStateListener
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 每一个相册图片下载任务
 */
class DownloadTask(
    private val callback: DownloadListener2,
    @JvmField val photoInfo: DownloadPhotoInfo
) : Runnable, CosXmlProgressListener, TransferStateListener, CosXmlResultListener {

    /**
     * Zero-length array used only as a monitor, so that checking cancelled and running and
     * creating or cancelling downloadTask happen as one step.
     */
    private val stateLock = ByteArray(0)
    private var downloadTask: COSXMLDownloadTask? = null
    /**
     * Serialises listener callbacks and guards lastProgressTime.
     */
    private val progressLock = Object()
    //上次更新进度时间
    private var lastProgressTime: Long = 0
    /**
     * True while a COS task is transferring; set after the task is created or resumed, and cleared
     * by cancel, pause, onFail and onSuccess.
     */
    private val running: AtomicBoolean = AtomicBoolean(false)
    @JvmField val cancelled: AtomicBoolean = AtomicBoolean(false)

    /**
     * 取消下载，并删除临时文件
     */
    fun cancel() {
        synchronized(stateLock) {
            cancelled.set(true)
            downloadTask?.run {
                cancel()
                running.compareAndSet(true, false)
            }
            // Deleting the partial temp file means the next run() finds it missing and resets
            // downloadedSize to 0; the finished file at getFullPath() is left alone.
            if (photoInfo.thumbPath.isNotEmpty() && File(photoInfo.thumbPath).exists()) {
                File(photoInfo.thumbPath).delete()
            }
            logInfo(TAG, "photoDownload cancel path = ${photoInfo.photoId}")
        }
    }

    /**
     * 下载请求取消
     */
    fun isCancelled(): Boolean {
        return cancelled.get()
    }

    /**
     * 更新下载状态
     *
     * @param downloadState 文件状态
     */
    fun updateState(downloadState: TransmitState) {
        photoInfo.state = downloadState
    }

    /**
     * Fetching the COS service and bucket may suspend, so the cancellation check is repeated under
     * stateLock before the transfer is created, in case cancel or pause arrived meanwhile.
     */
    private suspend fun startDownload() {
        synchronized(stateLock) {
            if (isCancelled()) {
                return
            }
        }
        val teamId = photoInfo.albumUin.teamId
        //获取cosservice
        val cosXmlService = CosConfigRepository.INSTANCE.getCosConfig(teamId)
        //获取bucket
        val bucket = CosConfigRepository.INSTANCE.getBucket(teamId)
        // Missing configuration is reported as a failure before anything is created, so
        // downloadTask stays null and a later run() comes back here.
        if (cosXmlService == null || bucket.isNullOrEmpty()) {
            synchronized(progressLock) {
                callback.onTaskError(this, TeamCode.FAIL.code)
            }
            return
        }
        val config = TransferConfig.Builder().build()
        val cosXmlTransferManager = TransferManager(cosXmlService, config)
        synchronized(stateLock) {
            if (isCancelled() || running.get()) {
                //已取消或正在下载，不需要重复下载
                return
            }
            val cosPath = photoInfo.photoId
            val task = try {
                // Splits the temp path into directory and file name, e.g. /cache/IMG_1.tmp gives
                // /cache and IMG_1.tmp; with no separator, both parts are the whole path.
                val localDir = photoInfo.thumbPath.substringBeforeLast(File.separator)
                val tempPath = photoInfo.thumbPath.substringAfterLast(File.separator)
                cosXmlTransferManager.download(
                    application,
                    bucket,
                    cosPath,
                    localDir,
                    tempPath
                )
            } catch (e: Exception) {
                logInfo(TAG, "download fail")
                callback.onTaskError(this, TeamCode.FAIL.code)
                return
            }
            // Attaching this object as listener routes the COS progress, state and result events
            // to the overrides below.
            downloadTask = task.apply {
                logInfo(
                    TAG,
                    "$teamId download bucket = $bucket, cosPath = $cosPath"
                )
                setCosXmlProgressListener(this@DownloadTask)
                setTransferStateListener(this@DownloadTask)
                setCosXmlResultListener(this@DownloadTask)
            }
            running.compareAndSet(false, true)
        }
    }

    /**
     * 停止下载
     */
    fun pause() {
        // Stops the transfer but keeps the temp file and downloadTask, so run() resumes instead of
        // restarting; it also sets cancelled, which run() and startDownload check before doing any
        // work.
        synchronized(stateLock) {
            cancelled.set(true)
            downloadTask?.run {
                pause()
                running.compareAndSet(true, false)
            }
            logInfo(TAG, "photoDownload stop path = ${photoInfo.photoId}")
        }

    }

    override fun onFail(
        request: CosXmlRequest?,
        clientException: CosXmlClientException?,
        serviceException: CosXmlServiceException?
    ) {
        synchronized(stateLock) {
            running.compareAndSet(true, false)
        }
        synchronized(progressLock) {
            logInfo(
                TAG,
                "photoDownload onFailed path = ${photoInfo.photoId}, retCode = " +
                        "${clientException?.errorCode}; msg = ${clientException?.message}; service = ${serviceException?.message}"
            )
            // Dropping the failed task makes the next run() build a new one through startDownload
            // instead of resuming this one.
            downloadTask = null
            callback.onTaskError(this, TeamCode.FAIL.code)
        }
        //通知结果
        BeaconReporter.reportEvent(
            "transmit_download",
            mapOf("scene" to "task", "result" to "${clientException?.errorCode}")
        )
    }

    override fun onProgress(progress: Long, total: Long) {
        // The percentage is only logged; with total 0 the double division gives NaN or infinity,
        // which toLong turns into 0 or Long.MAX_VALUE.
        val percent = (progress * 100.0 / total).toLong()
        synchronized(progressLock) {
            logInfo(TAG, "【$TAG】onProgress, progress = $percent")
            val currTime = System.currentTimeMillis()
            // Listener updates are throttled to one per 500 ms: with calls at t, t+300 and t+600
            // ms only the first and last pass. The first call passes because lastProgressTime
            // starts at 0.
            if (currTime - lastProgressTime > 500) {
                lastProgressTime = currTime
                callback.onTaskProgress2(this, progress, total)
            }
        }
    }

    override fun onStateChanged(state: TransferState) {
        // FAILED (ordinal 7) is reported to the callback by onFail.
    }

    override fun onSuccess(request: CosXmlRequest?, cosResult: CosXmlResult) {
        logInfo(TAG, "onSuccess temp path = ${photoInfo.thumbPath}")
        val tempFile = File(photoInfo.thumbPath)
        val localFile = File(photoInfo.getFullPath())
        // The download lands at thumbPath and is renamed to the final path; the result of renameTo
        // is ignored, and the exists check below decides whether post-processing runs.
        if (tempFile.exists()) {
            tempFile.renameTo(localFile)
        }
        if (localFile.exists()) {
            val image =
                ServiceLocator.getService(CloudAlbumApi::class.java)
                    .findImage(photoInfo.unionId, null)
            if (image != null) {
                val path = photoInfo.getFullPath()
                val isJPG = if (!TextUtils.isEmpty(path)) {
                    // Case-insensitive suffix check, so photo.jpg and PHOTO.JPEG both count.
                    val pathUpper = path.uppercase()
                    pathUpper.endsWith("JPG") || pathUpper.endsWith("JPEG")
                } else false
                if (isJPG) {
                    // runCatching keeps an unreadable file or a failed EXIF write from stopping
                    // the finish callback below.
                    kotlin.runCatching {
                        val exif = ExifInterface(photoInfo.getFullPath())
                        // EXIF DateTime is filled from the cloud record's takenDate only when the
                        // existing value parses to a non-positive time, so a valid capture time is
                        // kept.
                        if (DateUtils.parseTime(
                                exif.getAttribute(ExifInterface.TAG_DATETIME),
                                "yyyy:MM:dd HH:mm:ss"
                            ) <= 0
                        ) {
                            exif.setAttribute(
                                ExifInterface.TAG_DATETIME,
                                DateUtils.formatTime(image.takenDate, null, 2)
                            )
                            exif.saveAttributes()
                        }
                    }
                }
            }
        }

        // A task cancelled or paused during the transfer finishes without telling the listener.
        if (!isCancelled()) {
            callback.onTaskFinish(this)
        }
        synchronized(stateLock) {
            running.compareAndSet(true, false)
        }
        //通知结果
        BeaconReporter.reportEvent(
            "transmit_download",
            mapOf("scene" to "task", "result" to TeamCode.SUCC.code.toString())
        )
    }

    /**
     * Each call launches its own coroutine, so calls may overlap; the running check inside
     * startDownload's locked block keeps a second transfer from being created.
     */
    override fun run() {
        GlobalScope.launch {
            logInfo(TAG, "photoDownload run path = ${photoInfo.photoId}")
            synchronized(stateLock) {
                if (isCancelled()) {
                    return@launch
                }
            }
            val totalSize = photoInfo.totalSize
            // A record marked complete is trusted only if the final file holds exactly totalSize
            // bytes; e.g. totalSize 2048 with a 1024-byte file resets downloadedSize to 0 and
            // downloads again.
            if (photoInfo.downloadedSize == totalSize) {
                //已下载完成，直接回调下载成功
                if (photoInfo.getFullPath().isNotEmpty()) {
                    val localFile = File(photoInfo.getFullPath())
                    if (localFile.exists()) {
                        if (localFile.length() == totalSize) {
                            synchronized(progressLock) {
                                if (!isCancelled()) {
                                    callback.onTaskFinish(this@DownloadTask)
                                }
                            }
                            return@launch
                        }
                    }
                    photoInfo.downloadedSize = 0
                } else {
                    photoInfo.downloadedSize = 0
                }
            }
            // A temp path whose file is gone leaves no partial data, so the byte count restarts at
            // 0.
            if (photoInfo.thumbPath.isNotEmpty()) {
                if (!File(photoInfo.thumbPath).exists()) {
                    photoInfo.downloadedSize = 0
                }
            } else {
                try {
                    // With no temp path yet, a new IMG_*.tmp file is created in the camera cache
                    // directory and stored on the record; if creation fails, the task ends with an
                    // error.
                    val downDir = StoragePaths.getCameraCacheDir()
                    val downLoadFile: File = File.createTempFile(
                        "IMG_",
                        ".tmp",
                        downDir
                    )
                    photoInfo.thumbPath = downLoadFile.path
                    photoInfo.downloadedSize = 0
                } catch (e: Exception) {
                    synchronized(progressLock) {
                        if (!isCancelled()) {
                            callback.onTaskError(this@DownloadTask, TeamCode.FAIL.code)
                        }
                    }
                    return@launch
                }
            }
            // No task yet means a fresh start; an existing but stopped task, as after pause, is
            // resumed in place.
            if (downloadTask == null) {
                startDownload()
            } else if (!running.get()) {
                downloadTask?.resume()
                running.compareAndSet(false, true)
            }
        }
    }

    companion object {
        private const val TAG = "DownloadTask"
    }

}
