package app.account

import android.app.Application
import android.os.Looper
import app.network.NetWorkManager
import app.network.NetworkErrorListener
import app.network.shark.SharkClient
import app.network.shark.SharkNetworkManager
import backend.BackendServer
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import service.api.NetworkApi
import service.team.TeamManager
import java.lang.reflect.Proxy

/**
 * Starts the backend stand-in and registers NetworkApi as AppInitTask's SharkNetworkInitLambda
 * builds it. No team is current (a TeamManager that answers null), as for a new account.
 */
fun useBackend(app: Application): BackendServer {
    val server = BackendServer.start()
    val manager = NetWorkManager()
    val client = SharkClient(app)
    client.setErrorCallback(NetworkErrorListener(manager))
    SharkNetworkManager.getInstance().client = client
    ServiceLocator.register(NetworkApi::class.java, manager)
    ServiceLocator.register(TeamManager::class.java,
        Proxy.newProxyInstance(TeamManager::class.java.classLoader, arrayOf(TeamManager::class.java)) { _, _, _ -> null } as TeamManager)
    return server
}

/** Runs the main looper until the condition holds, for work that ends on other threads. */
fun waitFor(what: String, condition: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what")
}
