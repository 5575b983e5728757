/*
 * Builds a lambda that lists one team's in-memory albums, ordered by AlbumTimeComparator.
 */
package album.cache.team

import app.album.task.AlbumTimeComparator

internal fun TeamAlbumsLambda(cache: AlbumCache) = { teamId: String ->
    cache.albumMap.values.filter { it.teamId == teamId }.sortedWith(AlbumTimeComparator())
}
