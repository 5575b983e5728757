/*
 * Resumes the wrapped continuation with the value it receives, so a success Consumer completes a
 * suspended call.
 */
package app.network

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeCallback<U>(private val cont: CancellableContinuation<U>) : Consumer<U> {
    override fun accept(p1: U) {
        cont.resume(p1)
    }
}
