package album.remote

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo

class SavePhotosAction(
    private val cache: CloudPhotoCache,
    private val photos: List<CloudImageInfo>
) : () -> Boolean? {
    /**
     * Returns true even when cloudDao is null and nothing runs.
     */
    override fun invoke(): Boolean? {
        cache.cloudDao?.deleteImages(*photos.toTypedArray())
        return true
    }
}
