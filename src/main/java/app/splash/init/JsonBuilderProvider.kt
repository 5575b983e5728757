/*
 * Makes a new PictureSelectorHelper on each call; nothing is cached.
 */
package app.splash.init

import app.picker.PictureSelectorHelper

internal object JsonBuilderProvider : () -> PictureSelectorHelper {

    override fun invoke(): PictureSelectorHelper {
        return PictureSelectorHelper()
    }
}
