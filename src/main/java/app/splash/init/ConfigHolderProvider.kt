package app.splash.init

import app.transmit.TransmitImpl

internal object ConfigHolderProvider : () -> Any? {

    override fun invoke(): Any? {
        // Returns TransmitImpl.service as is, with no fallback when it is null.
        return TransmitImpl.service
    }
}
