/*
 * Builds a new NetWorkManager and installs a new SharkClient on the shared SharkNetworkManager,
 * sending client errors to a NetworkErrorListener wrapping that manager. Each call replaces the
 * previous client.
 */
package app.splash.init

import app.network.NetWorkManager
import app.network.NetworkErrorListener
import app.network.shark.SharkClient
import app.network.shark.SharkNetworkManager

internal class SharkNetworkInitLambda(private val owner: AppInitTask) : Function0<NetWorkManager> {

    override fun invoke(): NetWorkManager {
        return NetWorkManager().also {
            val context = owner.app
            SharkNetworkManager.getInstance()!!.client = SharkClient(context)
            SharkNetworkManager.getInstance().client.setErrorCallback(NetworkErrorListener(it))
        }
    }
}
