/*
 * Provider function that hands out TransmitImpl's shared INSTANCE as an untyped value.
 */
package app.splash.init

import app.transmit.TransmitImpl

internal object ConfigHolderProvider : () -> Any? {

    override fun invoke(): Any? {
        // Returns the one TransmitImpl.
        return TransmitImpl.INSTANCE
    }
}
