/*
 * Uncaught-exception handler that passes main-thread crashes to the handler it wraps and reports
 * crashes on any other thread to CrashReporter.
 */
package app.crash;

import android.os.Looper;

import sdk.crash.CrashReporter;
import kotlin.jvm.internal.Intrinsics;

public final class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler handler;

    public CrashExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        Looper mainLooper = Looper.getMainLooper();
        Intrinsics.checkNotNullExpressionValue(mainLooper, "Looper.getMainLooper()");
        if (Intrinsics.areEqual(thread, mainLooper.getThread())) {
            Thread.UncaughtExceptionHandler handler = this.handler;
            // With no wrapped handler, a main-thread exception is dropped here without any report.
            if (handler != null) {
                handler.uncaughtException(thread, th);
            }
        } else {
            // Exceptions on other threads are only posted here and never reach the wrapped
            // handler.
            CrashReporter.postException(thread, th, "", null);
        }
    }
}
