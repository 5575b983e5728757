package app.keepalive

import app.account.useBackend
import app.account.waitFor
import app.crash.CommonUtils
import app.network.shark.SharkClient
import com.tencent.teamgallery.push.protocol.CSPullConchs
import com.tencent.teamgallery.push.protocol.SCPullConchs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceLocator
import service.api.NetworkApi

/**
 * The pushes a new session gets from the server: the IP list (10162) is stored under its network
 * type's key and acked with 161, the keep-alive settings (11102) reach the connection keeper and
 * are acked with 1101.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun theIpListAndKeepAliveSettingsArriveAreStoredAndAcked() {
        val app = RuntimeEnvironment.getApplication()
        CommonUtils.application = app
        val server = useBackend(app)
        synchronized(server.store) { server.store.acks.clear() }
        val network = ServiceLocator.get(NetworkApi::class.java)
        network.sendRequest(11, CSPullConchs(), SCPullConchs(), null, null)
        waitFor("the acks") { synchronized(server.store) { server.store.acks.containsAll(listOf("161:${server.port}", "1101:${server.port}")) } }

        val channel = (network.getClient() as SharkClient).shark.queue.session.channel
        // stored under the key of the network type the push names (the stand-in names none: 0)
        val ipList = channel.dataCache.loadIpList(channel.dataCache.buildKey(0), false)
        assertTrue(ipList.isValid)
        assertTrue(ipList.entries.toString(), ipList.entries.any { it.contains("127.0.0.1") && it.contains("${server.port}") })
        assertEquals(270, channel.reporter.keeper.loadConfig().interval)
    }
}
