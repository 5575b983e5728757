package dralerex;

import service.ServiceLocator;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.event.listener.AppLifecycleListener;
import app.event.manager.EventManagerProxy;
import app.log.Logger2;
import app.thread.ThreadFactory;

import com.tencent.ep.eventreporter.impl.eventmgr.EventManagerService;

import java.util.HashMap;
import java.util.Objects;

public class ReporterModuleImpl implements AppLifecycleListener {
    @Override
    public void onAppInit(Application app) {
        EventReporter instance = EventReporter.EventReporterHolder.instance;
        // Only a completed init sets this flag. If the reporter thread could not start, the next
        // call runs the whole setup again, including the service bind.
        if (instance.initialized) {
            return;
        }
        EventManagerProxy instance2 = EventManagerProxy.InstanceHolder.instance;
        Objects.requireNonNull(instance2);
        HandlerThread newHandlerThread = ServiceLocator.get(ThreadFactory.class).newHandlerThread(EventManagerProxy.class.getName());
        if (newHandlerThread != null) {
            newHandlerThread.start();
            // getLooper waits until the started thread has a looper. Null means the thread is no
            // longer alive.
            Looper looper = newHandlerThread.getLooper();
            if (looper != null) {
                instance2.handler = new Handler(looper);
                try {
                    instance2.lock.lock();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                Intent intent = new Intent(app, EventManagerService.class);
                boolean bound = false;
                try {
                    // Bind flags are 0, without auto-create. The service is therefore started
                    // first and bound only when the start returned a component.
                    if (app.startService(intent) != null) {
                        bound = app.bindService(intent, instance2.connection, 0);
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                // Start and bind failures are caught and printed. This line records whether the
                // bind went through.
                Logger2.log("EventManagerProxy", "bindService EventManagerService " + bound);
            }
        }
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        ThreadFactory threadFactory = ServiceLocator.get(ThreadFactory.class);
        HandlerThread newHandlerThread2 = threadFactory.newHandlerThread(EventReporter.class.getName());
        if (newHandlerThread2 != null) {
            newHandlerThread2.start();
            Looper looper2 = newHandlerThread2.getLooper();
            if (looper2 != null) {
                Handler handler2 = new Handler(looper2);
                instance.handler = handler2;
                handler2.post(new InitTask(instance));
                instance.initialized = true;
            }
        }
    }

    @Override
    public void onEvent(int eventId, HashMap<String, String> eventData) {
        EventReporter instance = EventReporter.EventReporterHolder.instance;
        Objects.requireNonNull(instance);
        // The time is read on the calling thread, so it marks when the event was raised, not when
        // the task runs.
        instance.handler.post(new EventTask(instance, eventId, System.currentTimeMillis(), eventData));
    }
}
