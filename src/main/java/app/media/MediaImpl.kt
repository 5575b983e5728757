package app.media

import album.cache.team.AlbumCache
import album.cache.team.FindAlbumLambda
import album.cache.team.TeamAlbumsLambda
import album.cloud.bean.CloudAlbum
import album.cloud.tool.AlbumSyncer
import album.cloud.tool.ModifyCoverTask
import album.cloud.tool.SyncAlbumListTask
import album.cloud.tool.UpdateAlbumTask
import album.remote.AlbumFlowLoader
import album.remote.batchCacheFetch
import album.remote.CloudPhotoCache
import album.remote.UnionKeyFlowLoader
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.album.fetch.DeletePhotoJob
import app.album.fetch.ModifyPhotoJob
import app.album.fetch.PhotoListFetcher
import app.album.fetch.SyncAllPhotoLambda
import app.album.fetch.SyncPhotoListLambda
import app.album.task.AlbumRefreshTask
import app.common.ConfigHolder
import app.cloud.db.CloudDbCache
import app.cloud.image2.AddNoteClickListener
import app.cloud.image2.CloudImageHolder
import app.cloud.image2.DeleteClickListener
import app.cloud.image2.HideTextClickListener
import app.cloud.image2.HideTextRunnable
import app.crash.CommonUtils
import app.crash.runWithTeamId
import app.crash.CommonUtils.splitUnderscoreParts
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.media.R
import com.tencent.teamgallery.media.album.tool.CloudAlbumCreateTool
import com.tencent.teamgallery.media.album.tool.CloudAlbumDeleteTool
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManagerEvent
import org.greenrobot.eventbus.Subscribe
import java.util.Timer
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import team.gallery.bridge.cloud.CloudAlbumApi

/**
 * The cloud albums of the logged-in account: one Room database per account (dbFactory), the
 * album and photo caches on it, and the server jobs that keep them in step. Results reach the
 * listeners on the main thread.
 */
class MediaImpl : CloudAlbumApi {

    val dbFactory = CloudDbCache()

    @Volatile
    @JvmField
    var albumStore: AlbumCache? = null

    @Volatile
    @JvmField
    var cacheStore: CloudPhotoCache? = null

    /** Opened once the first account's stores are ready. */
    val initLatch = CountDownLatch(1)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The operation bar showUploadDialog put on screen, until clearCache takes it away. */
    private var operateBar: WeakReference<View>? = null
    private var onBarDismiss: (() -> Unit)? = null

    companion object {
        private const val REFRESH_PERIOD = 5 * 60 * 1000L

        @JvmStatic
        val instance: MediaImpl by lazy { MediaImpl() }
    }

    init {
        // Login state is observed from the main thread; each change reopens or closes the stores
        GlobalScope.launch(Dispatchers.Main) {
            ServiceLocator.get(AccountBridge::class.java).loginState.observeForever {
                runBlocking(Dispatchers.IO) { MediaSwitchJob(this@MediaImpl, it == true).run() }
            }
        }
        ConfigHolder.config.register(this)
        // The albums of a logged-in account's current team are synced again every few minutes
        Timer("album_refresh", true).schedule(AlbumRefreshTask(), REFRESH_PERIOD, REFRESH_PERIOD)
    }

    /** Another team became the current one: its albums are synced. */
    @Subscribe
    fun onTeamChanged(event: TeamManagerEvent) {
        if (event.eventType == 102) {
            refreshMedia()
        }
    }

    /** Syncs the current team's albums and their photos. */
    fun refreshMedia() {
        refreshAlbums(null, null)
    }

    private fun <T> deliver(listener: ((T) -> Unit)?, value: T) {
        listener ?: return
        scope.launch(Dispatchers.Main) { listener(value) }
    }

