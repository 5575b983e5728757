/*
 * Runs one network-constrained report upload as a WorkManager job whose result is decided
 * asynchronously. startReportWorker enqueues a one-time request carrying the source code bs.
 * startWork triggers the uploads and returns an unfinished future. onEvent completes that future
 * when a ReportEvent arrives with code 0 (success) or 1 (retry or failure). The worker registers
 * itself with ConfigHolder.config on construction and unregisters once a result is delivered or
 * the job is stopped.
 */
package com.tencent.teamgallery.dataupload.feature.uploadstrategy;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;

import app.common.ConfigHolder;
import app.crash.CommonUtils;
import app.gallavia.GallaViaUploadController;
import app.upload.report.ReportEvent;
import app.upload.report.ReportSink;
import app.upload.report.UseInfoUploadHelper;
import app.log.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * 执行上报的任务
 */

@SuppressLint("RestrictedApi")
public class ReportWorker extends ListenableWorker {
    /**
     * Created anew in each startWork call; it is completed either there on exception or later by
     * onEvent, and WorkManager waits on it until then.
     */
    public SettableFuture<ListenableWorker.Result> mFuture;
    /**
     * Incremented on each failure event that requests a retry; it is read only by the log line in
     * onEvent.
     */
    public int reportCount = 0;

    public ReportWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
        LogUtil.error("ReportWorker", "ReportWorker onCreate()");
        // Registration is what lets onEvent receive ReportEvent results; it is undone in onStopped
        // and after each handled code 0 or 1 event.
        ConfigHolder.config.register(this);
    }


    /**
     * 开始接口上报
     *
     * @param bs 入参，上报的来源
     */
    public static void startReportWorker(int bs) {
        LogUtil.error("ReportWorker", "startReportWorker bs = " + bs);
        HashMap<String, Object> map = new HashMap<>();
        // The source code travels as input data under the key upLoadReportInService, where
        // startWork reads it back.
        map.put("upLoadReportInService", bs);
        Data inputData = new Data(map);
        Data.toByteArrayInternal(inputData);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ReportWorker.class);
        requestBuilder.setInputData(inputData);
        requestBuilder.setConstraints(constraints);
        // 退避时长限制在 10 秒到 5 小时之间
        requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2L, TimeUnit.SECONDS);
        OneTimeWorkRequest request = requestBuilder.build();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(CommonUtils.application);
        ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.KEEP;
        List<OneTimeWorkRequest> work = Collections.singletonList(request);
        if (work.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        } else {
            new WorkContinuationImpl(workManager, null, existingWorkPolicy, work, null).enqueue();
        }
    }

    @Override
    public void onStopped() {
        // Unregistering on stop means a result event arriving after cancellation no longer reaches
        // this worker.
        ConfigHolder.config.unregister(this);
        LogUtil.error("ReportWorker", "ReportWorker onDestroy()");
    }

    /**
     * 开始任务
     */
    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        LogUtil.error("ReportWorker", "startWork");
        mFuture = SettableFuture.create();
        Object inService = getInputData().getKeyValueMap().get("upLoadReportInService");
        // A missing or non-Integer value leaves the source at 0, which only affects the log line.
        int bs = 0;
        if (inService instanceof Integer) {
            bs = (Integer) inService;
        }

        try {
            LogUtil.error("ReportWorker", "ReportWorker onStartCommand() bs = " + bs);
            GallaViaUploadController.uploadImmediately();

            // The daily upload runs only when one is due, the privacy agreement flag is set and an
            // uploader sink exists; otherwise only the two immediate uploads run.
            if (UseInfoUploadHelper.isDailyUploadNeeded() && GallaViaUploadController.privacyAgreed) {
                ReportSink sink = GallaViaUploadController.uploader;
                if (sink != null) {
                    sink.uploadDaily();
                }
            }
            GallaViaUploadController.uploadImmediately();
        } catch (Exception e) {
            if (mFuture != null) {
                // Only an exception completes the future here; the normal path leaves it pending
                // for onEvent.
                mFuture.set(Result.failure());
            }
        }

        LogUtil.error("ReportWorker", "startWork end");
        // Returning the pending future keeps the job running until onEvent sets its result.
        return mFuture;
    }

    /**
     * 上报结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReportEvent event) {
        // Codes other than 0 and 1 are ignored and leave the future pending and the worker
        // registered.
        switch (event.code) {
            case 0:
                LogUtil.error("ReportWorker", "ReportWorker TYPE_UPLOAD_REPORT_OVER");
                if (mFuture != null) {
                    mFuture.set(Result.success());
                }
                ConfigHolder.config.unregister(this);
                break;
            case 1:
                LogUtil.error("ReportWorker", new StringBuilder("ReportWorker TYPE_UPLOAD_REPORT_FAILED reportCount = ").append(reportCount).toString());
                // getRunAttemptCount is 0 on the first run, so runs with counts 0, 1 and 2 ask for
                // a retry with the exponential backoff set in startReportWorker, while a failure
                // on the fourth run (count 3) ends the job as failed.
                if (getRunAttemptCount() < 3) {
                    reportCount++;
                    if (mFuture != null) {
                        mFuture.set(Result.retry());
                    }
                } else {
                    if (mFuture != null) {
                        mFuture.set(Result.failure());
                    }
                }
                ConfigHolder.config.unregister(this);
                break;
            default:
                break;
        }
    }
}
