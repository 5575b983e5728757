/*
 * Starts LogActivity under Robolectric with an intent that names a log folder and two file names,
 * only one of which is written to disk, then taps the second row of the list. It follows the
 * chooser that the tap starts down to the inner share intent, and reads the shared URI back
 * through the app's content resolver to check that it holds the written file.
 */
package com.tencent.qcloud.logutils

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The log page lists the files it is given and shares the one tapped, readable by the app it goes to. */
@RunWith(RobolectricTestRunner::class)
class LogActivityTest {
    @Test
    fun listsTheLogFilesAndSharesTheOneTapped() {
        val app = RuntimeEnvironment.getApplication()
        val logs = File(app.filesDir, "logs").apply { mkdirs() }
        // Only cos-2.log is written. The count of 2 asserted below shows that the list follows the
        // names in the extra, not the files that exist.
        File(logs, "cos-2.log").writeText("upload done")
        val intent = Intent(app, LogActivity::class.java)
            .putExtra("FILE_PARENT_PATH", logs.path)
            .putStringArrayListExtra("FILE_NAME", arrayListOf("cos-1.log", "cos-2.log"))
        val activity = Robolectric.buildActivity(LogActivity::class.java, intent).setup().get()
        // Runs main-thread work posted with delays of up to 30 ms, so that the list is filled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30))

        val list = activity.findViewById<ListView>(R.id.item_list)
        assertEquals(2, list.adapter.count)
        // Row 1 is cos-2.log, the file that exists. Clicking the row's view stands in for a user's
        // tap.
        list.adapter.getView(1, null, list).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val log = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", log.scheme)
        // Masking with the flag checks that one bit, whatever other flags the share intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Reading through the resolver proves the content URI leads to the bytes written above.
        assertEquals("upload done", app.contentResolver.openInputStream(log)!!.use { it.reader().readText() })
    }
}
