package app.splash.init

import app.media.MediaImpl

/**
 * Builds the CloudAlbumApi registration: the one MediaImpl.
 */
internal object NullChainProvider : () -> Any? {

    override fun invoke(): Any? {
        return MediaImpl.instance
    }
}
