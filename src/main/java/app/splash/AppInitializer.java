/*
 * Runs app startup once per process after privacy consent. It sets up MMKV, runs two fixed init
 * tasks, times the queued main jobs one by one, launches background jobs on coroutines, and
 * finally schedules a report of the timings.
 */
package app.splash;

import android.app.Application;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.common.ProcessNames;
import app.startup.task.Job;
import app.startup.task.PriorityTask;
import app.startup.task.StartTaskCoroutine;
import app.startup.task.TaskScheduler;
import app.storage.kv.MmkvStore;
import app.thread.TaskExecutor;
import app.splash.init.AppInitTask;
import app.splash.init.StartupTask;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public class AppInitializer {

    public static volatile boolean initialized = false;
    public static void initialize(Application context) {
        Intrinsics.checkNotNullParameter(context,"context");
        String processName=ProcessNames.getProcessName(context,Process.myPid());
        if (TextUtils.equals("crash_debug", processName)) {
            return;
        }
       // MMKV is set up whenever appContext is still null, even before consent, because
       // isPrivacyAgreed reads through MMKV.
       if(MmkvStore.appContext == null){
           MmkvStore.appContext = context;
           MMKV.initialize(context);
       }
        if (!isPrivacyAgreed() || initialized) {
            return;
        }
        // The flag is raised before any task runs, so a repeated call during or after startup
        // returns at the check above.
        initialized = true;
        new StartupTask(context).run();
        new AppInitTask(context).run();
        long startTime = System.currentTimeMillis();
        for(Integer k:TaskScheduler.mainQueue.keySet()){
            Job j = TaskScheduler.mainQueue.get(k);
            if(j != null){
                long start1 = System.currentTimeMillis();
                j.run();
                long diff = System.currentTimeMillis()-start1;
                // A job's duration enters history only if the job reports ready afterwards; the
                // name comes from PriorityTask and is empty for other jobs. The closing all entry
                // covers the whole main loop.
                if(j.isReady()){
                    String name = (j instanceof PriorityTask)?((PriorityTask)j).name:"";
                    TaskScheduler.history.add(new Pair(diff,name));
                }
            }
        }
        long diff2 = System.currentTimeMillis()-startTime;
        TaskScheduler.history.add(new Pair(diff2,"all"));

        for(Integer k:TaskScheduler.backgroundQueue.keySet()){
            Job j = TaskScheduler.backgroundQueue.get(k);
            BuildersKt.launch(TaskScheduler.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartTaskCoroutine(j));
        }

        // Both queues are emptied after dispatch, and InitEventReporter runs later on TaskExecutor
        // to send the history.
        TaskScheduler.mainQueue.clear();
        TaskScheduler.backgroundQueue.clear();
        TaskExecutor.getInstance().addTask(InitEventReporter.INSTANCE,"init-report");
    }
    /**
     * Consent is read from a multi-process MMKV instance and counts as refused when the key is
     * unset.
     */
    public static boolean isPrivacyAgreed() {
        MMKV mmkv = MMKV.mmkvWithID("default_name_mmkv",MMKV.MULTI_PROCESS_MODE);
        return mmkv.getBoolean("agree_privacy_key_1",false);

    }
}
