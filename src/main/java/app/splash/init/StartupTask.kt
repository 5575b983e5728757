package app.splash.init

import android.app.Application
import app.startup.task.PriorityTask
import app.startup.task.TaskConfig
import app.startup.task.TaskScheduler

/**
 * Registers seven startup tasks. The number passed to InitStepLambda picks its branch, not its
 * place in this list.
 */
class StartupTask(val application: Application) : Runnable {

    override fun run() {
        // Each task takes the current TaskConfig.priority and then increments it, so tasks get
        // consecutive values in listing order. Starting from 10, mmkv gets 10 and net state
        // listener gets 16.
        TaskScheduler.schedule(
            PriorityTask(
                "mmkv",
                TaskConfig.priority++,
                true
            ).apply { runnable = InitStepLambda(3, this@StartupTask) })
        TaskScheduler.schedule(
            PriorityTask(
                "activity&context管理",
                TaskConfig.priority++,
                true
            ).apply { runnable = InitStepLambda(0, this@StartupTask) })
        TaskScheduler.schedule(
            PriorityTask(
                "ARoute",
                TaskConfig.priority++,
                true
            ).apply { runnable = InitStepLambda(5, this@StartupTask) })
        // Listed before the crash step, which reads DeviceConstants values that this task fills,
        // such as model.
        TaskScheduler.schedule(
            PriorityTask(
                "deviceInfoInit",
                TaskConfig.priority++,
                true
            ).apply { runnable = DeviceInfoInitLambda })
        TaskScheduler.schedule(
            PriorityTask(
                "Config 初始化",
                TaskConfig.priority++,
                true
            ).apply { runnable = InitStepLambda(1, this@StartupTask) })
        TaskScheduler.schedule(
            PriorityTask(
                "Crash 捕捉",
                TaskConfig.priority++,
                true
            ).apply { runnable = InitStepLambda(2, this@StartupTask) })
        TaskScheduler.schedule(
            PriorityTask(
                "net state listener",
                TaskConfig.priority++,
                true
            ).apply { runnable = InitStepLambda(4, this@StartupTask) })

    }

}
