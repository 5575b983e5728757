/*
 * Creates TeamMessageManager.instance on the first call while it is null, then returns that stored
 * instance.
 */
package app.splash.init

import app.team.message.TeamMessageManager

internal object SingletonProvider : Function0<TeamMessageManager?> {

    override fun invoke(): TeamMessageManager? {
        if (TeamMessageManager.instance == null) {
            TeamMessageManager.instance = TeamMessageManager()
        }
        return TeamMessageManager.instance
    }
}
