/*
 * Allows one upload at a time across the process. It uses a fair ReentrantLock, a Condition and
 * the locked flag. acquire returns with the lock still held, so release must run on the same
 * thread. UploadManager calls both on its work thread. When acquire fails, it releases and returns
 * false.
 */
package app.upload.report;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class UploadLock {
    public static final ReentrantLock lock = new ReentrantLock(true);
    public static final Condition condition = lock.newCondition();
    public static boolean locked = false;

    public static boolean acquire() {

        try {
            lock.lock();
            while (locked) {
                condition.await();
            }
            locked = true;
            return true;
        } catch (Exception e) {
            release();
            return false;
        }
    }

    public static void release() {
        try {
            locked = false;
            condition.signal();
            lock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
