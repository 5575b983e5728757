/*
 * Builds a lambda that maps a team id to the DAO's observeAlbumsByTeam result.
 */
package album.cache.team

internal fun FindAlbumLambda(cache: AlbumCache) = { teamId: String -> cache.database?.observeAlbumsByTeam(teamId) }
