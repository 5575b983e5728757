/*
 * Drives the photo transfer flows end to end under Robolectric. Each test signs a user in through
 * the start helpers, adds or restores uploads, then polls the transfer database with waitFor. It
 * then checks the object files under the cos.root folder and the server's photo store. setUp
 * points cos.root at a fresh temporary folder and, only while wrapped is false, replaces the
 * server's 7675 and 7676 handlers with wrappers that record each call in commands and can hold
 * 7675 on the gate latch. Tests that need a running upload set gate before adding photos and count
 * it down to let the held call go on.
 */
package app.transmit

import album.cloud.bean.MediaInfo
import android.media.ExifInterface
import android.view.View
import android.view.ViewGroup
import androidx.room.Room
import app.common.ConfigHolder
import app.common.DateUtils
import app.network2.NetTypeEvent
import app.common.StoragePaths
import backend.BackendServer
import com.tencent.cos.xml.CosStore
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.album.photo.CloudPhotoViewActivity
import com.tencent.teamgallery.album.transmit.TransmitActivity
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.network.NetworkUtils
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import com.tencent.teamgallery.start.AppFromStart.addPhotos
import com.tencent.teamgallery.start.AppFromStart.app
import com.tencent.teamgallery.start.AppFromStart.createAlbum
import com.tencent.teamgallery.start.AppFromStart.mainScreen
import com.tencent.teamgallery.start.AppFromStart.nextScreen
import com.tencent.teamgallery.start.AppFromStart.rows
import com.tencent.teamgallery.start.AppFromStart.textView
import com.tencent.teamgallery.start.AppFromStart.tap
import com.tencent.teamgallery.start.AppFromStart.texts
import com.tencent.teamgallery.start.AppFromStart.waitFor
import com.tencent.teamgallery.transmit.database.TransmitDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import service.account.AccountBridge
import transmit.photo.DownloadPhotoInfo
import transmit.photo.UploadPhotoInfo
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * The transfer jobs from the start, as the album screens start them: the server's answers (7675
 * upload key, 7676 confirmation, 7691 COS key, 7681 the album's photos) come from the backend
 * stand-in, and the objects go to the COS stand-in's folder.
 */
