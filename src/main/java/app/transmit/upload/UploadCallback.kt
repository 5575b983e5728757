package app.transmit.upload

/**
 * Progress and result callbacks from an UploadTask.
 */
interface UploadCallback {
    fun onProgress(uploadTask: UploadTask, uploaded: Long, total: Long)

    fun onComplete(uploadTask: UploadTask)

    fun onFailed(uploadTask: UploadTask, errorCode: Int)
}
