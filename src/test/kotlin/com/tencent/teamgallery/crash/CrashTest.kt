/*
 * The first test opens CrashInfoDetailActivity with a hand-built CrashModel, presses its copy
 * button and checks everything that press leaves behind. The second test installs a recording
 * handler, runs the app's start through AppFromStart, and throws one uncaught exception for the
 * main thread and one on a worker thread. It then compares what the recording handler saw with
 * what was logged under the CrashReporter tag.
 */
package com.tencent.teamgallery.crash

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import app.crash.CommonUtils
import com.tencent.teamgallery.R
import com.tencent.teamgallery.start.AppFromStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** The crash page, and the crash handlers the start installs over the one before them. */
@RunWith(RobolectricTestRunner::class)
class CrashTest {
    @Test
    fun theCrashPageCopiesTheCrashAndLeavesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        CommonUtils.application = app
        val model = CrashModel().apply {
            crashMessage = "Attempt to read from a null object"
            className = "app.album.AlbumLoader"
            throwClassName = ""
            methodName = "load"
            lineNumber = 42
            exceptionType = "java.lang.NullPointerException"
            crashTime = 0
            deviceInfo = CrashModel.DeviceInfo().apply { deviceName = "Pixel"; manufacturer = "Google"; osVersion = "15" }
            allInfo = "at app.album.AlbumLoader.load(AlbumLoader.java:42)"
        }
        val intent = Intent(app, CrashInfoDetailActivity::class.java).putExtra("crash_model", model)
        val activity = Robolectric.buildActivity(CrashInfoDetailActivity::class.java, intent).setup().get()

        // One click does four things, asserted below: it copies labelled crash lines to the
        // clipboard, shows a toast, starts the home screen and kills the process.
        activity.findViewById<View>(R.id.btnCopyCrash).performClick()
        val copied = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // Passing the copied text as the message shows the whole clipboard text if the check
        // fails.
        assertTrue(copied, copied.contains("类名: app.album.AlbumLoader\n") && copied.contains("行数: 42\n") && copied.contains("设备厂商: Google\n"))
        assertEquals("错误信息已经复制到剪切板", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun aMainThreadCrashIsReportedThenGoesToThePreviousHandlerAndOthersToTheCrashReporter() {
        val main = Looper.getMainLooper().thread
        // Each test throwable's message is its thread's name, so this filter picks out the log
        // entries for one thread.
        fun reported(thread: Thread) = ShadowLog.getLogsForTag("CrashReporter").filter { it.throwable.message == thread.name }.map { it.msg }
        // the handler before the start's: it sees the crash after the crash SDK's report of it
        val seen = mutableListOf<Pair<Thread, List<String>>>()
        // Saved so that the finally block puts it back and later tests in the same JVM are not
        // left with the start's handler.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Installed before the start runs, so it is the handler that the start's handler finds and
        // wraps.
        Thread.setDefaultUncaughtExceptionHandler { thread, _ -> seen.add(thread to reported(thread)) }
        val worker = Thread({ throw IllegalStateException("worker") }, "worker")
        try {
            AppFromStart.freshInstall()
            AppFromStart.agree()
            // the start's handler is the one the system calls for an uncaught exception
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(main, IllegalStateException(main.name))
            // join waits for the worker's crash to be handled before the assertions read the log.
            worker.apply { start() }.join()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        // with the extra message of the start's crash callbacks (the screen on top: none here)
        assertEquals(listOf(main to listOf("exception on thread ${main.name} ;null")), seen)
        assertEquals(listOf("exception on thread worker ;null"), reported(worker))
    }
}