@RunWith(RobolectricTestRunner::class)
class TransmitJobsTest {
    /**
     * Holds the COS root and the camera roll files; JUnit deletes it after each test, so no object
     * or photo carries over.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Kept static so the handlers installed in one setUp can write to the same list and latch that
     * later test instances read.
     */
    companion object {
        const val BUCKET = "teamgallery"
        // Copy-on-write because server threads append while the test thread counts and searches
        // it.
        val commands = CopyOnWriteArrayList<Int>()
        // Written by the test thread and read by the server thread inside the 7675 wrapper; null
        // means 7675 is answered at once.
        @Volatile
        var gate: CountDownLatch? = null
        // Set as soon as wrapping starts, so a later setUp does not wrap an already wrapped
        // handler and record every call twice.
        var wrapped = false
    }

    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Set before any upload runs so the objects land inside this test's temporary folder.
        System.setProperty("cos.root", tmp.root.resolve("cos").path)
        StoragePaths.cachedCameraDir = null
        backend = BackendServer.start()
        // The shared list and latch outlive each test, so they are reset here before any command
        // can arrive.
        commands.clear()
        gate = null
        // The server notes the upload commands asked and, while the gate is shut, holds 7675.
        if (!wrapped) listOf(7675, 7676).forEach { cmd ->
            wrapped = true
            // getValue throws if the server has no handler for the command, so a missing command
            // fails setUp rather than passing silently.
            val real = backend.commands.getValue(cmd)
            // The wrapper keeps the real handler and adds only recording and, for 7675, the wait.
            backend.commands[cmd] = BackendServer.Command { call ->
                commands += cmd
                // await blocks the server thread answering this call until the test counts the
                // latch down; 7676 is recorded but never held.
                if (cmd == 7675) gate?.await()
                // The real answer is sent only after the gate opens, so the client sees a slow
                // server, not a failed call.
                real.answer(call)
            }
        }
    }

    @After
    fun tearDown() {
        // Opens a gate still shut when a test ended or failed before releasing it, so no server
        // thread stays blocked.
        gate?.countDown()
    }

    /** The user's transfer database, once the login built it. */
    private fun db() = TransmitImpl.INSTANCE.taskManager.dbHolder.dbMap[ServiceLocator.get(AccountBridge::class.java).unionId()]

    /**
     * Queried on Dispatchers.IO inside runBlocking, off the test thread; before login there is no
     * database and the result is an empty list.
     */
    private fun uploads(): List<UploadPhotoInfo> = runBlocking(Dispatchers.IO) { db()?.uploadInfoDao?.all ?: emptyList() }

    /**
     * Same lookup as uploads, over the download records.
     */
    private fun downloads(): List<DownloadPhotoInfo> = runBlocking(Dispatchers.IO) { db()?.downloadInfoDao?.all ?: emptyList() }

    /** A photo in the phone's camera roll: a JPEG's start and end around [size] bytes of its own. */
    private fun photo(name: String, size: Int) = tmp.root.resolve("DCIM").apply { mkdirs() }.resolve(name).apply {
        // The filler byte at index i is i * 7 plus the name's first character code, truncated to a
        // byte; for "a" (97) it starts 97, 104, 111. Files with different first letters therefore
        // differ, and so do their SHA-1 object names.
        writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xDA.toByte(), 0, 8, 1, 1, 0, 0, 0x3F, 0) +
            ByteArray(size) { (it * 7 + name[0].code).toByte() } + byteArrayOf(0xFF.toByte(), 0xD9.toByte()))
    }

    /**
     * Objects are stored by content hash, so two files with equal bytes would map to one object.
     */
    private fun cosObject(file: File) = CosStore.file(BUCKET, "photos/" + sha(file))

    /**
     * Lower-case hex, two digits per byte: the 20-byte SHA-1 digest gives 40 characters, and
     * negative bytes format as two digits too.
     */
    private fun sha(file: File) = java.security.MessageDigest.getInstance("SHA-1").digest(file.readBytes())
        .joinToString("") { "%02x".format(it) }

    /**
     * Only rows holding a thumbnail are counted, so any other rows the list shows do not count as
     * photos.
     */
    private fun shown(detail: AlbumDetailActivity) = rows(detail.findViewById(R.id.rvDetail)).filter { it.findViewById<View>(R.id.ivThumb) != null }

    /**
     * Takes the first child of the label's parent, the part of the bar item next to the text.
     */
    private fun barButton(root: View, label: Int) = (textView(root, app.getString(label)).parent as ViewGroup).getChildAt(0)

    @Test
    fun addedPhotosReachCosShowInTheAlbumAndOneIsSavedBack() {
        // A new sign-in code gives a new user with an empty transfer database.
        val main = mainScreen("transmit-code", "传输队")
        val detail = createAlbum(main, "旅行")
        // Sizes of 150,000 and 3,000 filler bytes give one large and one small upload.
        val photos = listOf(photo("a", 150_000), photo("b", 3_000))

        addPhotos(detail, photos)

        // Polls until both records are TRANS_DONE, however long the two transfers take.
        waitFor("both uploads done") { uploads().count { it.state == TransmitState.TRANS_DONE } == 2 }
        photos.forEach { assertArrayEquals(it.readBytes(), cosObject(it).readBytes()) }
        // One 7675 call per photo: neither was asked twice.
        assertEquals(2, commands.count { it == 7675 })
        // The server keeps photos keyed by the same SHA-1 hex the objects are named by.
        assertTrue(backend.store.photos.keys.containsAll(photos.map { sha(it) }))
        waitFor("both photos in the album") { shown(detail).size == 2 }

        // The transfer screen lists them as finished.
        val screen = Robolectric.buildActivity(TransmitActivity::class.java).setup().get()
        // Waits for the finished section's header to count two uploads.
        waitFor("the finished section") { texts(screen.window.decorView).contains("已上传2项") }
        assertTrue(texts(screen.window.decorView).containsAll(listOf("上传", "下载", "a", "b", "全部清空")))

        // One saved from the viewer lands in the camera folder with its date, named as a jpg (its name has no extension).
        tap(shown(detail).first())
        // nextScreen yields the intent the tap started, so the viewer opens as the tap asked.
        val viewer = Robolectric.buildActivity(CloudPhotoViewActivity::class.java, nextScreen(CloudPhotoViewActivity::class.java)).setup().get()
        waitFor("the viewer's photo") { viewer.getCurrentImage() != null }
        val image = viewer.getCurrentImage()!!
        barButton(viewer.window.decorView, R.string.media_save).performClick()
        waitFor("download done") { downloads().singleOrNull()?.state == TransmitState.TRANS_DONE }
        // The saved name is the photo's fileName with ".jpg" appended.
        val saved = File(StoragePaths.getCameraDir(), image.fileName + ".jpg")
        // The stored object follows the EXIF block that the date went into.
        val sent = photos.single { it.name == image.fileName }.readBytes()
        // The saved file's start is rewritten with the EXIF block, so only the sent file's last
        // size minus 2 bytes are compared. For "b", 12 + 3,000 + 2 = 3,014 bytes were sent and the
        // saved file must end with the last 3,012.
        assertEquals(sent.drop(2), saved.readBytes().takeLast(sent.size - 2))
        // Dashes are turned into colons on both sides, so either date separator compares equal.
        assertEquals(DateUtils.formatTime(image.takenDate, null, 2).replace('-', ':'),
            ExifInterface(saved.path).getAttribute(ExifInterface.TAG_DATETIME)?.replace('-', ':'))

        // The finished section's button asks to clear the finished upload records; clearing empties the list.
        textView(screen.window.decorView, "全部清空").performClick()
        // The latest dialog is the confirmation the clear button opened.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialog).contains("清空所有上传记录"))
        textView(dialog, "确认").performClick()
        // Clearing deletes the records from the database, not only from the screen.
        waitFor("the records cleared") { uploads().isEmpty() }
        waitFor("the empty list") { texts(screen.window.decorView).contains("暂无上传记录") }
    }

    @Test
    fun pausedUploadResumes() {
        // 40,000 filler bytes.
        val file = photo("d.jpg", 40_000)
        // Returns with the upload's 7675 call held at the server.
        runningUpload("pause-code", file)
        val uploadId = uploads().single().uploadId

        // Pausing while the key request is still pending must stop the transfer once that answer
        // arrives.
        TransmitImpl.INSTANCE.pauseUploadPhoto(uploadId)
        waitFor("upload paused") { uploads().single().state == TransmitState.TRANS_PAUSE }
        // Releases the held 7675 answer.
        gate!!.countDown()
        // Gives the released call 300 ms to go on; the object must still not exist and the record
        // must stay paused.
        Thread.sleep(300)
        assertFalse(cosObject(file).exists())
        assertEquals(TransmitState.TRANS_PAUSE, uploads().single().state)

        // Resuming the same uploadId must finish the transfer from the paused record.
        TransmitImpl.INSTANCE.resumeUploadPhoto(uploadId)
        waitFor("upload done") { uploads().single().state == TransmitState.TRANS_DONE }
        assertArrayEquals(file.readBytes(), cosObject(file).readBytes())
    }

    /** The album screen of a new user, with its uploads held at 7675. */
    private fun runningUpload(code: String, vararg files: File) {
        // The code names the user and the team, so each caller gets its own account.
        val detail = createAlbum(mainScreen(code, "队$code"), "相册")
        // Set before the photos are added so the first 7675 call blocks.
        gate = CountDownLatch(1)
        addPhotos(detail, files.toList())
        // Returns once the first upload reached the server and is held there.
        waitFor("upload running") { commands.contains(7675) }
    }

    @Test
    fun threeAddedPhotosUploadAtMostTwoAtOnce() {
        runningUpload("three-code", photo("h.jpg", 10_000), photo("i.jpg", 10_000), photo("j.jpg", 10_000))
        val manager = TransmitImpl.INSTANCE.taskManager.uploadManager!!

        // The third waits for a free slot of the two.
        assertEquals(2, synchronized(manager.lock) { manager.runningTasks.size })
        // Once released, the third takes a freed slot and all three finish.
        gate!!.countDown()
        waitFor("all three done") { uploads().count { it.state == TransmitState.TRANS_DONE } == 3 }
    }

    /**
     * Posts from an IO thread, not the test thread, and returns when post returns.
     */
    private fun post(event: Any) = runBlocking(Dispatchers.IO) { ConfigHolder.config.post(event) }

    @Test
    fun networkLossFailsTheRunningUploadAndItsReturnResumesIt() {
        val file = photo("g.jpg", 20_000)
        runningUpload("net-code", file)

        // The network monitor posts from the connectivity thread.
        post(NetTypeEvent(NetworkUtils.NET_TYPE.NONE))
        // Read at once after the post, with no polling.
        val failed = uploads().single()
        assertEquals(TransmitState.TRANS_FAIL, failed.state)
        // The network error code is kept in retryCount.
        assertEquals(TeamCode.NETWORK_ERROR.code, failed.retryCount)
        gate!!.countDown()
        // Releases the held call; 300 ms later no object may exist, as the failed upload must not
        // go on.
        Thread.sleep(300)
        assertFalse(cosObject(file).exists())

        // A WIFI event must restart the failed upload without any call from the test.
        post(NetTypeEvent(NetworkUtils.NET_TYPE.WIFI))
        waitFor("upload done") { uploads().single().state == TransmitState.TRANS_DONE }
        assertTrue(cosObject(file).exists())
    }

    @Test
    fun queuedPhotoWhoseFileIsGoneIsDroppedAtTheNextStart() {
        // Uploads queued in an earlier run for the account the next new sign-in code gives.
        val user = "union-" + (backend.store.accountsByCode.size + 1)
        val album = AlbumUin(7, "team1")
        fun info(file: File) = MediaInfo().apply {
            path = file.path; fileName = file.name; sha = sha(file); size = file.length(); mediaType = MediaType.MEDIA_TYPE_IMAGE_JPG
        }
        val kept = photo("e.jpg", 5_000)
        // The record is built while the file exists and the file is then deleted, so the record
        // keeps a path to nothing.
        val gone = info(photo("f.jpg", 5_000)).also { File(it.path).delete() }
        // Named "transmit_" plus the user id, the file the app opens for this user at login.
        val earlier = Room.databaseBuilder(app, TransmitDB::class.java, "transmit_$user").addMigrations(TransmitDB.MIGRATION_1_2).build()
        runBlocking(Dispatchers.IO) {
            // "kept" is recorded mid-transfer and "gone" as waiting.
            earlier.uploadInfoDao.insert(
                UploadPhotoInfo(album, info(kept), 1L, "kept").apply { state = TransmitState.TRANS_ING },
                UploadPhotoInfo(album, gone, 2L, "gone").apply { state = TransmitState.WAITING }
            )
        }
        // Closed so the app opens the file itself with these rows written.
        earlier.close()

        // Signing in opens the database above and restarts its queued uploads.
        mainScreen("restore-code", "恢复队")

        waitFor("restored upload done") { uploads().singleOrNull()?.state == TransmitState.TRANS_DONE }
        // Only "kept" remains: the record whose file is gone was dropped, not failed.
        assertEquals("kept", uploads().single().uploadId)
        assertTrue(cosObject(kept).exists())
    }
}
