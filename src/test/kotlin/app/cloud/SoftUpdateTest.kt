package app.cloud

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.widget.TextView
import app.crash.CommonUtils
import backend.BackendServer
import app.update2.SoftUpdateManager
import com.tencent.teamgallery.R
import com.tencent.teamgallery.push.protocol.ConchTask
import com.tencent.teamgallery.push.protocol.ProductVer
import com.tencent.teamgallery.push.protocol.SilentDownloadInfo
import com.tencent.teamgallery.push.protocol.SoftUpdateInfo
import com.tencent.teamgallery.push.update.UpdateNotificationReceiver
import com.tencent.teamgallery.servicemanager.bean.common.Conch
import com.tencent.teamgallery.servicemanager.bean.common.TipsInfo
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The update job from the start's album tab check: cloud command 11 pulls the update the server
 * published for command 200, the dialog offers it, "立即更新" downloads the package from the url
 * the server gave into filesDir/apks (replacing a package there that isn't that version) and hands
 * it to the installer as a content URI it may read, and the receive (13) and
 * execution (21) results reach the server.
 */
@RunWith(RobolectricTestRunner::class)
class SoftUpdateTest {
    private fun apk(): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("AndroidManifest.xml"))
            it.write("manifest of 1.2.0".toByteArray())
        }
        return bytes.toByteArray()
    }

    /** The broadcast as the system hands it to the receiver the manifest declares for it. */
    private fun deliver(app: Application, intent: Intent) {
        if (app.packageManager.queryBroadcastReceivers(intent, 0).isEmpty()) {
            UpdateNotificationReceiver().onReceive(app, intent)
        }
    }

    @Test
    fun aPublishedUpdateIsOfferedDownloadedAndReported() {
        val server = BackendServer.start()
        val app = AppFromStart.app
        val apk = apk()
        val update = SoftUpdateInfo().apply {
            url = server.fileUrl("teamgallery-120.apk")
            newVersion = ProductVer().apply { pversion = 1; cversion = 2; hotfix = 0 }
            newBuildno = 120
            newPkgSize = 1
            newFeature = "新版本：相册分享更快"
            silentDownloadInfo = SilentDownloadInfo()
        }
        synchronized(server.store) {
            server.store.pushResults.clear()
            server.store.execResults.clear()
            server.store.files["teamgallery-120.apk"] = apk
            server.store.conchTasks[200] = arrayListOf(ConchTask().apply {
                taskId = 7
                taskSeqno = 1
                conchList = arrayListOf(Conch().apply {
                    cmdId = 200
                    conchSeqno = 3
                    tips = TipsInfo().apply { askType = 2 }
                    params = CommonUtils.structToBytes(update)
                })
            })
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 500)

        // the album tab, which the main screen opens first, asks for the update when it loads
        AppFromStart.mainScreen("update-code", "更新队")
        waitFor("the update command") { SoftUpdateManager.getInstance().updateCmd != null }
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content)?.text?.toString() == update.newFeature }

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tvFirst).performClick()
        val download = shadowOf(app).broadcastIntents.last { it.action == "com.tencent.gallerymanager.notification.download" }
        // a package of that build left by an earlier download whose version config can't be read
        // is not reused: it is deleted and downloaded again
        val file = File(app.filesDir, "apks/${app.packageName}.120.apk")
        file.parentFile!!.mkdirs()
        file.writeText("partial")
        deliver(app, download)

        waitFor("the installer") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertArrayEquals(apk, file.readBytes())
        val installer = shadowOf(app).nextStartedActivity
        assertEquals("content", installer.data!!.scheme)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertArrayEquals(apk, app.contentResolver.openInputStream(installer.data!!)!!.use { it.readBytes() })
        waitFor("the results") { synchronized(server.store) { server.store.pushResults.isNotEmpty() && server.store.execResults.isNotEmpty() } }
        synchronized(server.store) {
            assertEquals(listOf(7L to 1), server.store.pushResults.map { it.taskId to it.result })
            assertEquals(listOf(200 to 1), server.store.execResults.map { it.cmdId to it.result })
            // published for this test only
            server.store.conchTasks.remove(200)
        }
    }
}
