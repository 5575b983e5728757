/*
 * Declares storage for DownloadPhotoInfo records, with batch varargs writes and reads either as a
 * one-time list or as a Flow of the whole list.
 */
package app.download.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import transmit.photo.DownloadPhotoInfo;

public interface MediaRepository {

    void insert(DownloadPhotoInfo... items);

    void update(DownloadPhotoInfo... items);

    List<DownloadPhotoInfo> getAll();

    Flow<List<DownloadPhotoInfo>> observeAll();

    void delete(DownloadPhotoInfo... items);
}
