package app.transmit

import album.cloud.bean.CloudAlbum
import album.cloud.bean.CosInfo
import album.cloud.bean.MediaInfo
import android.media.ExifInterface
import android.os.Looper
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.common.ConfigHolder
import app.common.DateUtils
import app.common.StoragePaths
import app.crash.CommonUtils
import app.account.useBackend
import backend.BackendServer
import backend.Store
import app.network2.NetTypeEvent
import app.splash.init.ConfigHolderProvider
import app.splash.init.ConfigHolderProviderAlt
import app.transmit.upload2.ImageUploader
import app.transmit.upload2.UploadTaskFactory
import com.tencent.cos.xml.CosStore
import com.tencent.teamgallery.album.transmit.TransmitActivity
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.network.NetworkUtils
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import com.tencent.teamgallery.transmit.database.TransmitDB
import com.tencent.teamgallery.widget.toast.TipType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import service.account.AccountBridge
import service.api.NetworkApi
import service.event.PhotoTransmitQueue
import service.event.TransmitKeyProvider
import service.event.TransmitStateEvent
import service.event.TransmitTaskQueue
import team.gallery.bridge.cloud.CloudAlbumApi
import transmit.photo.DownloadPhotoInfo
import transmit.photo.UploadPhotoInfo
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The transfer jobs through TransmitImpl as the album screens call it, with the services it is
 * registered beside: the server's answers (7675 upload key, 7676 confirmation, 7691 COS key) come
 * from the backend stand-in through NetworkApi, and the objects go to the COS stand-in's folder.
 * The account and the album list are answered here (their screens are other jobs).
 */
