package app.splash.init

import android.content.Context
import android.text.TextUtils
import app.common.ActivityLifecycleCallbacks
import app.common.ActivityStack
import app.common.ProcessNames
import app.config.DeviceConstants
import app.config.DeviceInfoHolder
import app.crash.CommonUtils
import app.crash.CrashExceptionHandler
import app.crash.CrashSdkCallback
import app.log.LogUtil
import app.network2.NetworkMonitorRegistry
import app.storage.kv.MmkvStore
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import nativecrash.NativeCrashReporter
import nativecrash.NativeCrashState
import report.LogConfig
import report.crashreport.CrashReporter
import report.log.DebugLog

/**
 * Runs one startup step chosen by step, from 0 to 5. Any other value throws NullPointerException.
 */
internal class InitStepLambda(private val step: Int, private val owner: StartupTask) : Function0<Unit> {

    override fun invoke() {
        when (step) {
            0 -> {
                owner.application.apply {
                    CommonUtils.application = owner.application

                    // The !! throws if ActivityStack has no instance, and then no callbacks are
                    // registered.
                    registerActivityLifecycleCallbacks(
                        ActivityLifecycleCallbacks(
                            ActivityStack.getInstance()!!
                        )
                    )
                }
            }

            1 -> {
                // Checked again inside the lock so that two threads racing here still create only
                // one DeviceInfoHolder.
                if (DeviceInfoHolder.instance == null) {
                    synchronized(DeviceInfoHolder::class.java) {
                        if (DeviceInfoHolder.instance == null) {
                            DeviceInfoHolder.instance = DeviceInfoHolder(owner.application)
                        }
                    }
                }
            }
            2 -> {
                owner.application.apply {
                    LogUtil.logInfo("RusuException", "initUnCatchException")
                    DeviceConstants.model?.let {
                        CrashReporter.getInstance(this).setModel(it)
                    }
                    // Fallback order is deviceId, then imei, then androidId, then the locale code.
                    // Each is tried only while the previous one is null or empty.
                    var userId: String? = DeviceConstants.deviceId
                    if (TextUtils.isEmpty(userId)) {
                        userId = DeviceConstants.imei
                    }
                    if (TextUtils.isEmpty(userId)) {
                        userId = DeviceConstants.androidId
                    }
                    if (TextUtils.isEmpty(userId)) {
                        userId = app.config.ConfigManager.getInstance().localeCode
                    }
                    // An empty locale code is still passed; only null skips the call.
                    if (userId != null) {
                        CrashReporter.getInstance(this).setUserId(
                            userId
                        )
                    }
                    val crashCallback = CrashSdkCallback()
                    val crashState = NativeCrashState()
                    synchronized(crashState) {
                        crashState.enabled = true
                    }
                    NativeCrashReporter.init(
                        this,
                        crashCallback,
                        null,
                        ProcessNames.isMainProcess(this),
                        null
                    )
                    if (!TextUtils.isEmpty("1.1.6.110")) {
                        NativeCrashReporter.setDebugEnabled(true)
                        CrashReporter.getInstance(this).appVersion =
                            "1.1.6.110"
                    }
                    // Native dumps go to the app's private "tomb" directory, which getDir creates
                    // if it is absent.
                    getDir("tomb", Context.MODE_PRIVATE).absolutePath.let {
                        NativeCrashReporter.setDumpPath(this, it, false)
                    }

                    // The handler installed before this step is passed to CrashExceptionHandler.
                    Thread.setDefaultUncaughtExceptionHandler(
                        CrashExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
                    )

                    DebugLog.tag = "eup"
                    DebugLog.prefix = "eup"
                    DebugLog.enabled = true
                    LogConfig.logAble = true
                    DebugLog.warn("'setLogAble(boolean)' is true , so running in debug model , close it when you release!")
                }
            }
            3 -> {
                // Guarded by MmkvStore.appContext, which is set before initialize, so repeated runs
                // initialize MMKV only once.
                if (MmkvStore.appContext == null) {
                    MmkvStore.appContext = owner.application
                    MMKV.initialize(owner.application)
                }
            }
            4 -> {
                NetworkMonitorRegistry.registerNetworkCallBack(owner.application)
            }
            5 -> {
                LogUtil.setEnabled(false)
                // Router setup: logger, route table and main-thread handler, then the interceptor service.
                ARouter.init(owner.application)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
