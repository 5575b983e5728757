/*
 * Guards shared data by pairing a cross-process FileChannel lock on a file in the app's files
 * directory with an in-process read/write lock. lockCount makes the file lock shared across
 * threads: the first acquirer takes it and the last releaser frees it. lockWrite must be matched
 * by unlockWrite.
 */
package app.gallavia.db;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @Description: 文件锁
 */
public class FileLockHelper {
    public FileChannel channel = null;
    public FileLock lock = null;
    public final AtomicInteger lockCount = new AtomicInteger(0);
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    public FileLockHelper(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try {
            // Mode rw creates the file if it is missing. If opening fails, channel stays null and
            // only the in-process lock guards callers.
            RandomAccessFile RAFile = new RandomAccessFile(file, "rw");
            channel = RAFile.getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void acquireFileLock() {
        synchronized (lockCount) {
            // Only the 0-to-1 step locks, because locking the channel again from this JVM would
            // throw OverlappingFileLockException. For example, thread A takes count 1 and the file
            // lock, then B raises the count to 2 and waits on the write lock. A's unlock drops the
            // count to 1 and keeps the file lock, and B's unlock drops it to 0 and releases it.
            if (lockCount.incrementAndGet() == 1) {
                try {
                    if (channel != null) {
                        lock = channel.lock();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void releaseFileLock() {
        synchronized (lockCount) {
            if (lockCount.decrementAndGet() == 0) {
                try {
                    if (lock != null) {
                        lock.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void unlockRead() {
        readWriteLock.readLock().unlock();
        releaseFileLock();
    }

    public void lockWrite() {
        acquireFileLock();
        readWriteLock.writeLock().lock();
    }

    public void unlockWrite() {
        readWriteLock.writeLock().unlock();
        releaseFileLock();
    }
}
