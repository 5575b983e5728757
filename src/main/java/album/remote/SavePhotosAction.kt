package album.remote

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo

class SavePhotosAction(
    private val cache: CloudPhotoCache,
    private val photos: List<CloudImageInfo>
) : () -> Boolean? {
    /**
     * Inserts the photos; returns true even when cloudDao is null and nothing runs.
     */
    override fun invoke(): Boolean? {
        cache.cloudDao?.insertImages(*photos.toTypedArray())
        return true
    }
}
