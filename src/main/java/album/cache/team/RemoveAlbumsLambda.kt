/*
 * Builds a lambda that removes each given album from the in-memory map by its AlbumUin.
 */
package album.cache.team

import album.cloud.bean.CloudAlbum

internal fun RemoveAlbumsLambda(cache: AlbumCache, albums: List<CloudAlbum>) = {
    albums.forEach { cache.albumMap.remove(it.toAlbumUin()) }
}
