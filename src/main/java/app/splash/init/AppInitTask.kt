package app.splash.init

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import app.album.share.ImageShareImpl
import app.beacon.QimeiListener
import app.bridge.ThreadFactoryImpl
import app.bridge.impl.AccountProvider
import app.bridge.impl.AppInfoProvider
import app.bridge.impl.EmptyImpl
import app.bridge.impl.ImageLoaderProxy
import app.bridge.SharkServiceProxy
import app.bridge.impl.NetworkServiceProxy
import app.bridge.impl.PrefStoreFactory
import app.bridge.impl.ReporterProxy
import app.bridge.impl.RequestProxy
import app.bridge.impl.GallaViaReporter
import app.bridge.impl.ThreadPoolProxy
import app.common.ProcessNames
import app.config.ConfigManager
import app.config.DeviceConstants
import app.crash.CommonUtils
import service.ServiceLocator
import app.locator.api.AppInfoService
import app.bridge.impl.OptionalService
import sdk.common.adapt.service.ReportLogService
import sdk.common.adapt.service.SoftUseService
import sdk.common.adapt.service.CouponService
import sdk.common.adapt.service.pay.PayService
import sdk.common.adapt.service.image.BitmapSource
import app.locator.api.NetworkService
import sdk.common.adapt.service.prefs.PrefStoreProvider
import sdk.common.adapt.service.RequestService
import app.log.LogUtil
import app.shark.DefaultLogger
import app.shark.Log2
import app.jce.JceSender
import app.luban.LubanApi
import app.report.ReportSink
import app.event.listener.AppLifecycleListener
import app.router.UriRouter
import app.gallavia.GallaViaUploadController
import app.gallavia.report.DataReportManager
import app.splash.AppInitializer
import app.startup.task.PriorityTask
import app.startup.task.TaskConfig
import app.startup.task.TaskScheduler
import app.storage.DbProvider
import app.storage.DbProviderImpl
import app.thread.ThreadFactory
import app.thread.TaskExecutor
import app.upload.report.UseInfoUploadHelper
import flutter.bridge.FastJsonParser
import flutter.bridge.FlutterFallbackInterceptor
import flutter.bridge.FlutterRouteHandler
import service.api.BridgeMarker
import service.api.DeviceBridge
import service.api.NetworkApi
import service.account.AccountBridge
import service.team.TeamManager
import service.event.PhotoTransmitQueue
import service.event.TransmitKeyProvider
import service.event.TransmitTaskQueue
import team.gallery.bridge.cloud.CloudAlbumApi
import team.gallery.bridge.message.MessageApi
import team.gallery.bridge.picker.PickerApi
import team.gallery.bridge.share.ShareApi
import com.tencent.beacon.event.open.BeaconConfig
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.dataupload.feature.uploadstrategy.JobSchedulerService
import com.tencent.teamgallery.dataupload.feature.uploadstrategy.WakeUpReceiver
import com.tencent.teamgallery.feed.FeedManager
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IAccount
import com.tencent.teamgallery.flutter.channel.flutter2native.IAppInfo
import com.tencent.teamgallery.flutter.channel.flutter2native.IDevDataReport
import com.tencent.teamgallery.flutter.channel.flutter2native.IEmidUpload
import com.tencent.teamgallery.flutter.channel.flutter2native.IErrorReport
import com.tencent.teamgallery.flutter.channel.flutter2native.IFpsReport
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageDownload
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageShare
import com.tencent.teamgallery.flutter.channel.flutter2native.IMessage
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.IPhoto
import com.tencent.teamgallery.flutter.channel.flutter2native.ISearch
import com.tencent.teamgallery.flutter.channel.flutter2native.IShare
import com.tencent.teamgallery.flutter.channel.flutter2native.ITeamInfoGetter
import com.tencent.teamgallery.flutter.channel.flutter2native.ITeamMgrNetService
import com.tencent.teamgallery.flutter.channel.flutter2native.IToast
import com.tencent.teamgallery.flutter.channel.flutter2native.IVip
import com.tencent.teamgallery.flutter.channels.AppInfoImpl
import com.tencent.teamgallery.flutter.channels.DevDataReportImpl
import com.tencent.teamgallery.flutter.channels.EmidUploadImpl
import com.tencent.teamgallery.flutter.channels.ErrorReportImpl
import com.tencent.teamgallery.flutter.channels.FpsReportImpl
import com.tencent.teamgallery.flutter.channels.IAccountImpl
import com.tencent.teamgallery.flutter.channels.IMessageImpl
import com.tencent.teamgallery.flutter.channels.IPhotoImpl
import com.tencent.teamgallery.flutter.channels.ITeamInfoGetterImpl
import com.tencent.teamgallery.flutter.channels.ImageDownloadImpl
import com.tencent.teamgallery.flutter.channels.SearchImpl
import com.tencent.teamgallery.flutter.channels.TeamMgrNetServiceImpl
import com.tencent.teamgallery.flutter.channels.ToastImpl
import com.tencent.teamgallery.flutter.channels.VipImpl
import dralerex.ReporterModuleImpl
import epmt.ReportSinkImpl
import eplb.LubanClient
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.platform.PlatformViewsController

