/*
 * Builds a lambda that passes the given albums to the DAO's deleteAlbums and yields true.
 */
package album.cache.team

import album.cloud.bean.CloudAlbum

internal fun SaveAlbumsLambda(cache: AlbumCache, albums: List<CloudAlbum>) = {
    cache.database?.deleteAlbums(*albums.toTypedArray())
    true
}
