/*
 * Turns a shark failure pair into a TeamException raised in the waiting coroutine, unless that
 * coroutine is already cancelled.
 */
package app.network

import androidx.core.util.Consumer
import androidx.core.util.Pair
import com.tencent.teamgallery.common.TeamException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class SharkErrorCallback<U>(private val cont: CancellableContinuation<U>, private val cmd: Int, private val t: Any?, private val u: Any?) : Consumer<Pair<Int, Int>> {
    override fun accept(p1: Pair<Int, Int>) {
        if(!cont.isCancelled) {
            // The second element becomes the exception code, and the message carries cmd and both
            // codes, e.g. Pair(1, 5) gives code 5 and "retCode: 1 dataRetCode: 5".
            val intValue = p1.second!!
            cont.resumeWithException(TeamException(intValue, "shark error cmd: " + cmd + " retCode: " + p1.first + " dataRetCode: " + p1.second))
        }
    }
}