    override fun refreshAlbums(albumUin: AlbumUin?, listener: Function2<in Int, in List<CloudAlbum>, Unit>?) {
        scope.launch {
            initLatch.await()
            val uin = albumUin ?: runWithTeamId { AlbumUin(0, it) }
            if (uin == null) {
                listener?.let { withContext(Dispatchers.Main) { it(TeamCode.FAIL.code, emptyList()) } }
                return@launch
            }
            val result = SyncAlbumListTask(AlbumSyncer(), uin).invoke()
            if (result.first == TeamCode.SUCC.code) {
                if (uin.albumId == 0) {
                    SyncAllPhotoLambda(PhotoListFetcher()).invoke(this)
                } else {
                    SyncPhotoListLambda(PhotoListFetcher(), uin).invoke()
                }
            }
            listener?.let { withContext(Dispatchers.Main) { it(result.first, result.second ?: emptyList()) } }
        }
    }

    override fun observeImages(albumUin: AlbumUin, listener: Function2<in Int, in List<CloudImageInfo>, Unit>?) {
        scope.launch {
            val result = SyncPhotoListLambda(PhotoListFetcher(), albumUin).invoke()
            listener?.let { withContext(Dispatchers.Main) { it(result.first, result.second ?: emptyList()) } }
        }
    }

    override fun createAlbum(name: String, listener: Function2<in Int, in CloudAlbum?, Unit>?) {
        scope.launch {
            val result = CloudAlbumCreateTool.createAlbum(name)
            listener?.let { withContext(Dispatchers.Main) { it(result.first, result.second) } }
        }
    }

    override fun refreshAlbum(albumUin: AlbumUin, listener: Function1<in Int, Unit>?) {
        scope.launch { deliver(listener, CloudAlbumDeleteTool.deleteAlbum(albumUin)) }
    }

    override fun setAlbumName(albumUin: AlbumUin, name: String, listener: Function1<in Int, Unit>?) {
        scope.launch { deliver(listener, UpdateAlbumTask(albumUin, name).invoke()) }
    }

    override fun moveImage(albumUin: AlbumUin, cloudImageInfo: CloudImageInfo, listener: Function1<in Int, Unit>?) {
        scope.launch { deliver(listener, ModifyCoverTask(albumUin, cloudImageInfo).invoke()) }
    }

    override fun updateImage(cloudImageInfo: CloudImageInfo, listener: Function1<in Int, Unit>?) {
        scope.launch { deliver(listener, ModifyPhotoJob(cloudImageInfo).modifyPhoto()) }
    }

    override fun syncImages(list: List<CloudImageInfo>, listener: Function2<in Int, in Int, Unit>?) {
        scope.launch {
            val result = DeletePhotoJob(list).deletePhoto()
            listener?.let { withContext(Dispatchers.Main) { it(result.first, result.second) } }
        }
    }

    override fun updateAlbum(cloudAlbum: CloudAlbum) {
        scope.launch { albumStore?.deleteAlbums(listOf(cloudAlbum)) }
    }

    override fun getMediaItem(albumUin: AlbumUin): CloudAlbum? = albumStore?.getAlbum(albumUin)

    override fun getMediaList(): List<CloudAlbum>? = albumStore?.let { runWithTeamId(TeamAlbumsLambda(it)) }

    override fun getAlbumMedia(list: List<AlbumUin>): List<CloudAlbum> = list.mapNotNull { getMediaItem(it) }

    override fun getCachedImages(albumUin: AlbumUin, listener: Function1<in List<CloudImageInfo>, Unit>?): List<CloudImageInfo>? {
        if (listener != null) {
            scope.launch { deliver(listener, cacheStore?.getAllCache(albumUin) ?: emptyList()) }
            return null
        }
        return runBlocking { cacheStore?.getAllCache(albumUin) }
    }

    override fun findImage(imageId: String, listener: Function1<in CloudImageInfo?, Unit>?): CloudImageInfo? {
        if (listener != null) {
            scope.launch { deliver(listener, cacheStore?.getCache(imageId)) }
            return null
        }
        return runBlocking { cacheStore?.getCache(imageId) }
    }

    override fun queryImages(imageIds: List<String>, listener: Function1<in List<CloudImageInfo>, Unit>?): List<CloudImageInfo>? {
        val store = cacheStore ?: return null
        if (listener != null) {
            scope.launch { deliver(listener, store batchCacheFetch imageIds) }
            return null
        }
        return runBlocking { store batchCacheFetch imageIds }
    }

