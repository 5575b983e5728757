/*
 * Schedules a periodic background job that runs only while a network connection exists and whose
 * sole work is to call CommonUtils.reportData with source 3. startJobService must be called to
 * enqueue it. The static started flag stops repeat enqueues within one process, but it lives only
 * in memory, so a new process enqueues the job again.
 */
package com.tencent.teamgallery.dataupload.feature.uploadstrategy;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import app.crash.CommonUtils;
import app.upload.report.UseInfoUploadHelper;
import app.log.LogUtil;

import java.util.Collections;
import java.util.concurrent.TimeUnit;


/**
 * 定时唤醒 Job
 */

public class JobSchedulerService extends Worker {

    // 是否启动了JobSchedulerService
    public static boolean started;

    public JobSchedulerService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void startJobService() {

        if (started) {
            return;
        }

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();
        // The period is a fresh random value in milliseconds from UseInfoUploadHelper.randomDelay
        // each time the job is enqueued.
        PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(JobSchedulerService.class, UseInfoUploadHelper.randomDelay(), TimeUnit.MILLISECONDS);
        requestBuilder.setConstraints(constraints);
        PeriodicWorkRequest request = requestBuilder.build();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(CommonUtils.application);
        ExistingPeriodicWorkPolicy periodicPolicy = ExistingPeriodicWorkPolicy.REPLACE;
        // periodicPolicy is fixed at REPLACE, so this always yields ExistingWorkPolicy.REPLACE:
        // enqueuing under the unique name JobSchedulerService replaces any earlier job of that
        // name.
        ExistingWorkPolicy existingWorkPolicy = periodicPolicy == ExistingPeriodicWorkPolicy.KEEP ? ExistingWorkPolicy.KEEP
                : ExistingWorkPolicy.REPLACE;
        new WorkContinuationImpl(workManager, "JobSchedulerService", existingWorkPolicy, Collections.singletonList(request), null).enqueue();
        // The flag is set only after the enqueue call returns.
        started = true;

        LogUtil.info("JobSchedulerService", "autoRun startJobService");
    }


    /**
     * 待执行的后台任务
     */
    @Override
    public ListenableWorker.Result doWork() {
        LogUtil.info("JobSchedulerService", "doWork");
        CommonUtils.reportData(3);
        // Success is returned whenever reportData returns normally, so WorkManager does not retry
        // a run.
        return Result.success();
    }
}
