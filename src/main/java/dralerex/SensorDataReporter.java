/*
 * Singleton that counts started activities on its own background thread and logs when the app
 * starts and ends. notifyStart and notifyStop post messages 100 and 200 to a handler, which calls
 * handleStart or handleStop on that thread. The handler exists only after the thread's looper is
 * prepared, and until then notifications are dropped. The other lifecycle hooks do nothing.
 */
package dralerex;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.log.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class SensorDataReporter {
    public static final class SensorReporterHolder {
        public static final SensorDataReporter instance = new SensorDataReporter();

        private SensorReporterHolder() {
        }
    }

    /**
     * Null until the background thread prepares its looper; it is assigned from that thread.
     */
    public Handler handler;
    // number of started screens; the first start and the last stop mark app start and end
    public AtomicInteger activeCount = new AtomicInteger();

    public final void handleStart() {
        LogUtil.info("SensorDataReporter", "reportAppViewScreenEvent");
        // getAndIncrement returns the old value, so only the 0 to 1 step logs the app start. For
        // example, two starts in a row log it once.
        if (this.activeCount.getAndIncrement() == 0) {
            LogUtil.info("SensorDataReporter", "reportAppStartEvent");
        }
    }

    public final void handleStop() {
        // Only the 1 to 0 step, when the last started screen stops, logs the app end.
        if (this.activeCount.getAndDecrement() == 1) {
            LogUtil.info("SensorDataReporter", "reportAppStartEndEvent");
        }
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    public void notifyStart() {
        // Before the handler exists, the notification is dropped and the count does not change.
        if (this.handler != null) {
            this.handler.sendEmptyMessage(100);
        }
    }

    public void notifyStop() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(200);
        }
    }

    public void onCreated() {
    }

    public void onDestroyed() {
    }

    public void onSaveState() {
    }

    private SensorDataReporter() {
        new SensorConfig();
        new HandlerThread("SENSORS_DATA_THREAD") {
            @Override
            public void onLooperPrepared() {
                // The handler is bound to this thread's looper, so handleStart and handleStop
                // always run on that one thread.
                if (getLooper() != null) {
                    SensorDataReporter.this.handler = new Handler(getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // 100 maps to start and 200 maps to stop; any other message is
                            // ignored.
                            switch (msg.what) {
                                case 100:
                                    SensorDataReporter.this.handleStart();
                                    return;
                                case 200:
                                    SensorDataReporter.this.handleStop();
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                }
            }
        }.start();
    }
}
