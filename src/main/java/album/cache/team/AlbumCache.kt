/*
 * Keeps a team's albums in a concurrent in-memory map keyed by AlbumUin, filled from the album DAO
 * at construction and changed alongside database writes. Writers lock the map itself so each
 * database change and its matching map change run as one block; getAlbum reads without locking.
 */
package album.cache.team

import album.cloud.bean.CloudAlbum
import album.db.AlbumDao
import app.crash.CommonUtils
import app.crash.runWithTeamId
import com.tencent.teamgallery.media.database.CloudDataDB
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import java.util.concurrent.ConcurrentHashMap

/**
 * 专辑缓存，维护团队的相册列表
 *
 */
class AlbumCache(db: CloudDataDB) {

    var database: AlbumDao? = db.imageDao()

    @JvmField
    val albumMap = ConcurrentHashMap<AlbumUin, CloudAlbum>()

    init {
        val clearMemoryData = false
        // Loads the team's stored albums into the map; an empty or missing result, or a null DAO,
        // leaves the map unchanged.
        runWithTeamId { teamId ->
            if (clearMemoryData) {
                albumMap.clear()
            }
            val albums = database?.getAlbumsByTeam(teamId)?.takeIf { it.isNotEmpty() }
                ?: return@runWithTeamId
            // Albums sharing an AlbumUin collapse to one entry, with the last one in the list
            // winning.
            albumMap.putAll(albums.map { it.toAlbumUin() to it })
        }
    }

    fun getAlbum(albumUin: AlbumUin): CloudAlbum? {
        return albumMap[albumUin]?.copy()
    }

    /**
     * 插入相册列表
     */
    fun saveAlbums(albums: List<CloudAlbum>): Boolean {
        return synchronized(albumMap) {
            // The first block yields true even when database is null, because the safe call just
            // skips the insert.
            CommonUtils.runIfTrue({
                database?.insertAlbums(*albums.toTypedArray())
                true
            }, {
                albumMap.putAll(albums.map { it.toAlbumUin() to it })
            })
        }
    }

    /**
     * 更新相册列表
     */
    fun deleteAlbums(albums: List<CloudAlbum>): Boolean {
        return synchronized(albumMap) {
            CommonUtils.runIfTrue({
                database?.updateAlbums(*albums.toTypedArray())
                true
            }) {
                albumMap.putAll(albums.map { it.toAlbumUin() to it })
            }
        }
    }
}
