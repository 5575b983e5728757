package app.splash.init

import app.transmit.TransmitImpl

/**
 * Returns whatever TransmitImpl.instance holds at the moment of each call.
 */
object InstanceProvider : () -> Any? {
    override fun invoke(): Any? = TransmitImpl.instance
}