/**
 * 调度应用启动时的初始化任务
 */
class AppInitTask(val app: Application) : Runnable {

    /**
     * 第三方业务初始化
     */
    internal class ThirdPartyInitAction(private val mode: Int) : Function0<Unit> {

        override fun invoke() {
            // Any non-zero mode runs data-usage reporting. Mode 0 runs beacon reporting.
            if (mode != 0) {
                // mode 1: 数据上报初始化
                GallaViaUploadController.privacyAgreed = AppInitializer.isPrivacyAgreed()
                GallaViaUploadController.uploader = UseInfoUploadHelper()
                GallaViaUploadController.uploadImmediately()
                DataReportManager.getInstance()
                LogUtil.logDebug("DataReportManager", "updateAlarm()")
                // A missing key returns 0. With lastTime 0 and an interval of 86400000, beginTime
                // is 86400000, which is far before now, so it is clamped to now + 5000.
                val lastTime = MMKV.mmkvWithID("default_name_mmkv", 2).getLong("S_U_A_L", 0L)
                val context = CommonUtils.application
                val intent = Intent()
                intent.setClass(context, WakeUpReceiver::class.java)
                intent.action = "ALARM_NETWORK_SOFTWARE_REPORT"
                // `FLAG_CANCEL_CURRENT` discards any existing matching PendingIntent and creates a
                // new one for this schedule.
                val broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
                if (broadcast != null) {
                    val interval = UseInfoUploadHelper.getReportInterval()
                    val now = System.currentTimeMillis()
                    var beginTime = lastTime + interval
                    LogUtil.logDebug("DataReportManager", "lastTime=$lastTime")
                    // When the next due time has already passed, the first alarm fires 5 seconds
                    // from now rather than at a past time.
                    if (beginTime < now) {
                        LogUtil.logDebug("DataReportManager", "beginTime < now")
                        beginTime = 5000L + now
                    }
                    LogUtil.logDebug("DataReportManager", "updateAlarm setRepeating")
                    // A scheduling failure is only printed. Initialisation still goes on to the
                    // idle alarm and the job scheduler.
                    try {
                        LogUtil.logDebug("DataReportManager", "now=$now beginTime=$beginTime interval=$interval")
                        (CommonUtils.application.applicationContext.getSystemService("alarm") as AlarmManager)
                            .setRepeating(0, beginTime, interval, broadcast)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Android 6.0 (API 23) added `setAndAllowWhileIdle`, which can fire while the
                    // device is idle. idleTime is not clamped like beginTime, so it can be in the
                    // past.
                    if (Build.VERSION.SDK_INT >= 23) {
                        val idleTime = UseInfoUploadHelper.getReportInterval() + lastTime
                        LogUtil.logDebug("DataReportManager", "updateAlarm setAndAllowWhileIdle")
                        try {
                            (CommonUtils.application.applicationContext.getSystemService("alarm") as AlarmManager)
                                .setAndAllowWhileIdle(0, idleTime, broadcast)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                DataReportManager.getInstance()
                // Scheduling the job runs whether or not the alarms were set.
                try {
                    JobSchedulerService.startJobService()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // mode 0: 信标上报初始化
                LogUtil.logInfo("BeaconInit", "init start")
                // The beacon config is built from the device identifiers held in
                // `DeviceConstants`.
                val beaconConfig = BeaconConfig.builder()
                    .setAndroidID(DeviceConstants.androidId)
                    .setImei(DeviceConstants.imei)
                    .setImsi(DeviceConstants.imsi)
                    .setMac(DeviceConstants.mac)
                    .setModel(DeviceConstants.model)
                    .setWifiMacAddress(DeviceConstants.wifiMac)
                    .setWifiSSID(DeviceConstants.wifiSsid)
                    .build()
                BeaconReport.getInstance().start(
                    CommonUtils.application,
                    "YOUR_BEACON_APP_KEY",
                    beaconConfig
                )
                // The channel ID and the qimei request come after `start`.
                BeaconReport.getInstance().setChannelID(ConfigManager.getChannel())
                BeaconReport.getInstance().getQimei(QimeiListener.INSTANCE)
                FpsReportImpl.instance.setFunction3(FlutterFpsReportLambda.getInstance())
            }
        }

        companion object {
            /**
             * There is one shared action per mode. `run()` passes each one to a task as its
             * runnable.
             */
            val dataReportInstance = ThirdPartyInitAction(1)
            val beaconInstance = ThirdPartyInitAction(0)
        }
    }

    override fun run() {
        val app = this.app

        // `nextPriority++` gives each task the current value and then bumps the counter that
        // StartupTask's tasks used before these, so the five tasks here follow them in order.
        val initServices = PriorityTask("BlockManger", TaskConfig.nextPriority++, true)
        initServices.setRunnable {
            ServiceLocator.register(NetworkApi::class.java, SharkNetworkInitLambda(this))
            ServiceLocator.register(BridgeMarker::class.java, NetworkStatsProvider)
            ServiceLocator.register(AccountBridge::class.java, JsonParserProvider)
            ServiceLocator.register(DeviceBridge::class.java, WeChatUtilsProvider)
            ServiceLocator.register(TeamManager::class.java, DeviceEnvProvider(this))
            ServiceLocator.register(MessageApi::class.java, SingletonProvider)
            ServiceLocator.register(CloudAlbumApi::class.java, NullChainProvider)
            ServiceLocator.register(PickerApi::class.java, JsonBuilderProvider)
            ServiceLocator.register(PhotoTransmitQueue::class.java, PhotoTransmitQueueProvider)
            ServiceLocator.register(TransmitTaskQueue::class.java, ConfigHolderProvider)
            ServiceLocator.register(TransmitKeyProvider::class.java, ConfigHolderProviderAlt)
            ServiceLocator.register(ShareApi::class.java, ValueHolderProvider)
            ServiceLocator.register(IPermission::class.java, MmkvLoggerProvider)
            // The flutter task reads `IPermission` back from `ServiceLocator`, so this
            // registration has to exist before that task runs.
            ChannelManager.addChannelImpl(IPermission::class.java, ServiceLocator.get(IPermission::class.java))
        }
        TaskScheduler.schedule(initServices)

        val flutterInit = PriorityTask("flutter", TaskConfig.nextPriority++, true)
        flutterInit.setRunnable {
            val interceptor = FlutterFallbackInterceptor()
            UriRouter.Holder.instance.interceptor = interceptor

            val boost = FlutterBoost.instance()
            val routeHandler = FlutterRouteHandler()
            // An engine that `boost` already holds is reused. A new engine is cached under the
            // same key that `ChannelManager.init` reads below, so the two strings must stay equal.
            var flutterEngine = boost.engine
            if (flutterEngine == null) {
                val flutterJNI = FlutterJNI()
                val platformViewsController = PlatformViewsController()
                flutterEngine = FlutterEngine(app, null, flutterJNI, platformViewsController, null, true, false)
                FlutterEngineCache.getInstance().put("flutter_boost_default_engine", flutterEngine)
            }
            // On a reused engine that is already running Dart, the initial route and the
            // entrypoint are skipped. The route is sent before the entrypoint starts.
            if (!flutterEngine.dartExecutor.isExecutingDart) {
                flutterEngine.navigationChannel.channel.invokeMethod("setInitialRoute", "/", null)
                flutterEngine.dartExecutor.executeDartEntrypoint(
                    DartExecutor.DartEntrypoint(CommonUtils.getAppPath(), "main")
                )
            }
            boost.plugin.delegate = routeHandler
            app.registerActivityLifecycleCallbacks(boost.BoostActivityLifecycle(false))

            val flutterFeedManager = FeedManager()
            val flutterImageShare = ImageShareImpl()
            // The `!!` throws if no engine is cached under this key.
            ChannelManager.init(
                FlutterEngineCache.getInstance().get("flutter_boost_default_engine")!!.dartExecutor,
                FastJsonParser()
            )
            // These channel implementations are added after `init`, which has been given the
            // engine's Dart executor.
            ChannelManager.addChannelImpl(IShare::class.java, flutterFeedManager)
            ChannelManager.addChannelImpl(IToast::class.java, ToastImpl())
            ChannelManager.addChannelImpl(IAppInfo::class.java, AppInfoImpl())
            ChannelManager.addChannelImpl(IErrorReport::class.java, ErrorReportImpl())
            ChannelManager.addChannelImpl(IFpsReport::class.java, FpsReportImpl.instance)
            ChannelManager.addChannelImpl(IImageShare::class.java, flutterImageShare)
            ChannelManager.addChannelImpl(IEmidUpload::class.java, EmidUploadImpl())
            ChannelManager.addChannelImpl(IDevDataReport::class.java, DevDataReportImpl())
            ChannelManager.addChannelImpl(ITeamInfoGetter::class.java, ITeamInfoGetterImpl())
            ChannelManager.addChannelImpl(ITeamMgrNetService::class.java, TeamMgrNetServiceImpl())
            ChannelManager.addChannelImpl(IAccount::class.java, IAccountImpl())
            ChannelManager.addChannelImpl(IPhoto::class.java, IPhotoImpl())
            ChannelManager.addChannelImpl(IMessage::class.java, IMessageImpl())
            ChannelManager.addChannelImpl(IVip::class.java, VipImpl())
            // Added a second time here, after `ChannelManager.init`. The earlier call in the
            // services task may run before this `init`.
            ChannelManager.addChannelImpl(IPermission::class.java, ServiceLocator.get(IPermission::class.java))
            ChannelManager.addChannelImpl(ISearch::class.java, SearchImpl())
            ChannelManager.addChannelImpl(IImageDownload::class.java, ImageDownloadImpl())
        }
        TaskScheduler.schedule(flutterInit)

        val uploadData = PriorityTask("DataUploadTask", TaskConfig.nextPriority++, true)
        uploadData.setRunnable(ThirdPartyInitAction.dataReportInstance)
        TaskScheduler.schedule(uploadData)

        val beaconTask = PriorityTask("灯塔上报", TaskConfig.nextPriority++, true)
        beaconTask.setRunnable(ThirdPartyInitAction.beaconInstance)
        TaskScheduler.schedule(beaconTask)

        val appInit = PriorityTask("EP框架", TaskConfig.nextPriority++, true)
        appInit.setRunnable {
            // Both return values are ignored. These calls run only for their side effects.
            ConfigManager.getChannel()
            ProcessNames.isMainProcess(app)
            // The modules registered next are fetched later in this task from the registry.
            ServiceLocator.register(JceSender::class.java) { SharkServiceProxy() }
            ServiceLocator.register(DbProvider::class.java) { DbProviderImpl() }
            ServiceLocator.register(ReportSink::class.java) { ReportSinkImpl() }
            ServiceLocator.register(AppLifecycleListener::class.java) { ReporterModuleImpl() }
            ServiceLocator.register(LubanApi::class.java) { LubanClient() }
            ServiceLocator.register(ThreadFactory::class.java) { ThreadFactoryImpl() }
            // Debug logging is turned off and a `DefaultLogger` is installed before the services
            // below are registered.
            Log2.enabled = false
            Log2.logger = DefaultLogger()
            val threadPool = TaskExecutor.getInstance()
            ServiceLocator.register(CouponService::class.java, ThreadPoolProxy(threadPool))
            ServiceLocator.register(RequestService::class.java, RequestProxy())
            ServiceLocator.register(BitmapSource::class.java, ImageLoaderProxy())
            // 双重检查创建单例
            if (NetworkServiceProxy.instance == null) {
                // The second null check, made under the lock, stops two threads from each creating
                // a proxy.
                synchronized(NetworkServiceProxy.lock) {
                    if (NetworkServiceProxy.instance == null) {
                        NetworkServiceProxy.instance = NetworkServiceProxy()
                    }
                }
            }
            val networkProxy = NetworkServiceProxy.instance!!
            // The client is assigned only when the `JceSender` module resolves. It was
            // registered a few lines above.
            val networkClient = ServiceLocator.get(JceSender::class.java)
            if (networkClient != null) {
                networkProxy.client = networkClient
            }
            ServiceLocator.register(NetworkService::class.java, networkProxy)
            ServiceLocator.register(ReportLogService::class.java, ReporterProxy())
            ServiceLocator.register(PrefStoreProvider::class.java, PrefStoreFactory(app))
            ServiceLocator.register(SoftUseService::class.java, GallaViaReporter())
            ServiceLocator.register(AppInfoService::class.java, AppInfoProvider())
            ServiceLocator.register(PayService::class.java, AccountProvider())
            ServiceLocator.register(OptionalService::class.java, EmptyImpl())
            // The version string is fixed here and passes an empty second field.
            ServiceLocator.get(AppInfoService::class.java).setAppInfo("teamgallery", "", "1.1.6.110")
            // The reporter module is initialised last, after every `ModuleRegistry` service it might
            // look up has been registered.
            ServiceLocator.get(AppLifecycleListener::class.java).onAppInit(app)
        }
        TaskScheduler.schedule(appInit)
    }
}
