package sdk.common.adapt.service;

import android.os.HandlerThread;

/**
 * The host's thread pool as the VIP SDK sees it (ThreadPoolProxy hands it to TaskExecutor).
 */
public interface CouponService {
    void addTask(Runnable runnable, String name);

    HandlerThread newFreeHandlerThread(String name);

    void addUrgentTask(Runnable runnable, String name);
}
