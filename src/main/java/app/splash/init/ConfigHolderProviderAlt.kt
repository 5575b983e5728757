package app.splash.init

import app.transmit.TransmitImpl

internal object ConfigHolderProviderAlt : () -> Any? {

    override fun invoke(): Any? {
        // Same result as ConfigHolderProvider. Both read TransmitImpl.service on every call.
        return TransmitImpl.service
    }
}
