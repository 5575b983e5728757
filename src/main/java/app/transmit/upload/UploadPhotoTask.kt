/*
 * Uploads one photo or video to COS storage in two phases. First, run asks the server for upload
 * permission through initUpload. Unless the server says the file is already complete, startUpload
 * then builds a COS transfer from the first returned config and registers this object as its
 * progress, state and result listener. Once the transfer starts, the outcome comes back through
 * onSuccess, which confirms with checkUploadSucc before calling onComplete or onFailed, or through
 * onFail, which reports failure directly. Two monitors guard the shared state: lock covers
 * uploadTask and the uploading flag around cancel, pause and start, while callbackLock serializes
 * calls into the UploadCallback.
 */
package app.transmit.upload

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.cos.xml.transfer.TransferStateListener
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo
import com.tencent.teamgallery.transmit.protocol.UploadPhotoInfoReq
import com.tencent.teamgallery.transmit.protocol.UploadPhotoInfoResp
import app.config.ConfigManager
import app.config.DeviceConstants
import app.cos.config.CosConfigRepository
import app.cos.config.getCosConfig
import app.log.LogUtil
import app.beacon.BeaconReporter
import app.crash.CommonUtils
import app.crash.CommonUtils.isVideoMedia
import service.api.NetworkApi
import service.account.AccountBridge
import service.team.TeamManager
import service.ServiceLocator
import transmit.photo.UploadPhotoInfo
import kotlinx.coroutines.runBlocking
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers itself on the COS task it creates in startUpload, so the listener overrides below are
 * how the result of a started transfer reaches the callback.
 */
