package app.upload

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.account.useBackend
import app.account.waitFor
import app.config.DeviceInfoHolder
import app.crash.CommonUtils
import app.gallavia.GallaViaUploadController
import app.gallavia.db.GallaViaInfoDao
import app.gallavia.report.DataReportManager
import app.common.ConfigHolder
import app.upload.report.ReportEvent
import app.upload.report.UploadLock
import app.upload.report.UseInfoUploadHelper
import com.tencent.ep.featurereport.Protocol.Feature.FeatureInfo
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.dataupload.feature.uploadstrategy.JobSchedulerService
import com.tencent.teamgallery.dataupload.feature.uploadstrategy.WakeUpReceiver
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.atomic.AtomicInteger

/**
 * Usage statistics as the start sets them up: recorded items go to softuseinfo_log.db, the alarm
 * and then the periodic job each run a report through ReportWorker, which sends the rows (items
 * of one feature, day, network and locale merged into one count) with 0x0e43 and clears them.
 */
@RunWith(RobolectricTestRunner::class)
class UsageReportTest {
    private fun rows(): Int = GallaViaInfoDao.getInstance(CommonUtils.application).database
        .rawQuery("select count(*) from software_use_info", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun recordedItemsAreSentByTheAlarmAndThePeriodicJobAndCleared() {
        val app = RuntimeEnvironment.getApplication()
        CommonUtils.application = app
        MMKV.initialize(app)
        DeviceInfoHolder.instance = DeviceInfoHolder(app)
        val server = useBackend(app)
        // the device's network has been checked to reach the internet, as WorkManager's network
        // constraint asks
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        try {
            WorkManager.getInstance(app)
        } catch (e: IllegalStateException) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
        GallaViaUploadController.privacyAgreed = true
        GallaViaUploadController.uploader = UseInfoUploadHelper()
        DataReportManager.getInstance()

        // the starts of earlier tests recorded and reported items into the same process-wide table and server
        GallaViaInfoDao.getInstance(app).database.execSQL("delete from software_use_info")
        synchronized(server.store) { server.store.features.clear() }
        GallaViaUploadController.addItem(1600089)
        GallaViaUploadController.addItem(1600089)
        GallaViaUploadController.uploader.recordWithParam(1600051, "a;b")
        waitFor("three rows") { rows() == 3 }
        // a report uploads twice, each upload ending in one result event; a row added before the
        // second has run would go with it
        val uploads = AtomicInteger()
        val results = object {
            @Subscribe
            fun onEvent(event: ReportEvent) {
                uploads.incrementAndGet()
            }
        }
        ConfigHolder.config.register(results)
        WakeUpReceiver().onReceive(app, Intent("ALARM_NETWORK_SOFTWARE_REPORT"))
        waitFor("the report") { rows() == 0 && uploads.get() == 2 && synchronized(server.store) { server.store.features.size == 2 } }
        synchronized(server.store) {
            val features = server.store.features.map { it as FeatureInfo }.sortedBy { it.featureId }
            assertEquals(listOf(1600051 to 1, 1600089 to 2), features.map { it.featureId to it.count })
            assertEquals(listOf("a", "b"), features[0].strValues)
        }

        GallaViaUploadController.addItem(1600090)
        waitFor("the new row") { rows() == 1 }
        JobSchedulerService.startJobService()
        waitFor("the second report") { rows() == 0 && !UploadLock.locked && synchronized(server.store) { server.store.features.size == 3 } }
        // the report's result event, posted to the main thread before the lock is released
        shadowOf(Looper.getMainLooper()).idle()
        ConfigHolder.config.unregister(results)
    }
}
