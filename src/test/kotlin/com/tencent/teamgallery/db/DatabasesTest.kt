package com.tencent.teamgallery.db

import album.cloud.bean.CloudAlbum
import album.cloud.bean.MediaInfo
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cloud.db.CloudDbCache
import app.crash.CommonUtils
import app.mine.userinfo.db.UserInfoDaoImpl
import app.mine.userinfo.db.UserInfoEntity
import app.team.db.TeamInfo2
import app.team.db.TeamInfoDaoImpl
import app.team.db.TeamMemberDaoImpl
import app.team.db.TeamMemberInfo2
import com.tencent.teamgallery.feed.data.FeedDB
import com.tencent.teamgallery.feed.data.FeedInfoEntity
import com.tencent.teamgallery.mine.db.AccountDB
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitPriority
import com.tencent.teamgallery.team.database.TeamDB
import com.tencent.teamgallery.transmit.database.TransmitDB
import feed.dao.FeedInfoDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import transmit.photo.DownloadPhotoInfo
import transmit.photo.UploadPhotoInfo

/**
 * Each database is opened the way the app opens it, over a file left by the previous schema
 * version, so the tree's migrations and the schema check in its _Impl run; then rows go in through
 * the tree's DAO implementation and are read back. Room refuses the main thread, so the work runs
 * on the IO dispatcher.
 */
