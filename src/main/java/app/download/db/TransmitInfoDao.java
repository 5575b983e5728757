/*
 * Declares observe, insert, delete, update and list-all operations for UploadPhotoInfo records;
 * observeAll returns the full list as a coroutine Flow.
 */
package app.download.db;

import transmit.photo.UploadPhotoInfo;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface TransmitInfoDao {
    Flow<List<UploadPhotoInfo>> observeAll();

    void insert(UploadPhotoInfo... uploadPhotoInfos);

    void delete(UploadPhotoInfo... uploadPhotoInfos);

    void update(UploadPhotoInfo... uploadPhotoInfos);

    List<UploadPhotoInfo> getAll();
}
