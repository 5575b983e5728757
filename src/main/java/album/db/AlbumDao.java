/*
 * Declares the album storage operations: a blocking team query, flows for one album or a team's
 * albums, and batch delete, update and insert.
 */
package album.db;

import album.cloud.bean.CloudAlbum;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface AlbumDao {
    List<CloudAlbum> getAlbumsByTeam(String str);

    Flow<CloudAlbum> observeAlbum(int i, String str);

    Flow<List<CloudAlbum>> observeAlbumsByTeam(String str);

    void deleteAlbums(CloudAlbum... cloudAlbumArr);

    void updateAlbums(CloudAlbum... cloudAlbumArr);

    void insertAlbums(CloudAlbum... cloudAlbumArr);
}
