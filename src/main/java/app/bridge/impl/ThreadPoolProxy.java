/*
 * Implements CouponService by handing task scheduling and handler-thread creation to the
 * TaskExecutor given at construction. Each method checks its arguments for null, logs its own name
 * under the ThreadPoolServiceProxy tag, then delegates.
 */
package app.bridge.impl;

import android.os.HandlerThread;
import android.util.Log;

import app.thread.TaskExecutor;
import sdk.common.adapt.service.CouponService;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadPoolProxy implements CouponService {

    public final TaskExecutor service;

    public ThreadPoolProxy(TaskExecutor service) {
        // The executor is required and stays fixed for the life of the proxy. A null executor
        // fails here, not on first use.
        Intrinsics.checkNotNullParameter(service, "mService");
        this.service = service;
    }


    @Override
    public void addTask(Runnable runnable, String str) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        Intrinsics.checkNotNullParameter(str, "s");
        Log.i("ThreadPoolServiceProxy", "addTask");
        service.addTask(runnable, str);
    }

    @Override
    public HandlerThread newFreeHandlerThread(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        Log.i("ThreadPoolServiceProxy", "newFreeHandlerThread");
        HandlerThread thread = this.service.newFreeHandlerThread(s);
        // A null thread from the executor raises NullPointerException instead of being returned.
        Intrinsics.checkNotNullExpressionValue(thread, "mService.newFreeHandlerThread(s)");
        return thread;
    }

    @Override
    public void addUrgentTask(Runnable runnable, String s) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        Intrinsics.checkNotNullParameter(s, "s");
        Log.i("ThreadPoolServiceProxy", "addUrgentTask");
        this.service.addUrgentTask(runnable, s);
    }

}
