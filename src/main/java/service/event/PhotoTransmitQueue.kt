package service.event

import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import kotlinx.coroutines.flow.Flow
import transmit.photo.UploadPhotoInfo

/**
 * Upload photo queue. Single photos are addressed by upload ID, with a list form for remove.
 */
interface PhotoTransmitQueue {

    fun uploadPhotos(list: List<UploadPhotoInfo>?)

    /**
     * Pause and resume are separate operations on the same upload ID.
     */
    fun pauseUploadPhoto(unionID: String)

    fun resumeUploadPhoto(photoID: String?)

    fun resumeAllUpload()

    fun pauseAllUploading()

    fun removeUpload(photoIDs: List<String>?)

    fun getPhoto(unionID: String): UploadPhotoInfo?

    fun getAllPhotos(): List<UploadPhotoInfo>?

    suspend fun observePhotos(): Flow<List<UploadPhotoInfo>>?

    fun removeAlbumTask(albumUin: AlbumUin)

    fun removeAllUploading()

    fun removeAllUploadedPhotos()
}
