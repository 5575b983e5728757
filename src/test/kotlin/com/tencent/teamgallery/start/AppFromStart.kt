package com.tencent.teamgallery.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.util.Consumer
import app.crash.CommonUtils
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import app.common.ConfigHolder
import app.media.MediaImpl
import app.splash.AppInitializer
import app.transmit.TransmitImpl
import backend.BackendServer
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.create.CreateAlbumActivity
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.R
import com.tencent.teamgallery.main.MainActivity
import com.tencent.teamgallery.mine.db.AccountDB
import com.tencent.teamgallery.team.database.TeamDB
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManager
import java.time.Duration
import java.io.File
import sun.misc.Unsafe
import kotlin.concurrent.thread

/**
 * The app's start as a phone runs it (and as the README start command runs it): a new process on a
 * new install with the backend stand-in on 127.0.0.1, the splash and its consent dialog. Job tests
 * start here.
 */
object AppFromStart {
    val app get() = RuntimeEnvironment.getApplication()

    /** A new process on a new install: nothing agreed, nothing started. */
    fun freshInstall(): BackendServer {
        MMKV.initialize(app)
        AppInitializer.initialized = false
        // the databases are process-wide singletons that earlier tests wrote (Room refuses the main thread)
        CommonUtils.application = app
        thread { AccountDB.Holder.INSTANCE.clearAllTables() }.join()
        TeamDB.instance = null
        // the picker library's double-tap guard keeps the last process's tap time (the test clock starts again)
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // ARouter keeps the application of its first init; destroy (debug mode only) lets the start init it again
        ARouter.openDebug()
        try {
            ARouter.getInstance().destroy()
        } catch (notYet: InitException) {
        }
        return BackendServer.start()
    }

    fun splash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // the consent dialog is posted 1.5 s after the splash opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        return splash
    }

    fun consentButton(text: Int): View {
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, app.getString(text), View.FIND_VIEWS_WITH_TEXT)
        return found.single { (it as TextView).text.toString() == app.getString(text) }
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The next screen started (ARouter may start it off the main thread). */
    fun nextScreen(type: Class<out Activity>): Intent {
        var started: Intent? = null
        waitFor(type.simpleName) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(type.name, started!!.component!!.className)
        return started!!
    }

    /** First start: agree to the consent; the app starts and routes a new user to login. */
    fun agree() {
        splash()
        consentButton(R.string.agree).performClick()
        nextScreen(com.tencent.teamgallery.mine.login.LoginActivity::class.java)
        newProcessServices()
    }

    /**
     * The album and transfer services are process singletons that watch the account service of
     * the start that built them; a new process builds them again on the account this start
     * registered.
     */
    private fun newProcessServices() {
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        fun setStatic(type: Class<*>, name: String, value: Any) =
            type.getDeclaredField(name).let { unsafe.putObject(unsafe.staticFieldBase(it), unsafe.staticFieldOffset(it), value) }
        // the last process's instances hear no more events
        listOf(MediaImpl.instance, TransmitImpl.INSTANCE.taskManager).forEach { ConfigHolder.config.unregister(it) }
        setStatic(MediaImpl::class.java, "instance\$delegate", lazy { MediaImpl() })
        TransmitImpl().let { setStatic(TransmitImpl.InstanceHolder::class.java, "INSTANCE", it); setStatic(TransmitImpl::class.java, "INSTANCE", it) }
    }

    /** Logs in with a new WeChat sign-in code, as WeChat's answer does. */
    fun login(code: String) {
        val account = ServiceLocator.get(AccountBridge::class.java)
        account.bindPhone(code, null)
        waitFor("login") { account.isVip }
    }

    fun createTeam(name: String): TeamInfoBean {
        var created: Pair<Int, TeamInfoBean>? = null
        // (hasTeam is the name TeamManager gives the team creation)
        ServiceLocator.get(TeamManager::class.java).hasTeam(name, Consumer { created = it })
        waitFor("the team") { created != null }
        assertEquals(0, created!!.first)
        return created!!.second
    }

    /** From a fresh install to the main screen of a logged-in user in a new team. */
    fun mainScreen(code: String, team: String): MainActivity {
        freshInstall()
        agree()
        login(code)
        createTeam(team)
        splash()
        return Robolectric.buildActivity(MainActivity::class.java, nextScreen(MainActivity::class.java)).setup().get()
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    fun textView(view: View, text: String) = views(view).filterIsInstance<TextView>().first { it.text.toString() == text }

    /** The rows a list shows on a phone's screen (a layout pass as the screen's next frame makes it). */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps [view] for the screen it opens; screens that earlier steps' leftovers started don't count. */
    fun tap(view: View) {
        while (shadowOf(app).nextStartedActivity != null) {
        }
        view.performClick()
    }

    /** The album tab's add button; the create screen sends [name]; the new album's screen opens. */
    fun createAlbum(main: Activity, name: String): AlbumDetailActivity {
        tap(main.findViewById<View>(com.tencent.teamgallery.album.R.id.fab_album_add))
        val create = Robolectric.buildActivity(CreateAlbumActivity::class.java, nextScreen(CreateAlbumActivity::class.java)).setup().get()
        create.findViewById<EditText>(com.tencent.teamgallery.album.R.id.etTeamName).setText(name)
        create.findViewById<View>(com.tencent.teamgallery.album.R.id.tvNext).performClick()
        return Robolectric.buildActivity(AlbumDetailActivity::class.java, nextScreen(AlbumDetailActivity::class.java)).setup().get()
    }

    /** A title bar button by its icon. */
    fun titleButton(activity: Activity, icon: Int) = views(activity.window.decorView).filterIsInstance<ImageView>()
        .single { it.tag == "title_right_img" && shadowOf(it.drawable).createdFromResId == icon }

    /** The album screen's add button: storage allowed, the picker opens and the user picks [files]. */
    fun addPhotos(detail: AlbumDetailActivity, files: List<File>) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(titleButton(detail, R.drawable.widget_add_photo))
        nextScreen(PictureSelectorActivity::class.java)
        // what the picker library hands back when the user confirms the choice
        PictureSelectionConfig.listener.onResult(files.map { LocalMedia().apply { path = it.path; realPath = it.path; mimeType = "image/jpeg" } })
    }
}