@RunWith(RobolectricTestRunner::class)
class TransmitJobsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * NetworkApi as the start builds it, to the backend stand-in; it keeps the commands asked and,
     * while [gate] is set, holds 7675, which keeps an upload in its running state.
     */
    class Gated(private val real: NetworkApi) : NetworkApi by real {
        val commands = CopyOnWriteArrayList<Int>()

        @Volatile
        var gate: CompletableDeferred<Unit>? = null

        override suspend fun <T, U> requestSuspend(cmdId: Int, req: T, rsp: U): U {
            commands += cmdId
            if (cmdId == 7675) gate?.await()
            return real.requestSuspend(cmdId, req, rsp)
        }
    }

    class StateEvents {
        val events = CopyOnWriteArrayList<TransmitStateEvent>()

        @Subscribe
        fun on(event: TransmitStateEvent) {
            events += event
        }
    }

    companion object {
        const val BUCKET = "teamgallery"
        val loginState = MutableLiveData<Boolean>()
        var user = ""
        var users = 0
        var observing = false
        val reloaded = CopyOnWriteArrayList<AlbumUin>()
        val saved = CopyOnWriteArrayList<CloudImageInfo>()
        lateinit var server: Gated
        lateinit var backend: BackendServer
    }

    private inline fun <reified T> service(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val takenDate = 1_600_000_000_000L

    @Before
    fun setUp() {
        CommonUtils.application = app
        System.setProperty("cos.root", tmp.root.resolve("cos").path)
        StoragePaths.cachedCameraDir = null
        backend = useBackend(app)
        server = Gated(ServiceLocator.get(NetworkApi::class.java))
        reloaded.clear()
        saved.clear()
        ServiceLocator.register(AccountBridge::class.java, service<AccountBridge> { name, _ ->
            when (name) {
                "getLoginState" -> loginState
                "getAvatarUrl" -> user
                "getToken" -> "key-$user"
                "getRegion" -> "openid-$user"
                else -> null
            }
        })
        ServiceLocator.register(CloudAlbumApi::class.java, service<CloudAlbumApi> { name, args ->
            when (name) {
                "observeImages" -> reloaded.add(args[0] as AlbumUin).let { null }
                "findImage" -> CloudImageInfo().also { it.takenDate = takenDate }
                "deleteImages" -> @Suppress("UNCHECKED_CAST") saved.addAll(args[0] as List<CloudImageInfo>).let { null }
                else -> null
            }
        })
        ServiceLocator.register(NetworkApi::class.java, server)
        // As the start registers them: all three are the one TransmitImpl.
        ServiceLocator.register(PhotoTransmitQueue::class.java, ConfigHolderProvider)
        ServiceLocator.register(TransmitTaskQueue::class.java, ConfigHolderProvider)
        ServiceLocator.register(TransmitKeyProvider::class.java, ConfigHolderProviderAlt)
        loginState.value = false
        user = "u${++users}"
        // The account the login gave, as the server keeps it.
        backend.store.accountsByKey["key-$user"] = Store.Account().apply {
            unionId = user
            openId = "openid-$user"
            loginKey = "key-$user"
        }
        if (!observing) {
            TransmitImpl.INSTANCE
            idle()
            observing = true
        }
    }

    @After
    fun tearDown() {
        server.gate?.complete(Unit)
    }

    /** Each test logs in as a user of its own, so LoginHandler builds that user's database here. */
    private fun login() {
        loginState.value = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun post(event: Any) = runBlocking(Dispatchers.IO) { ConfigHolder.config.post(event) }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            idle()
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun db() = TransmitImpl.INSTANCE.taskManager.dbHolder.dbMap.getValue(user)

    private fun uploads(): List<UploadPhotoInfo> = runBlocking(Dispatchers.IO) { db().uploadInfoDao.all }

    private fun downloads(): List<DownloadPhotoInfo> = runBlocking(Dispatchers.IO) { db().downloadInfoDao.all }

    private fun photo(name: String, size: Int) = MediaInfo().apply {
        path = tmp.newFile(name).apply { writeBytes(ByteArray(size) { (it * 7).toByte() }) }.path
        fileName = name
        sha = "sha_$name"
        this.size = size.toLong()
        mediaType = MediaType.MEDIA_TYPE_IMAGE_JPG
    }

    private fun cosObject(info: MediaInfo) = CosStore.file(BUCKET, "photos/${info.sha}")

    @Test
    fun addedPhotosReachCosAndTheAlbumReloads() {
        login()
        val album = CloudAlbum(albumId = 7, teamId = "team1")
        val photos = listOf(photo("a.jpg", 150_000), photo("b.jpg", 3_000))

        UploadTaskFactory(album).invoke(photos)

        waitFor("both uploads done") { uploads().count { it.state == TransmitState.TRANS_DONE } == 2 }
        photos.forEach { assertArrayEquals(File(it.path).readBytes(), cosObject(it).readBytes()) }
        assertEquals(2, server.commands.count { it == 7675 })
        assertEquals(2, server.commands.count { it == 7676 })
        assertTrue(reloaded.contains(album.toAlbumUin()))
        assertTrue(backend.store.photos.keys.containsAll(photos.map { it.sha }))
    }

    @Test
    fun savedPhotoLandsInTheCameraFolderWithItsDate() {
        login()
        val cosPath = "photos/sha_c"
        val bytes = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xDA.toByte(), 0, 8, 1, 1, 0, 0, 0x3F, 0) +
            ByteArray(2_000) { 0x55 } + byteArrayOf(0xFF.toByte(), 0xD9.toByte())
        CosStore.file(BUCKET, cosPath).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        val cameraDir = File(StoragePaths.getCameraDir())
        File(cameraDir, "c.jpg").writeText("already here")
        val image = CloudImageInfo().apply {
            albumID = 7
            teamID = "team1"
            sha = "sha_c"
            uploadDate = 1L
            fileName = "c.jpg"
            size = bytes.size.toLong()
            originUrl = CosInfo(cosPath, "sha_c", "")
        }
        val states = CopyOnWriteArrayList<TransmitState>()
        val listener: (DownloadPhotoInfo) -> Unit = { states += it.state }

        ImageUploader.uploadImages(listOf(image), listener)

        waitFor("download done") { downloads().singleOrNull()?.state == TransmitState.TRANS_DONE }
        val saved = File(cameraDir, "c(1).jpg")
        // The stored object follows the EXIF block that the date went into.
        assertEquals(bytes.drop(2), saved.readBytes().takeLast(bytes.size - 2))
        // ExifInterface keeps the date with colons whichever separator it was given.
        assertEquals(DateUtils.formatTime(takenDate, null, 2).replace('-', ':'), ExifInterface(saved.path).getAttribute(ExifInterface.TAG_DATETIME)?.replace('-', ':'))
        assertEquals(saved.path, TransmitJobsTest.saved.single().path)
        waitFor("the listener told of the end") { states.contains(TransmitState.TRANS_DONE) }

        // Removing the finished record deletes its row (pausing would leave it).
        TransmitImpl.INSTANCE.removeDownload(listOf(image.unionID))
        waitFor("record removed") { downloads().isEmpty() }
        assertTrue(saved.exists())
    }

    @Test
    fun pausedUploadResumes() {
        login()
        server.gate = CompletableDeferred()
        val info = photo("d.jpg", 40_000)
        UploadTaskFactory(CloudAlbum(albumId = 7, teamId = "team1")).invoke(listOf(info))
        waitFor("upload running") { server.commands.contains(7675) }
        val uploadId = uploads().single().uploadId

        TransmitImpl.INSTANCE.pauseUploadPhoto(uploadId)
        waitFor("upload paused") { uploads().single().state == TransmitState.TRANS_PAUSE }
        server.gate!!.complete(Unit)
        server.gate = null
        Thread.sleep(300)
        assertFalse(cosObject(info).exists())
        assertEquals(TransmitState.TRANS_PAUSE, uploads().single().state)

        TransmitImpl.INSTANCE.resumeUploadPhoto(uploadId)
        waitFor("upload done") { uploads().single().state == TransmitState.TRANS_DONE }
        assertArrayEquals(File(info.path).readBytes(), cosObject(info).readBytes())
    }

    @Test
    fun queuedPhotoWhoseFileIsGoneIsDroppedAtLogin() {
        val album = AlbumUin(7, "team1")
        val kept = photo("e.jpg", 5_000)
        val gone = photo("f.jpg", 5_000).also { File(it.path).delete() }
        val earlier = Room.databaseBuilder(app, TransmitDB::class.java, "transmit_$user").addMigrations(TransmitDB.MIGRATION_1_2).build()
        runBlocking(Dispatchers.IO) {
            earlier.uploadInfoDao.insert(
                UploadPhotoInfo(album, kept, 1L, "kept").apply { state = TransmitState.TRANS_ING },
                UploadPhotoInfo(album, gone, 2L, "gone").apply { state = TransmitState.WAITING }
            )
        }
        earlier.close()

        login()

        waitFor("restored upload done") { uploads().singleOrNull()?.state == TransmitState.TRANS_DONE }
        assertEquals("kept", uploads().single().uploadId)
        assertTrue(cosObject(kept).exists())
    }

    @Test
    fun networkLossFailsTheRunningUploadAndItsReturnResumesIt() {
        login()
        server.gate = CompletableDeferred()
        val info = photo("g.jpg", 20_000)
        UploadTaskFactory(CloudAlbum(albumId = 7, teamId = "team1")).invoke(listOf(info))
        waitFor("upload running") { server.commands.contains(7675) }

        // The network monitor posts from the connectivity thread.
        post(NetTypeEvent(NetworkUtils.NET_TYPE.NONE))
        val failed = uploads().single()
        assertEquals(TransmitState.TRANS_FAIL, failed.state)
        assertEquals(TeamCode.NETWORK_ERROR.code, failed.retryCount)
        server.gate!!.complete(Unit)
        server.gate = null
        Thread.sleep(300)
        assertFalse(cosObject(info).exists())

        post(NetTypeEvent(NetworkUtils.NET_TYPE.WIFI))
        waitFor("upload done") { uploads().single().state == TransmitState.TRANS_DONE }
        assertTrue(cosObject(info).exists())
    }

    @Test
    fun anotherLoginOfTheBoundUserKeepsItsRunningUpload() {
        login()
        loginState.value = false
        login()
        server.gate = CompletableDeferred()
        val info = photo("j.jpg", 6_000)
        UploadTaskFactory(CloudAlbum(albumId = 7, teamId = "team1")).invoke(listOf(info))
        waitFor("upload running") { server.commands.contains(7675) }

        login()
        server.gate!!.complete(Unit)
        waitFor("upload done") { uploads().single().state == TransmitState.TRANS_DONE }
        assertEquals(1, server.commands.count { it == 7675 })
    }

    @Test
    fun uploadStateReachesTheTips() {
        val tips = StateEvents()
        ConfigHolder.config.register(tips)
        try {
            login()
            server.gate = CompletableDeferred()
            UploadTaskFactory(CloudAlbum(albumId = 7, teamId = "team1")).invoke(listOf(photo("h.jpg", 10_000)))
            waitFor("an uploading tip") { tips.events.any { it.type == 1 && it.tipType == TipType.TYPE_LOADING } }
            server.gate!!.complete(Unit)
            waitFor("the done tip") { tips.events.any { it.type == 1 && it.tipType == TipType.TYPE_GREEN && it.msg == "1 项上传成功" } }
        } finally {
            ConfigHolder.config.unregister(tips)
        }
    }

    @Test
    fun transferScreenListsTheUploads() {
        login()
        UploadTaskFactory(CloudAlbum(albumId = 7, teamId = "team1")).invoke(listOf(photo("i.jpg", 8_000)))
        waitFor("upload done") { uploads().singleOrNull()?.state == TransmitState.TRANS_DONE }

        val activity = Robolectric.buildActivity(TransmitActivity::class.java).setup().get()

        waitFor("the finished section") { texts(activity.window.decorView).contains("已上传1项") }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.containsAll(listOf("上传", "下载", "i.jpg", "全部清空")))

        // The finished section's button asks to clear the finished records, and clearing empties
        // the list.
        textView(activity.window.decorView, "全部清空").performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialog).contains("清空所有上传记录"))
        textView(dialog, "确认").performClick()
        waitFor("the records cleared") { uploads().isEmpty() }
        waitFor("the empty list") { texts(activity.window.decorView).contains("暂无上传记录") }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun textView(view: View, text: String) = views(view).filterIsInstance<TextView>().first { it.text.toString() == text }
}
