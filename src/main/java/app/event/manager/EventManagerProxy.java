/*
 * Exposes a bound event-manager service through a process-wide singleton and passes every call to
 * it through one fair ReentrantLock. When the binding connects, onServiceConnected resolves the
 * binder to either the in-process implementation or a Binder proxy, stores it in eventManager and
 * releases the lock. getSessionId, reportExtraActive and requestAllocSeqId take the lock. They
 * fall back to "service_error", to doing nothing or to -1 when no manager is connected or the call
 * throws, and they release the lock in finally. reportActivitySwitch first lets the registered
 * interceptors veto the report, then posts the setEnabled call to handler so it runs on that
 * handler's thread.
 */
package app.event.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.event.listener.ActivityInterceptor;
import app.log.LogUtil;

import dralerex.EventManagerInterface;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class EventManagerProxy {

    /**
     * Lazily initialised singleton: the JVM creates the instance on first access to this holder
     * class.
     */
    public static class InstanceHolder {
        public static EventManagerProxy instance = new EventManagerProxy();
    }
    /**
     * Null until onServiceConnected runs, and set back to null if that is called with a null
     * binder; each method either checks for null or catches the resulting exception.
     */
    public EventManagerInterface eventManager;
    /**
     * Never assigned within this class; reportActivitySwitch needs it set before it posts.
     */
    public Handler handler;
    public CopyOnWriteArrayList<ActivityInterceptor> listeners;
    /**
     * Fair lock: waiting threads acquire it in arrival order. It guards every use of eventManager.
     */
    public ReentrantLock lock = new ReentrantLock(true);
    public ServiceConnection connection = new ServiceConnection() {

        // A disconnect leaves eventManager pointing at the last binding.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.log("EventManagerProxy", "onServiceConnected");
            int DEFAULT_FLAGS = EventManagerInterface.Stub.DEFAULT_FLAGS;
            EventManagerInterface AsInterface;
            boolean success = service == null;
            if (success) {
                AsInterface = null;
            } else {
                // queryLocalInterface returns the implementation object when the service runs in
                // this process, otherwise null; the instanceof check keeps the cast below valid.
                IInterface localInterface = service.queryLocalInterface("com.tencent.ep.eventreporter.impl.IEventManager");
                boolean canUse1;
                if (!(localInterface != null)) {
                    canUse1 = false;
                } else {
                    canUse1 = localInterface instanceof EventManagerInterface;
                }
                if (canUse1) {
                    AsInterface = (EventManagerInterface) localInterface;
                } else {
                    // Remote service: wrap the binder in a Proxy that marshals calls across
                    // processes.
                    AsInterface = new EventManagerInterface.Stub.Proxy(service);
                }
            }
            eventManager = AsInterface;

            try {
                // Releases the lock so callers blocked in lock() proceed once eventManager is set;
                // ReentrantLock throws IllegalMonitorStateException if this thread holds no lock,
                // and the catch absorbs it.
                lock.unlock();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    };

    public EventManagerProxy() {
        listeners = new CopyOnWriteArrayList<ActivityInterceptor>();
    }

    public String getSessionId() {
        LogUtil.log("EventManagerProxy", "getSessionId");
        try {
            lock.lock();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        // No binding yet: the lock must be released on this early path too, because the finally
        // below only covers the service call.
        if (eventManager == null) {
            try {
                lock.unlock();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            return "service_error";
        }

        String ret;
        try {
            // getTag's result becomes the session id; any exception, including one from a dead
            // remote binder, yields "service_error".
            ret = eventManager.getTag();
        } catch (Throwable e1) {
            e1.printStackTrace();
            ret = "service_error";
        } finally {
            try {
                lock.unlock();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        LogUtil.log("EventManagerProxy", "got SessionId "+ret);
        return ret;
    }

    public void reportActivitySwitch(Activity activity, final boolean enabled) {
        LogUtil.log("EventManagerProxy", "reportActivitySwitch");
        // Iterates a snapshot of the copy-on-write list, so interceptors added or removed
        // meanwhile do not affect this pass.
        Iterator<ActivityInterceptor> iterator = listeners.iterator();
        ActivityInterceptor l;
        while (true) {
            final boolean success = !iterator.hasNext();
            if (success) {
                break;
            }
            l = iterator.next();
            final boolean isTrue = l != null;
            // Null entries are skipped; the first interceptor returning true ends the method and
            // nothing is posted.
            if (isTrue && l.intercept(activity)) {
                return;
            }
        }

        Runnable taskReportAsync = new Runnable() {
            public void run() {
                try {
                    LogUtil.log("EventManagerProxy", "reportActivitySwitchAsync");
                    // Taken on the handler's thread so the call is ordered with other users of
                    // eventManager; if none is connected, the NullPointerException is caught and
                    // printed.
                    lock.lock();
                    eventManager.setEnabled(enabled);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                } finally {
                    try {
                        lock.unlock();
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        handler.post(taskReportAsync);
    }

    public void reportExtraActive() {
        LogUtil.log("EventManagerProxy", "reportExtraActive");
        try {
            lock.lock();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        if (eventManager == null) {
            try {
                lock.unlock();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            return;
        }

        try {
            // flush runs under the lock; exceptions are printed, and the finally still releases
            // the lock.
            eventManager.flush();
        } catch (Throwable e1) {
            e1.printStackTrace();
        } finally {
            try {
                lock.unlock();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public int requestAllocSeqId() {
        LogUtil.log("EventManagerProxy", "requestAllocSeqId");
        try {
            lock.lock();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        if (eventManager == null) {
            try {
                lock.unlock();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            return -1;
        }

        int ret;
        try {
            // Yields getStatus, or -1 when there is no binding or the call fails.
            ret = eventManager.getStatus();
        } catch (Throwable e1) {
            e1.printStackTrace();
            ret = -1;
        } finally {
            try {
                lock.unlock();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }

        return ret;
    }
}
