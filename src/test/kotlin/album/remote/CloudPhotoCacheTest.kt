package album.remote

import app.cloud.db.CloudDbCache
import app.crash.CommonUtils
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The photo list (7681) hands each photo's operation to the cache as PhotoListFetcher does: an
 * added photo through SavePhotosAction and CachePutEach, a changed one through deletePhotos, a
 * deleted one through savePhotos. What the album shows next is read back from the database.
 */
@RunWith(RobolectricTestRunner::class)
class CloudPhotoCacheTest {

    @Before
    fun setUp() {
        CommonUtils.application = RuntimeEnvironment.getApplication()
    }

    private fun photo(sha: String, note: String? = null) = CloudImageInfo().apply {
        albumID = 3; teamID = "t9"; this.sha = sha; uploadDate = 1000; fileName = "$sha.jpg"; this.note = note
    }

    @Test
    fun addedChangedAndDeletedPhotosReachTheDatabase() = runBlocking(Dispatchers.IO) {
        val uin = AlbumUin(3, "t9")
        val cache = CloudPhotoCache(CloudDbCache().getDatabase("u-photos"))
        val added = listOf(photo("a"), photo("b"))
        synchronized(cache.cache) {
            CommonUtils.runIfTrue({ SavePhotosAction(cache, added)() == true }, CachePutEach(cache, added))
        }
        cache.deletePhotos(listOf(photo("a", "note of a")))
        cache.savePhotos(listOf(photo("b")))

        // A fresh cache on the same database sees only what was written there.
        val reopened = CloudPhotoCache(CloudDbCache().getDatabase("u-photos"))
        val shown = reopened.getAllCache(uin)!!
        assertEquals(listOf("a"), shown.map { it.sha })
        assertEquals("note of a", shown[0].note)
        assertEquals(listOf("a"), cache.getAllCache(uin)!!.map { it.sha })
    }
}
