/*
 * Brings the transmit state in line with a login or logout. On login with a non-empty id, it keeps
 * the current managers if that account is already loaded. Otherwise it destroys any existing
 * managers, opens or reuses the account's Room database, builds new download and upload managers
 * on it, and counts down the init latch. The event observer is wired on every login call. On
 * logout it destroys everything and installs a fresh latch, so later awaitInit calls wait for the
 * next login.
 */
package app.transmit

import androidx.room.Room
import app.crash.CommonUtils
import app.download.cache.DownloadManager
import app.log.LogUtil
import app.transfer.action.TransmitMaster
import app.transmit.event.EventTransmit
import app.transmit.upload.UploadManager
import com.tencent.teamgallery.transmit.database.TransmitDB
import service.ServiceLocator
import service.account.AccountBridge
import java.util.concurrent.CountDownLatch

internal class LoginHandler(private val owner: TransmitImpl, private val loggedIn: Boolean) {

    fun run() {
        val taskManager = owner.taskManager
        if (loggedIn) {
            // An empty id skips manager setup, but events are still wired below.
            val userId = ServiceLocator.getBlock(AccountBridge::class.java).getAvatarUrl()
            if (userId.isNotEmpty()) {
                LogUtil.logInfo(TransmitMaster.TAG, "xxx login account = $userId")
                if (taskManager.dbHolder.currentUin == userId) {
                    LogUtil.logInfo(TransmitMaster.TAG, "xxx login same and return")
                } else {
                    if (taskManager.downloadManager != null || taskManager.uploadManager != null) {
                        taskManager.destroy()
                    }
                    val dbHolder = taskManager.dbHolder
                    // One database per account, created on first login
                    var db = dbHolder.dbMap[userId]
                    if (db == null) {
                        // The file is named "transmit_" plus the id, and the instance is cached in
                        // dbMap so a later login to the same account reuses it.
                        db = Room.databaseBuilder(CommonUtils.application, TransmitDB::class.java, "transmit_$userId")
                            .addMigrations(TransmitDB.MIGRATION_1_2)
                            .build()
                        dbHolder.dbMap[userId] = db
                    }
                    dbHolder.currentUin = userId
                    taskManager.downloadManager = DownloadManager(db)
                    taskManager.uploadManager = UploadManager(db)
                    // The countdown comes after both managers are assigned, so callers released by
                    // the latch find them set.
                    taskManager.initLatch.countDown()
                }
            }
            EventTransmit.downloadObserver = owner.weakListeners
            EventTransmit.observeTransmitEvent()
        } else {
            LogUtil.logInfo(TransmitMaster.TAG, "xxx logout")
            taskManager.destroy()
            taskManager.initLatch = CountDownLatch(1)
        }
    }
}
