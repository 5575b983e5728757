package app.startup.task

import android.util.Log

/**
 * Coroutine continuation for initializing [manager] task.
 */
internal class StartTaskCoroutine(
    val manager: Job
) {

    /**
     * Logs only after runAndRecord returns, naming the thread the coroutine resumed on.
     */
    suspend fun run() {
        TaskScheduler.runAndRecord(manager)
        Log.i("InitManager", "thread name:" + Thread.currentThread().name + " task:" + manager + "\n")
    }
}
