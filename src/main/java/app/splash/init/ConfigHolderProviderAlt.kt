package app.splash.init

import app.transmit.TransmitImpl

internal object ConfigHolderProviderAlt : () -> Any? {

    override fun invoke(): Any? {
        // Same result as ConfigHolderProvider. Both give the one TransmitImpl.
        return TransmitImpl.INSTANCE
    }
}
