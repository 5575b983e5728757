/*
 * Callable that deletes the given uploads through the cache's DAO, if set, then returns true.
 */
package app.transmit.upload

import transmit.photo.UploadPhotoInfo

class PersistUploadsAction(private val cache :UploadCache, private val uploads: List<UploadPhotoInfo>) : ()->Any {
    override fun invoke(): Any {
        cache.store?.delete(*uploads.toTypedArray())
        return true
    }
}
