package com.tencent.teamgallery.dataupload.feature.uploadstrategy;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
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

import org.greenrobot.eventbus.ThreadMode;

import u.c0.b;
import u.c0.d;
import u.c0.l;
import u.c0.o.m.j;

/**
 * 执行上报的任务
 */

@SuppressLint("RestrictedApi")
public class ReportWorker extends ListenableWorker {
    public SettableFuture<ListenableWorker.Result> mFuture;
    public int reportCount = 0;

    public ReportWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
        LogUtil.error("ReportWorker", "ReportWorker onCreate()");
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
        map.put("upLoadReportInService", bs);
        d inputData = new d(map);
        d.b(inputData);

        b.a constraintsBuilder = new b.a();
        constraintsBuilder.a = NetworkType.CONNECTED;
        b constraints = new b(constraintsBuilder);
        l.a requestBuilder = new OneTimeWorkRequest.Builder(ReportWorker.class);
        j workSpec = requestBuilder.c;
        workSpec.e = inputData;
        workSpec.j = constraints;
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        TimeUnit unit = TimeUnit.SECONDS;
        requestBuilder.a = true;
        workSpec.l = backoffPolicy;
        // 退避时长限制在 10 秒到 5 小时之间
        long backoffDelay = unit.toMillis(2L);
        if (backoffDelay > 18000000L) {
            Logger.c().f(j.r, "Backoff delay duration exceeds maximum value");
            backoffDelay = 18000000L;
        }
        if (backoffDelay < 10000L) {
            Logger.c().f(j.r, "Backoff delay duration less than minimum value");
            backoffDelay = 10000L;
        }
        workSpec.m = backoffDelay;
        OneTimeWorkRequest request = (OneTimeWorkRequest) requestBuilder.a();
        WorkManagerImpl workManager = WorkManagerImpl.a(CommonUtils.application);
        ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.KEEP;
        List<OneTimeWorkRequest> work = Collections.singletonList(request);
        if (work.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        } else {
            new WorkContinuationImpl(workManager, null, existingWorkPolicy, work, null).a();
        }
    }

    @Override
    public void a() {
        ConfigHolder.config.unregister(this);
        LogUtil.error("ReportWorker", "ReportWorker onDestroy()");
    }

    /**
     * 开始任务
     */
    @Override
    public g.f.b.g.a.d<ListenableWorker.Result> b() {
        LogUtil.error("ReportWorker", "startWork");
        mFuture = SettableFuture.j();
        Object obj = c_3.b.a.get("upLoadReportInService");
        int bs = 0;
        if (obj instanceof Integer) {
            bs = (Integer) obj;
        }

        try {
            LogUtil.error("ReportWorker", "ReportWorker onStartCommand() bs = " + bs);
            GallaViaUploadController.uploadImmediately();

            if (UseInfoUploadHelper.isDailyUploadNeeded() && GallaViaUploadController.privacyAgreed) {
                ReportSink sink = GallaViaUploadController.uploader;
                if (sink != null) {
                    sink.uploadDaily();
                }
            }
            GallaViaUploadController.uploadImmediately();
        } catch (Exception e) {
            if (mFuture != null) {
                mFuture.k(new Result.Failure());
            }
        }

        LogUtil.error("ReportWorker", "startWork end");
        return mFuture;
    }

    /**
     * 上报结果回调
     */
    @c0.b.a.l(threadMode = ThreadMode.MAIN)
    public void onEvent(ReportEvent event) {
        switch (event.code) {
            case 0:
                LogUtil.error("ReportWorker", "ReportWorker TYPE_UPLOAD_REPORT_OVER");
                if (mFuture != null) {
                    mFuture.k(new Result.Success());
                }
                break;
            case 1:
                LogUtil.error("ReportWorker", new StringBuilder("ReportWorker TYPE_UPLOAD_REPORT_FAILED reportCount = ").append(reportCount).toString());
                if (reportCount < 3) {
                    reportCount++;
                    if (mFuture != null) {
                        mFuture.k(new Result.Retry());
                    }
                } else {
                    if (mFuture != null) {
                        mFuture.k(new Result.Failure());
                    }
                }

                break;
            default:
                break;
        }
    }
}
