/*
 * Callable that copies the given uploads into the cache's map, keyed by uploadId.
 */
package app.transmit.upload

import transmit.photo.UploadPhotoInfo

class CacheFillAction(private val cache :UploadCache, private val uploads : List<UploadPhotoInfo>) : ()->Any {

    override fun invoke(): Any {
        cache.uploadMap.putAll(uploads.map {
            return@map Pair(it.uploadId, it)
        })
        return Unit
    }
}
