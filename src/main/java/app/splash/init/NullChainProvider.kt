package app.splash.init

/**
 * The declared return type is Any?, but no call ever returns a value.
 */
internal object NullChainProvider : () -> Any? {

    // Always fails: the holder this reads from is null.
    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
