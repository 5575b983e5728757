package com.tencent.teamgallery.start

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import app.common.ActivityStack
import app.common.ConfigHolder
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.event.manager.EventManagerProxy
import app.cloud.manager.CloudCmdBusinessManager
import app.gallavia.db.GallaViaInfoDao
import app.crash.CommonUtils
import app.gallavia.GallaViaUploadController
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import app.media.MediaImpl
import app.splash.AppInitializer
import app.transmit.TransmitImpl
import backend.BackendServer
import com.tencent.ep.eventreporter.impl.eventmgr.EventManagerService
import com.tencent.ep.storage.impl.storage.DataProcessContentProvider
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.create.CreateAlbumActivity
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.R
import com.tencent.teamgallery.dataupload.feature.uploadstrategy.JobSchedulerService
import com.tencent.teamgallery.main.MainActivity
import com.tencent.teamgallery.mine.db.AccountDB
import com.tencent.teamgallery.team.database.TeamDB
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import dralerex.EventReporter
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManager
import java.io.File
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Duration
import sun.misc.Unsafe
import kotlin.concurrent.thread

/**
 * The app's start as a phone runs it (and as the README start command runs it): a new process on a
 * new install with the backend stand-in on 127.0.0.1, the splash and its consent dialog. Job tests
 * start here.
 */
object AppFromStart {
    val app get() = RuntimeEnvironment.getApplication()

    /** The event service the start binds (created when the start has run, see agree). */
    lateinit var eventService: ServiceController<EventManagerService>
    private var mainScreen: ActivityController<MainActivity>? = null

    /** A new process on a new install: nothing agreed, nothing started. */
    fun freshInstall(): BackendServer {
        // a new process has none of the last one's screens (they would go on taking the process-wide events)
        ActivityStack.activities.toList().forEach { runCatching { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) } }
        ActivityStack.activities.clear()
        // nor the last start's activity callbacks (they would report to the services made anew below)
        (android.app.Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }
            .get(app) as MutableList<*>).clear()
        // a new phone, also within one test: nothing kept in MMKV (the consent, the current team)
        File(MMKV.initialize(app)).listFiles()?.forEach { MMKV.mmkvWithID(URLDecoder.decode(it.name, "UTF-8"), MMKV.MULTI_PROCESS_MODE).clear() }
        AppInitializer.initialized = false
        CommonUtils.application = app
        uninstall()
        // the system gives the app its Android id (Robolectric's device has none)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "%016x".format(SecureRandom().nextLong()))
        TeamDB.instance = null
        // the event reporter, its service proxy and the usage job are process-wide and start unbound
        EventReporter.EventReporterHolder.instance = EventReporter()
        EventManagerProxy.InstanceHolder.instance = EventManagerProxy()
        JobSchedulerService.started = false
        // the last process's main screen is gone with it (it no longer takes the app's events)
        runCatching { mainScreen?.destroy() }
        mainScreen = null
        // the cloud commands' manager keeps the application it was made with
        CloudCmdBusinessManager.instance = null
        // the system creates the manifest's providers before the application; Robolectric creates none. androidx.startup's
        // InitializationProvider would start WorkManager once per JVM: each new process gets its own (and its own
        // constraint trackers), as its WorkManagerInitializer builds it
        val work = Configuration.Builder().build()
        Trackers::class.java.getMethod("setInstance", Trackers::class.java).invoke(null, null)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor)))
        Robolectric.setupContentProvider(DataProcessContentProvider::class.java, "${app.packageName}.DataProcessContentProvider")
        // the system hands a bound service's binder to the connection (Robolectric hands on null unless given one)
        eventService = Robolectric.buildService(EventManagerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, EventManagerService::class.java), eventService.get().onBind(null))
        // the picker library's double-tap guard keeps the last process's tap time (the test clock starts again)
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        return BackendServer.start()
    }

    /** The app gone (after a job test too, so that what it left does not start the next test's application). */
    fun uninstall() {
        // a process's screens go with it: off the event bus (the JVM's singletons stay on it) and the activity stack
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
            .get(ConfigHolder.config) as Map<*, *>).keys.toList()
            .filter { it is Activity || it is Fragment || it is ViewModel || it is LifecycleObserver }
            .forEach { ConfigHolder.config.unregister(it) }
        ActivityStack.activities.clear()
        // the stored consent would start the whole app in the next test's application
        MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE).clear()
        // the databases are process-wide singletons that earlier tests wrote (Room refuses the main thread)
        thread { AccountDB.Holder.INSTANCE.clearAllTables() }.join()
        // the usage statistics: no recorder until the start sets one, their database opened again in the new files
        GallaViaUploadController.uploader = null
        GallaViaInfoDao.instance = null
        // ARouter keeps the application of its first init; destroy (debug mode only) lets the start init it again
        ARouter.openDebug()
        try {
            ARouter.getInstance().destroy()
        } catch (notYet: InitException) {
        }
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

    /** First start: agree to the consent; the app starts and routes a new user to login (its intent). */
    fun agree(): Intent {
        splash()
        consentButton(R.string.agree).performClick()
        // the system creates the service the start bound (its thread factory is registered now)
        eventService.create()
        val login = nextScreen(com.tencent.teamgallery.mine.login.LoginActivity::class.java)
        newProcessServices()
        return login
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
        // as a user, not at once: the start's requests sent logged out are answered "login expired",
        // and that answer, handled on a background thread, logs out whoever is logged in by then
        Thread.sleep(1000)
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
        mainScreen = Robolectric.buildActivity(MainActivity::class.java, nextScreen(MainActivity::class.java)).setup()
        return mainScreen!!.get()
    }

    /** A method call as the Dart side sends it to a channel of the started engine; the reply (awaited), or "not implemented". */
    fun dartCall(channel: Class<*>, method: String, vararg args: Any?): Any? {
        val answer = dartSend(channel, method, *args)
        waitFor("the answer to $method") { answer() != Unit }
        return answer()
    }

    /** The call sent as [dartCall] sends it, not awaited: what has been answered so far (Unit: nothing yet). */
    fun dartSend(channel: Class<*>, method: String, vararg args: Any?): () -> Any? {
        var answer: Any? = Unit
        FlutterEngineCache.getInstance().get("flutter_boost_default_engine")!!.dartExecutor
            .handleMessageFromDart(channel.name, MethodCall(method, arrayListOf(*args)), object : MethodChannel.Result {
                override fun success(result: Any?) {
                    answer = result
                }

                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                    answer = AssertionError("$errorCode $errorMessage")
                }

                override fun notImplemented() {
                    answer = "not implemented"
                }
            })
        return { answer }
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
