/*
 * Runs one startup job through the TaskScheduler singleton, then logs the current thread's name
 * and the job under the InitManager tag.
 */
package app.startup.task

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine continuation for initializing [manager] task.
 */
internal class StartTaskCoroutine(
    val manager: Job
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        TaskScheduler.INSTANCE.runAndRecord(manager)
        // The log line is written only after runAndRecord returns.
        Log.i("InitManager", "thread name:" + Thread.currentThread().name + " task:" + manager + "\n")
    }
}
