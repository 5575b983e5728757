/*
 * Records feature usage and triggers uploads by queuing SoftwareUseInfoUploadServiceTask jobs.
 * recordValue and recordWithParam build an entity from the current locale, network type and time,
 * then queue an ADD task. uploadNow queues an UPLOAD task and uploadDaily an ADD_DAILYSTATICS
 * task. Every task passes through enqueue into one lazily created UploadQueue, which starts a
 * worker only when none is running. The static helpers give scheduling values, and
 * isDailyUploadNeeded reads the last daily-upload time from MMKV.
 */
package app.upload.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.config.ConfigManager;
import app.crash.CommonUtils;
import app.log.LogUtil;
import app.thread.TaskExecutor;
import app.thread.UploadQueue;

import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.dataupload.feature.realize.SoftwareUseInfoUploadServiceTask;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 数据上报辅助类
 */
public class UseInfoUploadHelper implements ReportSink {
    /**
     * Created on the first enqueue call; null until then.
     */
    public UploadQueue mQueue;

    public UseInfoUploadHelper() {
        // mmkv初始化
        MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 日上报随机延迟3~4小时
     */
    public static long randomDelay() {
        // Math.random() lies in [0, 1), so the result lies between 10800000 and 14400000 ms. For
        // example, 0.5 gives 12600000.
        return (long) (Math.round((Math.random() + 3) * 3600000));
    }

    /** The usage report alarm repeats daily. */
    public static long getReportInterval() {
        // This is 86400000 ms.
        return 24 * 60 * 60 * 1000L;
    }

    public static boolean isDailyUploadNeeded() {
        SharedPreferences prefs = MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE);
        // A missing S_D_U_L_N key reads as 0, so the elapsed time equals the current epoch time
        // and the first check returns true.
        long time = System.currentTimeMillis() - prefs.getLong("S_D_U_L_N", 0);
        // The threshold is 4 hours, or 14400000 ms. Exactly 4 hours returns false.
        if (time > 4 * 60 * 60 * 1000) {
            LogUtil.info("SoftwareUseInfoUploadHelp", "need isNeedUploadDailyOfInterval");
            return true;
        }
        LogUtil.info("SoftwareUseInfoUploadHelp", "donot need isNeedUploadDailyOfInterval");
        return false;
    }

    @Override
    public void recordValue(int featureId) {
        // Records one successful use with no parameters, which UploadManager merges by count.
        addItem2(featureId, 0, null, 1);
    }

    /**
     * 按字符串记一条日记
     *
     * @param fid 方法id
     * @param v   字符串
     */
    @Override
    public void recordWithParam(int fid, String v) {
        // A non-empty v keeps this entry separate when UploadManager groups the rows, instead of
        // merging it by count.
        addItem2(fid, 0, v, 1);
    }

    /**
     * Any error from building or queuing the entity is logged and discarded, so recording never
     * throws to the caller.
     */
    public final void addItem2(int fid, int res, String arg, int count) {
        try {
            GallaViaInfoEntity entity = buildEntity(fid, res, arg, count);
            enqueue(new SoftwareUseInfoUploadServiceTask(SoftwareUseInfoUploadServiceTask.OPERATE.ADD, entity), "add_userinfo");
        } catch (ClassCastException e1) {
            LogUtil.error("SoftwareUseInfoUploadHelp", "addItem() e = " + e1.toString());
        } catch (Throwable t) {
            LogUtil.error("SoftwareUseInfoUploadHelp", "addItem() e = " + t.toString());
        }

    }

    /**
     * Each command is wrapped in its own one-element list before being queued.
     */
    public final void enqueue(Runnable command, String name) {
        if (mQueue == null) {
            mQueue = new UploadQueue();
        }
        UploadQueue queue = mQueue;
        if (queue.tasks == null) {
            queue.tasks = new LinkedBlockingQueue<>();
        }
        ArrayList<Runnable> list = new ArrayList<>();
        list.add(command);
        queue.tasks.add(list);
        // start a worker only if none is running yet; the worker clears running under this lock
        synchronized (queue) {
            if (!queue.running) {
                queue.running = true;
                // The worker is given to TaskExecutor under the caller's name.
                UploadQueue.Worker worker = queue.new Worker(null);
                TaskExecutor.getInstance().addTask(worker, name);
            }
        }
    }

    @Override
    public void uploadNow() {
        try {
            enqueue(new SoftwareUseInfoUploadServiceTask(
                            SoftwareUseInfoUploadServiceTask.OPERATE.UPLOAD, null), "upload_user_info_im");
        } catch (Throwable t) {
            LogUtil.error("SoftwareUseInfoUploadHelp", "uploadImmediately() " + t.toString());
        }
    }

    public final GallaViaInfoEntity buildEntity(int fid, int res, String arg, int count) {
        GallaViaInfoEntity entity = new GallaViaInfoEntity();
        entity.featureId = (fid);
        entity.lc = ConfigManager.getLocaleCode();

        // Network codes: 0 for none or unknown, 1 for Wi-Fi, 2 for 2G, 3 for 3G and 5 for 4G.
        int netType = 0;
        Context context = CommonUtils.application;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = null;
            try {
                // An exception here leaves info null, so netType stays 0.
                info = manager.getActiveNetworkInfo();
            } catch (Exception e) {
            }
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                } else {
                    TelephonyManager tManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (tManager != null) {
                        // Only the telephony codes listed below are classified; for example, code
                        // 13 gives 5.
                        switch (tManager.getNetworkType()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                // GPRS, 2G
                                netType = 2;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                // 3G
                                netType = 3;
                                break;
                            case 13:
                                // 4G
                                netType = 5;
                                break;
                            // Any other telephony code leaves netType at 0.
                            default:
                                break;
                        }
                    }
                }
            }
        }

        entity.netType = (netType);
        // The callers in this class always pass 0 for res and 1 for count.
        entity.succ = (res);
        entity.time = count;
        // Stored in milliseconds; UploadManager derives the UTC day from it for merging and the
        // seconds timestamp for the request.
        entity.currentTime = (System.currentTimeMillis());
        // A null arg leaves paramValues unset, so the row is treated as a count row when merged.
        if (arg != null) {
            entity.paramValues = arg;
        }
        return entity;
    }

    @Override
    public void uploadDaily() {
        try {
            enqueue(new SoftwareUseInfoUploadServiceTask(
                            SoftwareUseInfoUploadServiceTask.OPERATE.ADD_DAILYSTATICS, null), "add_userinfo_daily");
        } catch (Throwable t) {
            LogUtil.error("SoftwareUseInfoUploadHelp", "uploadImmediately() " + t.toString());
        }
    }
}
