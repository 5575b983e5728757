/*
 * Keeps a two-level in-memory cache of cloud images in front of a nullable database DAO. Reads
 * check the cache first and fall back to loadCache, which queries the DAO and fills the cache with
 * clone() results. Writes and loads run inside synchronized(cache). After close(), DAO calls are
 * skipped and loads return empty lists.
 */
package album.remote

import app.album.sort.CloudImageDateComparator
import app.cloud.image.CloudImageSource
import app.crash.CommonUtils.runIfTrue
import app.crash.CommonUtils.splitUnderscoreParts
import app.util.cache.NestedCache
import com.tencent.teamgallery.media.database.CloudDataDB
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CloudPhotoCache(db: CloudDataDB) {
    @JvmField
    var cloudDao: CloudImageSource? = db.albumDao()

    @JvmField
    val cache = NestedCache<AlbumUin, String, CloudImageInfo>()

    /**
     * Removes the photos from the database and the cache; holds the cache lock across both.
     */
    fun savePhotos(photos: List<CloudImageInfo>) = synchronized(cache) {
        runIfTrue(
            {
                // This block returns true even when cloudDao is null and no delete runs.
                cloudDao?.deleteImages(*photos.toTypedArray())
                true
            }, {
                photos.forEach {
                    cache.remove(it.albumUin, it.unionID)
                }
            })
    }

    fun close() {
        if (cache.map.size > 0) {
            cache.map.values.forEach {
                it.clear()
            }
            cache.map.clear()
        }
        cloudDao = null
    }

    // Cached photos of the album sorted by date, falling back to the database when nothing is cached
    suspend fun getAllCache(uin: AlbumUin?): List<CloudImageInfo>? =
        withContext(Dispatchers.IO) {
            cache.map[uin]?.values?.sortedWith(CloudImageDateComparator())
                .run {
                    // An empty cached album becomes null so the elvis falls through to the
                    // database. With a null uin, every image is loaded.
                    if (isNullOrEmpty()) null else this
                } ?: loadCache(uin, null)
        }

    // Looks the photo up in every cached album first; a photo loaded from the database is returned as a copy
    suspend fun getCache(unionId: String?): CloudImageInfo? = withContext(Dispatchers.IO) {
        var result: CloudImageInfo? = null
        // This scans albums in map order and stops at the first match. The map is read outside the
        // cache lock.
        for (uin in cache.map.keys) {
            result = cache.map[uin]?.get(unionId)
            if (result != null) {
                break
            }
        }
        // If unionId is also null, loadCache takes the all-images branch and the first image it
        // returns comes back.
        result ?: loadCache(null, unionId).firstOrNull()?.clone()
    }

    fun loadCache(uin: AlbumUin?, unionId: String?): List<CloudImageInfo> =
        synchronized(cache) {
            var list: List<CloudImageInfo>? = null
            // The union ID takes precedence over uin when both are given. With neither, every
            // image is loaded and cached.
            if (unionId != null) {
                list = unionId.splitUnderscoreParts()?.let {
                    unionKeyLoader(it)
                }
            } else if (uin != null) {
                // The cache receives clone() results, while the caller gets the DAO's own objects.
                list = cloudDao?.getImages(uin.albumId, uin.teamId)?.also { cloudInfo ->
                    cloudInfo.asSequence().forEach {
                        cache.put(it.albumUin, it.unionID, it.clone())
                    }
                }
            } else {
                list = cloudDao?.getAllImages()?.also { cloudInfo ->
                    cloudInfo.asSequence().forEach {
                        cache.put(it.albumUin, it.unionID, it.clone())
                    }
                }
            }
            // A null DAO or a null split result yields an empty list, not null.
            list ?: emptyList()
        }

    private fun unionKeyLoader(unionKey: List<String>): List<CloudImageInfo>? =
        cloudDao?.getImage(unionKey[0].toInt(), unionKey[1], unionKey[2], unionKey[3])?.let {
            cache.put(it.albumUin, it.unionID, it.clone())
            listOf(it)
        }

    fun deletePhotos(photos: List<CloudImageInfo>) = synchronized(cache) {
        runIfTrue(
            {
                cloudDao?.updateImages(*photos.toTypedArray())
                true
            }, {
                photos.forEach {
                    // Unlike the loads, this stores the given instances themselves, without
                    // clone().
                    cache.put(it.albumUin, it.unionID, it)
                }
            })
    }
}
