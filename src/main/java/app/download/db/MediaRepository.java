package app.download.db;

import java.util.List;

import transmit.photo.DownloadPhotoInfo;

/**
 * Write methods are variadic, so they accept any number of items, none included.
 */
public interface MediaRepository {

    void insert(DownloadPhotoInfo... items);

    void update(DownloadPhotoInfo... items);

    List<DownloadPhotoInfo> getAll();

    s.a.i2.b<List<DownloadPhotoInfo>> observeAll();

    void delete(DownloadPhotoInfo... items);
}
