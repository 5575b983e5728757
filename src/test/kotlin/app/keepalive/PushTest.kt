package app.keepalive

import app.network.shark.SharkClient
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator
import service.api.NetworkApi

/**
 * The pushes the start's first session gets from the server: the IP list (10162) is stored under
 * its network type's key and acked with 161, the keep-alive settings (11102) reach the connection
 * keeper and are acked with 1101.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun theIpListAndKeepAliveSettingsArriveAreStoredAndAcked() {
        val server = AppFromStart.freshInstall()
        synchronized(server.store) { server.store.acks.clear() }
        AppFromStart.agree()
        AppFromStart.login("push-code")
        waitFor("the acks") { synchronized(server.store) { server.store.acks.containsAll(listOf("161:${server.port}", "1101:${server.port}")) } }

        val channel = (ServiceLocator.get(NetworkApi::class.java).getClient() as SharkClient).shark.queue.session.channel
        // stored under the key of the network type the push names (the stand-in names none: 0)
        val ipList = channel.dataCache.loadIpList(channel.dataCache.buildKey(0), false)
        assertTrue(ipList.isValid)
        assertTrue(ipList.entries.toString(), ipList.entries.any { it.contains("127.0.0.1") && it.contains("${server.port}") })
        assertEquals(270, channel.reporter.keeper.loadConfig().interval)
    }
}
