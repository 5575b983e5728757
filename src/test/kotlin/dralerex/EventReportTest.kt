package dralerex

import Protocol.AuroraClient.EventInfo
import android.os.Looper
import app.event.listener.AppLifecycleListener
import app.storage.DbProvider
import backend.BackendServer
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import java.util.concurrent.TimeUnit

/**
 * Event reporting as the start's "EP框架" task sets it up: the reporter module binds the event
 * service, an event raised while the main screen is in front is stored in event_db (through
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
        AppFromStart.mainScreen("event-code", "事件队")
        val server = BackendServer.start()
        synchronized(server.store) { server.store.events.clear() }

        ServiceLocator.get(AppLifecycleListener::class.java).onEvent(1001, hashMapOf("page" to "album"))
        waitFor("the stored event") { storedEvents() == 1 }
        // the upload runs 10 s after the event
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        waitFor("the event at the server") { synchronized(server.store) { server.store.events.isNotEmpty() } && storedEvents() == 0 }
        // the activity switch and the event each ask for an upload, so the server may get it twice
        val events = synchronized(server.store) { server.store.events.map { it as EventInfo } }
        assertEquals(setOf(1001 to mapOf("page" to "album")), events.map { it.eventId to it.extensions }.toSet())
    }
}