    override fun getImageCount(albumUin: AlbumUin?): Int = cacheStore?.loadCache(albumUin, null)?.size ?: 0

    override suspend fun loadMediaSuspend(): Flow<List<CloudAlbum>>? =
        albumStore?.let { store -> runWithTeamId { FindAlbumLambda(store)(it) } }

    override suspend fun fetchMediaSuspend(albumUin: AlbumUin): Flow<CloudAlbum?>? =
        albumStore?.database?.observeAlbum(albumUin.albumId, albumUin.teamId)?.flowOn(Dispatchers.IO)

    override suspend fun queryImagesSuspend(): Flow<List<CloudImageInfo>>? =
        cacheStore?.let { store -> runWithTeamId { AlbumFlowLoader(store)(it) } }

    override suspend fun fetchImagesSuspend(albumUin: AlbumUin): Flow<List<CloudImageInfo>>? =
        cacheStore?.cloudDao?.observeImagesByAlbum(albumUin.albumId, albumUin.teamId)?.flowOn(Dispatchers.IO)

    override suspend fun fetchImageSuspend(imageId: String): Flow<CloudImageInfo?>? {
        val store = cacheStore ?: return null
        return imageId.splitUnderscoreParts()?.let { UnionKeyFlowLoader(store)(it) }
    }

    override suspend fun fetchImagesByIds(imageIds: List<String>): Flow<List<CloudImageInfo>>? {
        val keys = imageIds.mapNotNull { it.splitUnderscoreParts() }
        return cacheStore?.cloudDao?.observeImagesByKeys(keys.map { it[0].toInt() }, keys.map { it[1] },
            keys.map { it[2] }, keys.map { it[3] })?.flowOn(Dispatchers.IO)
    }

    /**
     * Puts the operation bar for the selected photos at the bottom of the page: save, share, note
     * and delete, with a tip over the note button that hides itself.
     */
    override fun showUploadDialog(activity: Activity, selected: Function0<List<CloudImageInfo>>, onSave: Function0<Unit>,
                                  onDeleted: Function0<Unit>, onShare: Function0<Unit>, onDismiss: Function0<Unit>?) {
        clearCache()
        CloudImageHolder.imageListProvider = selected
        onBarDismiss = onDismiss
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val bar = LinearLayout(activity).apply {
            id = CloudImageHolder.viewId
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.WHITE)
        }
        val noteRef = Ref.ObjectRef<Any?>()
        fun button(icon: Int, label: Int, listener: View.OnClickListener): ImageView {
            val item = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(0, CommonUtils.dpToPx(activity, 8f), 0, CommonUtils.dpToPx(activity, 8f))
            }
            val image = ImageView(activity).apply {
                setImageResource(icon)
                setOnClickListener(listener)
            }
            item.addView(image)
            item.addView(TextView(activity).apply { setText(label) })
            bar.addView(item, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            return image
        }
        button(R.drawable.media_icon_save, R.string.media_save, View.OnClickListener { onSave() })
        button(R.drawable.media_icon_share, R.string.media_share, View.OnClickListener { onShare() })
        val noteButton = button(R.drawable.media_icon_note, R.string.media_note, AddNoteClickListener(noteRef, activity))
        button(R.drawable.media_icon_delete, R.string.media_delete, DeleteClickListener(activity, onDeleted))
        val tip = TextView(activity).apply {
            setText(R.string.media_note_tip)
            setOnClickListener(HideTextClickListener(noteRef, noteButton))
        }
        noteRef.element = tip
        val wrapper = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(tip)
            addView(bar)
        }
        content.addView(wrapper, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        tip.postDelayed(HideTextRunnable(noteRef), 3000)
        operateBar = WeakReference(wrapper)
    }

    override fun clearCache() {
        operateBar?.get()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        operateBar = null
        CloudImageHolder.imageListProvider = null
        onBarDismiss?.invoke()
        onBarDismiss = null
    }
}
