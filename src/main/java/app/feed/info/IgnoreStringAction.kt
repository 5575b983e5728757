/*
 * A (String) -> Unit callback that discards its argument, for callers that need no result.
 */
package app.feed.info

object IgnoreStringAction : (String) -> Unit {
    override fun invoke(it: String) {
        // No-op callback
    }
}