internal class UploadPhotoTask(
    callback: UploadCallback, uploadPhotoInfo: UploadPhotoInfo)
    : UploadTask(uploadPhotoInfo), CosXmlProgressListener, TransferStateListener, CosXmlResultListener {
    private val listener = callback
    /**
     * Empty array used only as a monitor: it guards uploadTask, the uploading flag and the stop
     * checks, so cancel or pause cannot interleave with startUpload creating the task or with run
     * resuming it.
     */
    private val lock = ByteArray(0)
    /**
     * Millisecond timestamp of the last progress report that came more than
     * UPLOAD_PROGRESS_INTERVAL after the previous one; only onProgress reads or writes it.
     */
    private var lastProgressTime = 0L
    /**
     * True while the COS task is treated as transferring. It is set when the task is created or
     * resumed, and cleared on cancel, on a successful pause, on failure and on success; run and
     * startUpload check it so a transfer is not started twice.
     */
    private val uploading = AtomicBoolean(false)
    /**
     * Null until startUpload creates the transfer; once it is set, a later run resumes this task
     * instead of creating a new one.
     */
    private var uploadTask : COSXMLUploadTask? = null

    override fun cancel() {
        synchronized(lock){
            super.cancel()
            // With no COS task yet, only the base class cancel state changes, and the canceled and
            // isStopped checks in run and startUpload observe it.
            uploadTask?.let {
                it.cancel()
                uploading.compareAndSet(true, false)
            }
            LogUtil.logInfo(TAG, "photoUpload cancel path = ${uploadInfo.photoInfo.path}")
        }
    }
    override fun pause() {
        synchronized(lock) {
            super.pause()
            val stopResult = uploadTask?.run {
                // pauseSafely returns whether the pause took effect. The flag drops to false only
                // on success; on failure compareAndSet(true, true) leaves it set. With no task,
                // stopResult is false.
                pauseSafely().also {
                    uploading.compareAndSet(true, !it)
                }
            } ?: false
            LogUtil.logInfo(TAG, "photoUpload stop succ=$stopResult path = ${uploadInfo.photoInfo.path}")
        }
    }

    override fun run() {
        runBlocking {
            LogUtil.logInfo(TAG, "photoUpload run path = ${uploadInfo.photoInfo.path}")
            synchronized(lock) {
                // If cancel came before this run, no server request is made and no callback fires.
                if (canceled.get()) {
                    return@runBlocking
                }
            }

            // A task already exists from an earlier run, for example after a pause. The server is
            // asked again before resuming, so a file it already holds is reported complete instead
            // of transferring more.
            if (uploadTask != null) {
                val initUploadResp = initUpload()
                if (initUploadResp != null) {
                    if (initUploadResp.retcode == TeamCode.SUCC.code) {
                        synchronized(lock) {
                            if (!isStopped()) {
                                // Skips the resume while the task is still marked uploading, for
                                // example after pauseSafely returned false.
                                if (!uploading.get()) {
                                    uploadTask?.resume()
                                    uploading.compareAndSet(false, true)
                                    System.currentTimeMillis()
                                }
                            }
                        }
                    } else if (initUploadResp.retcode == TeamCode.RET_UPLOAD_COMPLETE.code) {
                        synchronized(callbackLock) {
                            if (!isStopped()) {
                                listener.onComplete(this@UploadPhotoTask)
                            }
                        }
                    } else {
                        // Any other server code is passed to onFailed unchanged.
                        synchronized(callbackLock) {
                            listener.onFailed(this@UploadPhotoTask, initUploadResp.retcode)
                        }
                    }
                } else {
                    // A null response comes from initUpload catching a TeamException; it is
                    // reported as the generic FAIL code.
                    synchronized(callbackLock) {
                        listener.onFailed(this@UploadPhotoTask, TeamCode.FAIL.code)
                    }
                }
            } else {
                val initUploadResp = initUpload()
                if (initUploadResp != null) {
                    if (initUploadResp.retcode == TeamCode.RET_UPLOAD_COMPLETE.code) {
                        synchronized(callbackLock) {
                            if (!isStopped()) {
                                listener.onComplete(this@UploadPhotoTask)
                            }
                        }
                    } else {
                        // startUpload rejects any code other than SUCC itself, so failure codes
                        // from the server still reach onFailed through it.
                        startUpload(initUploadResp)
                    }
                } else {
                    synchronized(callbackLock) {
                        listener.onFailed(this@UploadPhotoTask, TeamCode.FAIL.code)
                    }
                }
            }
        }
    }

    /**
     * 申请上传
     */
    private suspend fun initUpload(): UploadPhotoInfoResp? {
        // Only TeamException is caught and turned into null; other exceptions from building the
        // request or from the network call propagate out of run.
        val info = try {
            val mediaInfo = uploadInfo.photoInfo
            val photoInfo = PhotoInfo().apply {
                filename = mediaInfo.fileName
                width = mediaInfo.width
                height = mediaInfo.height
                latitude = mediaInfo.latitude
                longitude = mediaInfo.longitude
                rotation = mediaInfo.orientation
                videoDuration = mediaInfo.videoDuration
                size = mediaInfo.size
                date = mediaInfo.takenDate
                sha = mediaInfo.sha
                albumId = uploadInfo.albumUin.albumId
                uploadDate = uploadInfo.createTime
                fileType = if (mediaInfo.isVideoMedia()) 1 else 0
                // Takes the text after the last dot, e.g. "trip.tar.jpg" gives "jpg"; a name
                // without a dot gives an empty string.
                fileNameExt = mediaInfo.fileName.substringAfterLast(".", "")
            }
            // 没有 sha 时按文件内容计算 SHA-1
            if (photoInfo.sha.isNullOrEmpty()) {
                val path = uploadInfo.photoInfo.path
                var stream: FileInputStream? = null
                photoInfo.sha = try {
                    stream = FileInputStream(path)
                    val digest = MessageDigest.getInstance("SHA-1")
                    // Reads in 64 KiB chunks so the file is never held whole in memory; only the
                    // returned byte count is fed to the digest, because the last chunk is usually
                    // shorter than the buffer.
                    val buffer = ByteArray(65536)
                    while (true) {
                        val read = stream.read(buffer, 0, 65536)
                        if (read == -1) {
                            break
                        }
                        digest.update(buffer, 0, read)
                    }
                    CommonUtils.bytesToHex(digest.digest())
                } catch (e: IOException) {
                    LogUtil.logError("DigestUtils", e)
                    null
                } catch (e: NoSuchAlgorithmException) {
                    LogUtil.logError("DigestUtils", e)
                    null
                } finally {
                    // Close failures are ignored so they cannot replace the digest result or an
                    // exception already being handled.
                    try {
                        stream?.close()
                    } catch (e: Exception) {
                    }
                }
            }
            // The request carries a single PhotoInfo plus account and device details. The reply is
            // parsed into a fresh UploadPhotoInfoResp and cast to the nullable type, so a null
            // return also reaches run as null.
            UploadPhotoInfoReq().also {
                it.uploadPhotoList = arrayListOf(photoInfo)
            }.also {
                val accountInfo = AccountInfo()
                val account = ServiceLocator.getBlock(AccountBridge::class.java)
                accountInfo.login_key = account.token
                accountInfo.openId = account.region
                accountInfo.unionId = account.avatarUrl
                ServiceLocator.getBlock(TeamManager::class.java).currentTeam?.let { team ->
                    accountInfo.teamId = team.teamId
                }
                accountInfo.device_info = DeviceInfo().apply {
                    this.versioncode = 110
                    this.platform = 0
                    this.lc = ConfigManager.getLocaleCode()
                    this.imei = DeviceConstants.imei
                    this.guid = ConfigManager.channel
                    this.deviceName = DeviceConstants.deviceName
                    this.deviceVersion = DeviceConstants.deviceVersion
                }
                // Overwrites the team id taken from the current team, so the request always
                // carries the album's team id.
                accountInfo.teamId = uploadInfo.albumUin.teamId
                it.accountInfo = accountInfo
            }.let { reqBody ->
                ServiceLocator.getBlock(NetworkApi::class.java).requestSuspend(
                    7675,
                    reqBody,
                    UploadPhotoInfoResp()
                ) as UploadPhotoInfoResp?
            }
        } catch (e: TeamException) {
            null
        }
        return info
    }

    /**
     * 请求拿到上传凭证后开始上传
     * @param initUploadResp 上传前获取的上传许可数据
     */
    private suspend fun startUpload(initUploadResp: UploadPhotoInfoResp) {
        // Checked before any COS objects are built, so a task stopped during initUpload does no
        // further work.
        synchronized(lock) {
            if (isStopped()) return
        }

        val beginMill = System.currentTimeMillis()
        // Only the first upload config is used; an empty list gives null and ends in onFailed.
        val uploadCfg = initUploadResp.cosUploadCfg.getOrNull(0)
        if (initUploadResp.retcode != TeamCode.SUCC.code || uploadCfg == null) {
            synchronized(callbackLock) {
                listener.onFailed(this, initUploadResp.retcode)
            }
            return
        }

        val mCosXmlService = CosConfigRepository.INSTANCE.getCosConfig(uploadCfg, uploadInfo.albumUin.teamId)
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = TransferManager(mCosXmlService, transferConfig)

        // Checked again under lock because cancel or pause may have run since the first check. The
        // uploading test keeps a second transfer from being created for the same task.
        synchronized(lock) {
            if (isStopped()) {
                return
            }
            if (uploading.get()) {
                return
            }
            // No upload id is supplied to the transfer manager.
            val uploadId: String? = null
            uploadTask = transferManager.upload(
                uploadCfg.bucket,
                uploadCfg.cosPath,
                uploadInfo.photoInfo.path,
                uploadId)

            LogUtil.logInfo(
                TAG,
                "uploadVideoTask bucket = ${uploadCfg.bucket}, cosPath = ${uploadCfg.cosPath}"
            )
            // Listeners are attached right after upload returns, all pointing at this object's
            // overrides.
            uploadTask?.let {
                it.setCosXmlProgressListener(this)
                it.setTransferStateListener(this)
                it.setCosXmlResultListener(this)
                uploadTask = it
            }

            uploading.compareAndSet(false, true)
            System.currentTimeMillis()
        }
    }
    /* ------------------------------------------------------------------
        上传回调监听
    ---------------------------------------------------------------------*/
    override fun onFail(cosXmlRequest: CosXmlRequest?, clientException: CosXmlClientException?,
     serviceException: CosXmlServiceException?) {
        // Clearing the flag lets a later run resume the existing task.
        synchronized(lock) {
            uploading.compareAndSet(true, false)
        }

        synchronized(callbackLock) {
            LogUtil.logInfo(TAG, "photoUpload onFailed path = ${uploadInfo.photoInfo.path}, " +
                    "retCode = ${clientException?.errorCode}; " +
                    "msg = ${clientException?.printStackTrace()}")

            listener.onFailed(this, TeamCode.FAIL.code)
        }
        // errorCode is read only from the client exception, so a failure reported only through the
        // service exception is sent with result "null".
        BeaconReporter.reportEvent("transmit_upload", mapOf(
            "scene" to "task",
            "result" to "${clientException?.errorCode}"))
    }

    override fun onProgress(progress: Long, total: Long) {
        // E.g. progress 512 of total 2048 gives 25. With total 0 the division yields infinity or
        // NaN, which toLong turns into Long.MAX_VALUE or 0; the value is used only in the log
        // line.
        val progressPercent = (progress * 100.0 / total).toLong()
        synchronized(callbackLock) {
            LogUtil.logInfo(TAG, "【UploadTask】onProgress, progress = $progressPercent")
            // lastProgressTime moves only when more than 100 ms have passed, but the listener
            // below still receives every progress report.
            System.currentTimeMillis().let {
                if (it - lastProgressTime > UPLOAD_PROGRESS_INTERVAL) {
                    lastProgressTime = it
                }
            }
            listener.onProgress(this, progress, total)
        }
    }

    override fun onStateChanged(state: TransferState) {
        // FAILED is reported to the listener by onFail; all other transfer states are ignored here.
    }

    override fun onSuccess(request: CosXmlRequest?, cosResult: CosXmlResult) {
        cosResult.run {
            LogUtil.logInfo(TAG, "上传结果： ret=$httpCode; " +
                    "msg =${httpMessage} accessUrl= ${accessUrl}")
            LogUtil.logInfo(TAG, "photoUploadCompleted path = ${uploadInfo.photoInfo.path}")
            var retCode = 0
            // Blocks the COS callback thread until checkUploadSucc returns; its code decides
            // between complete and failed.
            retCode = runBlocking {
                checkUploadSucc()
            }
            synchronized(callbackLock) {
                // Both SUCC and RET_UPLOAD_COMPLETE from the server check count as done, and any
                // other code becomes the failure code. Neither callback fires if the task was
                // stopped in the meantime.
                if (retCode == TeamCode.RET_UPLOAD_COMPLETE.code ||
                    retCode == TeamCode.SUCC.code) {
                    if (!isStopped()) {
                        listener.onComplete(this@UploadPhotoTask)
                    }
                } else {
                    if (!isStopped()) {
                        listener.onFailed(this@UploadPhotoTask, retCode)
                    }
                }
            }
            // Cleared after the callback, so during onComplete or onFailed the task still reads as
            // uploading.
            synchronized(lock) {
                uploading.compareAndSet(true, false)
            }
            // Sends the code returned by checkUploadSucc as the result, the same value that chose
            // between complete and failed above.
            BeaconReporter.reportEvent("transmit_upload", mapOf(
                "scene" to "task",
                "result" to "$retCode"))
        }
    }

    companion object {
        private const val TAG = "UploadPhotoTask"
        /**
         * Milliseconds, compared against the difference between System.currentTimeMillis readings
         * in onProgress.
         */
        private const val UPLOAD_PROGRESS_INTERVAL = 100L
    }
}
