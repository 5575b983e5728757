/*
 * Schedules seven application startup steps as named PriorityTasks on TaskScheduler, each running
 * an InitStepLambda step or DeviceInfoInitLambda. Their priority values come from the shared
 * counter TaskConfig.nextPriority, so each call to run consumes seven numbers and any other user
 * of that counter shifts them. Several steps depend on one another's results through shared
 * singletons, and the listing order records that dependency.
 */
package app.splash.init

import android.app.Application
import app.startup.task.PriorityTask
import app.startup.task.TaskConfig
import app.startup.task.TaskScheduler

class StartupTask(val application: Application) : Runnable {

    override fun run() {
        // Each task takes the current TaskConfig.nextPriority and then increments it, so tasks get
        // consecutive values in listing order. Starting from 1000, mmkv gets 1000 and net state
        // listener gets 1006.
        TaskScheduler.schedule(
            PriorityTask(
                "mmkv",
                TaskConfig.nextPriority++,
                true
            ).setRunnable(InitStepLambda(3, this)))
        TaskScheduler.schedule(
            PriorityTask(
                "activity&context管理",
                TaskConfig.nextPriority++,
                true
            ).setRunnable(InitStepLambda(0, this)))
        TaskScheduler.schedule(
            PriorityTask(
                "ARoute",
                TaskConfig.nextPriority++,
                true
            ).setRunnable(InitStepLambda(5, this)))
        // deviceInfoInit reads CommonUtils.application, which the activity&context step sets, and
        // fills the DeviceConstants values that the crash step later reads.
        TaskScheduler.schedule(
            PriorityTask(
                "deviceInfoInit",
                TaskConfig.nextPriority++,
                true
            ).setRunnable(DeviceInfoInitLambda))
        TaskScheduler.schedule(
            PriorityTask(
                "Config 初始化",
                TaskConfig.nextPriority++,
                true
            ).setRunnable(InitStepLambda(1, this)))
        // The crash step picks its user id from DeviceConstants, so it is listed after
        // deviceInfoInit and receives a larger priority value.
        TaskScheduler.schedule(
            PriorityTask(
                "Crash 捕捉",
                TaskConfig.nextPriority++,
                true
            ).setRunnable(InitStepLambda(2, this)))
        TaskScheduler.schedule(
            PriorityTask(
                "net state listener",
                TaskConfig.nextPriority++,
                true
            ).setRunnable(InitStepLambda(4, this)))

    }

}
