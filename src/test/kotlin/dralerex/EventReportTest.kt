package dralerex

import Protocol.AuroraClient.EventInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.account.useBackend
import app.account.waitFor
import app.bridge.SharkServiceProxy
import app.bridge.ThreadFactoryImpl
import app.crash.CommonUtils
import app.jce.JceSender
import app.storage.DbProvider
import app.storage.DbProviderImpl
import app.thread.ThreadFactory
import com.tencent.ep.eventreporter.impl.eventmgr.EventManagerService
import com.tencent.ep.storage.impl.storage.DataProcessContentProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import java.util.concurrent.TimeUnit

/**
 * Event reporting as the start's "EP框架" task sets it up: the reporter module binds the event
 * service, an event raised while an activity is in front is stored in event_db (through
 * DataProcessContentProvider and the EP storage), sent with command 2153 and deleted once the
 * server took it.
 */
@RunWith(RobolectricTestRunner::class)
class EventReportTest {
    private fun storedEvents(): Int =
        ServiceLocator.get(DbProvider::class.java).getDb("event_db_provider")
            .query("select * from event_encrypt_table").use { it.count }

    @Test
    fun anEventIsStoredSentAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        CommonUtils.application = app
        MMKV.initialize(app)
        val server = useBackend(app)
        Robolectric.setupContentProvider(DataProcessContentProvider::class.java, "${app.packageName}.DataProcessContentProvider")
        ServiceLocator.register(JceSender::class.java, SharkServiceProxy())
        ServiceLocator.register(DbProvider::class.java, DbProviderImpl())
        ServiceLocator.register(ThreadFactory::class.java, ThreadFactoryImpl())
        // the system binds the declared service
        val service = Robolectric.setupService(EventManagerService::class.java)
        val intent = Intent(app, EventManagerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, EventManagerService::class.java), service.onBind(intent))

        val reporter = ReporterModuleImpl()
        reporter.onAppInit(app)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        reporter.onEvent(1001, hashMapOf("page" to "album"))
        waitFor("the stored event") { storedEvents() == 1 }
        // the upload runs 10 s after the event
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        waitFor("the event at the server") { synchronized(server.store) { server.store.events.isNotEmpty() } && storedEvents() == 0 }
        // the activity switch and the event each ask for an upload, so the server may get it twice
        val events = synchronized(server.store) { server.store.events.map { it as EventInfo } }
        assertEquals(setOf(1001 to mapOf("page" to "album")), events.map { it.eventId to it.extensions }.toSet())
    }
}
