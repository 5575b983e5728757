package service.event;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;

import java.util.List;

import transmit.photo.UploadPhotoInfo;
import z.h.Continuation;

/**
 * Upload photo queue. Single photos are addressed by upload ID, with a list form for delete.
 */
public interface PhotoTransmitQueue {

    void startAll2();

    void pauseAll2();

    void setAlbum(AlbumUin album);

    List<UploadPhotoInfo> getAllPhotos();

    Object observePhotos(Continuation<? super s.a.i2.b<? extends List<UploadPhotoInfo>>> $completion);

    UploadPhotoInfo getPhoto(String uploadId);

    /**
     * Cancel and delete are separate operations on the same upload ID.
     */
    void cancelPhoto(String uploadId);

    void deletePhoto(String uploadId);

    void deletePhotos(List<String> uploadIdList);

    void clearPhotos();

    void refreshPhotos();

    void addPhotos(List<UploadPhotoInfo> photos);
}
