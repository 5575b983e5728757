/*
 * Provider that lazily creates the TeamManagerImpl singleton from the owner task's application
 * context and returns it.
 */
package app.splash.init

import app.team.callback.TeamManagerImpl

internal class DeviceEnvProvider(private val owner: AppInitTask) : () -> TeamManagerImpl? {

    override fun invoke(): TeamManagerImpl? {
        val applicationContext = owner.app.applicationContext
        if (TeamManagerImpl.instance == null) {
            // Creation happens only while instance is null, so later calls return the stored
            // manager.
            TeamManagerImpl.instance = TeamManagerImpl(applicationContext)
        }
        return TeamManagerImpl.instance
    }

}
