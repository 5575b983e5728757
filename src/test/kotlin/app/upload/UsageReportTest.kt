package app.upload

import android.app.AlarmManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.crash.CommonUtils
import app.gallavia.GallaViaUploadController
import app.gallavia.db.GallaViaInfoDao
import app.upload.report.UploadLock
import backend.BackendServer
import com.tencent.ep.featurereport.Protocol.Feature.FeatureInfo
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Usage statistics as the start sets them up: recorded items go to softuseinfo_log.db; the periodic
 * job the start enqueued runs once the network is up, the alarm the start set runs the next report,
 * each through ReportWorker, which sends the rows (items of one feature, day, network and locale
 * merged into one count) with 0x0e43 and clears them.
 */
@RunWith(RobolectricTestRunner::class)
class UsageReportTest {
    private fun rows(): Int = GallaViaInfoDao.getInstance(CommonUtils.application).database
        .rawQuery("select count(*) from software_use_info", null).use { it.moveToFirst(); it.getInt(0) }

    /** The features of this test at the server (the app records some of its own on the way). */
    private fun sent(server: BackendServer) = synchronized(server.store) {
        server.store.features.map { it as FeatureInfo }.filter { it.featureId in listOf(1600051, 1600089, 1600090) }
    }

    @Test
    fun recordedItemsAreSentByThePeriodicJobAndTheAlarmAndCleared() {
        val server = AppFromStart.freshInstall()
        AppFromStart.agree()
        val app = AppFromStart.app
        synchronized(server.store) { server.store.features.clear() }

        GallaViaUploadController.addItem(1600089)
        GallaViaUploadController.addItem(1600089)
        GallaViaUploadController.uploader.recordWithParam(1600051, "a;b")
        waitFor("three rows") { rows() >= 3 }
        // the network comes up, checked to reach the internet, as WorkManager's network constraint asks
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
        waitFor("the report") { rows() == 0 && !UploadLock.locked && sent(server).size == 2 }
        run {
            val features = sent(server).sortedBy { it.featureId }
            assertEquals(listOf(1600051 to 1, 1600089 to 2), features.map { it.featureId to it.count })
            assertEquals(listOf("a", "b"), features[0].strValues)
        }

        GallaViaUploadController.addItem(1600090)
        waitFor("the new row") { rows() >= 1 }
        shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()
        waitFor("the second report") { rows() == 0 && !UploadLock.locked && sent(server).size == 3 }
        // the report's result event, posted to the main thread before the lock is released
        shadowOf(Looper.getMainLooper()).idle()
    }
}
