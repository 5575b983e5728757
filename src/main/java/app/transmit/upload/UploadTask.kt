package app.transmit.upload

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import transmit.photo.UploadPhotoInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One upload run on the manager's executor. A paused or cancelled task counts as stopped, and the
 * manager drops its callbacks until it is started again.
 */
abstract class UploadTask(val uploadInfo: UploadPhotoInfo) : Runnable {

    val canceled = AtomicBoolean(false)

    /**
     * Set by pause; the manager clears it before it runs the task again.
     */
    val started = AtomicBoolean(false)

    /**
     * Held while a listener is told of progress or of the result.
     */
    val callbackLock = Any()

    open fun cancel() {
        canceled.set(true)
    }

    open fun pause() {
        started.set(true)
    }

    fun isStopped(): Boolean = canceled.get() || started.get()

    fun isCancelled(): Boolean = isStopped()

    fun changeState(state: TransmitState) {
        uploadInfo.state = state
    }
}
