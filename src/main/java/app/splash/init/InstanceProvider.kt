package app.splash.init

import app.transmit.TransmitImpl

/**
 * Returns the one TransmitImpl, as ConfigHolderProvider does.
 */
object InstanceProvider : () -> Any? {
    override fun invoke(): Any? = TransmitImpl.INSTANCE
}
