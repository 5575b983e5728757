/*
 * Acts as a Throwable handler that ignores its argument and serves as a cancellation callback.
 */
package app.network

object NoopExceptionHandler : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {}
}