@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        CommonUtils.application = app
    }

    private fun oldFile(name: String, version: Int, vararg sql: String) {
        val file = app.getDatabasePath(name)
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            sql.forEach { db.execSQL(it) }
            db.version = version
        }
    }

    private fun RoomDatabase.strings(sql: String, vararg args: Any): List<String> =
        query(sql, args).use { c -> List(c.count) { c.moveToNext(); (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "null" } } }

    @Test
    fun teamDbMigratesToVersion3AndDeletesMembersByTeam() = runBlocking(Dispatchers.IO) {
        oldFile("team.db", 1,
            "CREATE TABLE `Team` (`team_id` TEXT NOT NULL, `account_id` TEXT, `team_name` TEXT, `total_space` INTEGER NOT NULL, `used_space` INTEGER NOT NULL, PRIMARY KEY(`team_id`))",
            "CREATE UNIQUE INDEX `index_Team_team_id` ON `Team` (`team_id`)",
            "CREATE TABLE `TeamMember` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` TEXT, `team_id` TEXT, `nick_name` TEXT, `avatar_url` TEXT, `role` INTEGER NOT NULL)",
            "CREATE INDEX `index_TeamMember_team_id` ON `TeamMember` (`team_id`)",
            "CREATE UNIQUE INDEX `index_TeamMember_account_id_team_id` ON `TeamMember` (`account_id`, `team_id`)",
            "INSERT INTO Team VALUES ('t1', 'a1', 'Team one', 10, 1)",
            "INSERT INTO TeamMember (account_id, team_id, nick_name, role) VALUES ('a1', 't1', 'old', 2)")
        // Nothing in the app builds TeamDB yet; this is the builder call its migrations are for.
        val db = Room.databaseBuilder(app, TeamDB::class.java, "team.db")
            .addMigrations(TeamDB.MIGRATION_1_2, TeamDB.MIGRATION_2_3).build()
        (db.teamDao() as TeamInfoDaoImpl).__insertionAdapterOfTeamInfo2.insert(TeamInfo2().apply {
            teamId = "t2"; teamName = "Team two"; totalSpace = 100; maxMemberNum = 5
        })
        val members = db.teamMemberDao() as TeamMemberDaoImpl
        members.__insertionAdapterOfTeamMemberInfo2.insert(TeamMemberInfo2().apply {
            unionId = "a2"; teamId = "t2"; nickname = "new"; role = 1; shareItem = true
        })
        assertEquals(listOf("t1|Team one|10|0|-1", "t2|Team two|100|5|0"),
            db.strings("select team_id, team_name, total_space, max_member_num, member_num from Team order by team_id"))
        val memberSql = "select account_id, nick_name, cloud_album, share_item from TeamMember order by id"
        assertEquals(listOf("a1|old|1|1", "a2|new|0|1"), db.strings(memberSql))
        members.deleteByTeamId("t1")
        assertEquals(listOf("a2|new|0|1"), db.strings(memberSql))
        db.close()
    }

    @Test
    fun accountDbKeepsTheLoggedInUser() = runBlocking(Dispatchers.IO) {
        oldFile("account_v1.db", 1,
            "CREATE TABLE `UserInfoEntity` (`login_key` TEXT NOT NULL, `head_url` TEXT DEFAULT '', `nickname` TEXT DEFAULT '', `unionid` TEXT DEFAULT '', `openid` TEXT DEFAULT '', `phone` TEXT DEFAULT '', PRIMARY KEY(`login_key`))",
            "INSERT INTO UserInfoEntity (login_key, nickname) VALUES ('k0', 'old')")
        val old = Room.databaseBuilder(app, AccountDB::class.java, "account_v1.db").addMigrations(AccountDB.MIGRATION_1_2).build()
        assertEquals(listOf("k0|old|0"), old.strings("select login_key, nickname, un_register from UserInfoEntity"))
        old.close()

        val db = AccountDB.Holder.INSTANCE
        val dao = db.userInfoDao as UserInfoDaoImpl
        dao.insertUserInfo(UserInfoEntity().apply { token = "k1"; userImg = "http://img"; unionid = "u1"; phoneNumber = "138" })
        dao.insertUserInfo(UserInfoEntity().apply { token = "k1"; nickname = "again"; unionid = "u1" })
        assertEquals(listOf("k1||again|u1|"), db.strings("select login_key, head_url, nickname, unionid, phone from UserInfoEntity"))
    }

    @Test
    fun transmitDbMigratesQueuedTasksAndStoresNewOnes() = runBlocking(Dispatchers.IO) {
        oldFile("transmit_u1", 1,
            "CREATE TABLE `download_info` (`cos_path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `save_path` TEXT NOT NULL, `temp_path` TEXT NOT NULL, `downloaded_size` INTEGER NOT NULL, `total_size` INTEGER NOT NULL, `sha` TEXT NOT NULL, `download_state` TEXT NOT NULL, `download_add_time` INTEGER NOT NULL, `downloaded_time` INTEGER NOT NULL, `error` INTEGER NOT NULL, `union_id` TEXT NOT NULL DEFAULT '', `create_time` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `team_id` TEXT NOT NULL, PRIMARY KEY(`union_id`))",
            "CREATE TABLE `upload_info` (`uploaded_size` INTEGER NOT NULL, `uploaded_time` INTEGER NOT NULL, `upload_add_time` INTEGER NOT NULL, `upload_state` TEXT NOT NULL, `error` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `upload_id` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `team_id` TEXT NOT NULL, `media_type` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL DEFAULT '', `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `take_date` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `orientation` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `sha` TEXT NOT NULL, PRIMARY KEY(`upload_id`))",
            "INSERT INTO download_info VALUES ('cos/a', 'a.jpg', '/dl', '/tmp', 0, 10, 'sa', 'TRANS_FAIL', 1, 0, 2, 'd0', 5, 3, 't1')")
        // As LoginHandler opens it on login.
        val db = Room.databaseBuilder(app, TransmitDB::class.java, "transmit_u1").addMigrations(TransmitDB.MIGRATION_1_2).build()
        val downloads = db.downloadInfoDao
        downloads.insert(DownloadPhotoInfo("d1", AlbumUin(3, "t1"), 9).apply { photoId = "cos/b"; fileName = "b.jpg"; priority = TransmitPriority.HIGH })
        val all = downloads.all
        assertEquals(listOf("d1", "d0"), all.map { it.unionId })
        assertEquals(listOf(TransmitPriority.HIGH, TransmitPriority.MIDDLE), all.map { it.priority })
        assertEquals(listOf(AlbumUin(3, "t1"), AlbumUin(3, "t1")), all.map { it.albumUin })
        assertEquals("/dl", all[1].dirPath)

        val media = MediaInfo().apply { mediaType = MediaType.MEDIA_TYPE_VIDEO_MP4; path = "/sd/v.mp4"; sha = "sv"; videoDuration = 7 }
        db.uploadInfoDao.insert(UploadPhotoInfo(AlbumUin(3, "t1"), media, 4, "up1"))
        val uploads = db.uploadInfoDao.observeAll().first()
        assertEquals(listOf("up1"), uploads.map { it.uploadId })
        assertEquals(media, uploads[0].photoInfo)
        db.close()
    }

    @Test
    fun cloudDataDbCachesAlbumsAndImages() = runBlocking(Dispatchers.IO) {
        oldFile("cloud_data_u1", 1,
            "CREATE TABLE `cloud_album` (`album_id` INTEGER NOT NULL, `team_id` TEXT NOT NULL, `create_data` INTEGER NOT NULL, `modify_data` INTEGER NOT NULL, `album_name` TEXT NOT NULL DEFAULT '', `photo_num` INTEGER NOT NULL, `album_space` INTEGER NOT NULL, `cos_path` TEXT, `sha` TEXT, `query` TEXT, `sign` TEXT, `expire_time` INTEGER, PRIMARY KEY(`album_id`, `team_id`))",
            "CREATE TABLE `cloud_image` (`media_type` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL DEFAULT '', `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `take_date` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `orientation` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `sha` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `team_id` TEXT NOT NULL, `upload_date` INTEGER NOT NULL, `origin_cos_path` TEXT, `origin_sha` TEXT, `origin_query` TEXT, `preview_cos_path` TEXT, `preview_sha` TEXT, `preview_query` TEXT, `thumb_cos_path` TEXT, `thumb_sha` TEXT, `thumb_query` TEXT, `sign` TEXT, `expire_time` INTEGER, PRIMARY KEY(`album_id`, `team_id`, `sha`, `upload_date`))",
            "INSERT INTO cloud_image (media_type, path, size, width, height, take_date, modified_date, latitude, longitude, orientation, video_duration, sha, album_id, team_id, upload_date) VALUES ('MEDIA_TYPE_IMAGE_JPG', '', 1, 2, 3, 4, 5, 0, 0, 0, 0, 's0', 7, 't1', 100)")
        val db = CloudDbCache().getDatabase("u1")
        val albums = db.imageDao()
        albums.insertAlbums(CloudAlbum(7, "t1", createDate = 1, albumName = "first"), CloudAlbum(8, "t1", createDate = 2, albumName = "second"))
        assertEquals(listOf("second", "first"), albums.observeAlbumsByTeam("t1").first().map { it.albumName })

        val images = db.albumDao()
        images.insertImages(CloudImageInfo().apply { albumID = 7; teamID = "t1"; sha = "s1"; uploadDate = 200; note = "hello"; mediaType = MediaType.MEDIA_TYPE_IMAGE_PNG })
        val stored = images.getImages(7, "t1")
        assertEquals(listOf("7_t1_s1_200", "7_t1_s0_100"), stored.map { it.unionID })
        assertEquals("hello", stored[0].note)
        assertNull(stored[1].note)
        assertEquals(stored[0], images.getImage(7, "t1", "s1", "200"))
    }

    @Test
    fun feedDbReplacesFeedsAndEmptiesOnDeleteAll() = runBlocking(Dispatchers.IO) {
        val dao = FeedDB.Holder.instance.feedDao() as FeedInfoDaoImpl
        // the process-wide database holds the feeds earlier tests' main screens fetched
        dao.deleteAll()
        dao.__insertionAdapterOfFeedInfoEntity.insert(FeedInfoEntity().apply { id = "f1"; title = "one"; down = false })
        dao.__insertionAdapterOfFeedInfoEntity.insert(FeedInfoEntity().apply { id = "f1"; title = "one again" })
        val all = dao.all
        assertEquals(listOf("one again"), all.map { it.title })
        assertEquals(true, all[0].down)
        dao.deleteAll()
        assertEquals(0, dao.all.size)
    }
}
