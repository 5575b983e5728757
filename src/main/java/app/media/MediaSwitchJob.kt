/*
 * Handles a login state change for MediaImpl by rebinding or tearing down its album and photo
 * caches. On login, a different non-empty account id reopens both stores on that account's
 * database and releases initLatch; teams are then refreshed, and media is reloaded if a current
 * team exists. On logout, both stores are cleared, closed and set to null, and the current account
 * is reset.
 */
package app.media

import album.cache.team.AlbumCache
import album.remote.CloudPhotoCache
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManager
import androidx.core.util.Consumer

class MediaSwitchJob(private val owner: MediaImpl, private val loginSucc: Boolean) {

    fun run() {
        if (loginSucc) {
            val uin = ServiceLocator.getBlock(AccountBridge::class.java).unionId()
            // another account logged in: reopen the caches on its database
            if (owner.dbFactory.currentAccount != uin && uin.isNotEmpty()) {
                owner.albumStore?.apply {
                    albumMap.clear()
                    database = null
                }
                owner.cacheStore?.close()
                owner.dbFactory.getDatabase(uin).let {
                    owner.albumStore = AlbumCache(it)
                    owner.cacheStore = CloudPhotoCache(it)
                }
                // The countDown runs only after both new stores are assigned, so anything waiting
                // on initLatch proceeds with them already set.
                owner.initLatch.countDown()
            }
            val teamManager = ServiceLocator.getBlock(TeamManager::class.java)
            // The callback ignores its Boolean and refreshes media only when getCurrentTeam
            // returns a team.
            val callback = Consumer<Boolean> {
                teamManager.getCurrentTeam()?.let {
                    owner.refreshMedia()
                }
            }
            teamManager.refreshTeams(callback)
        } else {
            owner.albumStore?.apply {
                albumMap.clear()
                database = null
            }
            owner.albumStore = null
            owner.cacheStore?.close()
            owner.cacheStore = null
            // With currentAccount set to null, the next login with a non-empty id always passes
            // the account check and reopens the stores.
            owner.dbFactory.currentAccount = null
        }


    }

}
