// Stand-in for the Tencent COS SDK's transfer task: copies between the local store (CosStore) and a
// local file on a worker thread, with pause, resume, cancel and the progress, state and result callbacks.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosStore;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public abstract class COSXMLTask {
    static final int SOURCE_NOT_FOUND = 10003;
    static final int IO_ERROR = 10006;
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(CosStore::daemon);

    final CosXmlService service;
    final CosXmlRequest request;
    /** Listener calls run here, one at a time in order, and never under the task's lock. */
    private final ThreadPoolExecutor callbacks =
            new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), CosStore::daemon);
    /** Held by the worker doing the file work, so a resumed run starts once the stopped one has let go. */
    private final Object io = new Object();
    private CosXmlProgressListener progressListener;
    private TransferStateListener stateListener;
    private CosXmlResultListener resultListener;
    private TransferState state = TransferState.WAITING;
    /** Each start, resume, pause and cancel opens a new run; a worker stops once its run has passed. */
    private int run;
    private long complete = -1;
    private long target;
    /** The outcome of the last run, until a result listener has had it. */
    private Consumer<CosXmlResultListener> outcome;

    COSXMLTask(CosXmlService service, String bucket, String cosPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        callbacks.allowCoreThreadTimeOut(true);
    }

    /** Runs the copy of run {@code id}: from the start when {@code fresh}, else on from where the last run stopped; null when the run was stopped. */
    abstract CosXmlResult transfer(int id, boolean fresh) throws CosXmlClientException, CosXmlServiceException, IOException;

    /** Drops what a cancelled transfer has written. */
    abstract void discard();

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
        if (complete >= 0) {
            progress(run, complete, target);
        }
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
        setState(state);
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        deliverOutcome();
    }

    public void pause() {
        pauseSafely();
    }

    /** Pauses a waiting or running transfer; false when there was none to pause. */
    public synchronized boolean pauseSafely() {
        if (state != TransferState.WAITING && state != TransferState.RESUMED_WAITING && state != TransferState.IN_PROGRESS) {
            return false;
        }
        run++;
        setState(TransferState.PAUSED);
        return true;
    }

    /** Goes on with a paused or failed transfer from where it stopped. */
    public void resume() {
        begin(false);
    }

    public void cancel() {
        synchronized (this) {
            if (state == TransferState.COMPLETED || state == TransferState.CANCELED) {
                return;
            }
            run++;
            outcome = null;
            setState(TransferState.CANCELED);
        }
        WORKERS.execute(() -> {
            synchronized (io) {
                discard();
            }
        });
    }

    final void begin(boolean fresh) {
        int id;
        synchronized (this) {
            if (!fresh && state != TransferState.PAUSED && state != TransferState.FAILED) {
                return;
            }
            id = ++run;
            outcome = null;
            setState(fresh ? TransferState.WAITING : TransferState.RESUMED_WAITING);
        }
        WORKERS.execute(() -> work(id, fresh));
    }

    private void work(int id, boolean fresh) {
        synchronized (io) {
            synchronized (this) {
                if (run != id) {
                    return;
                }
                setState(TransferState.IN_PROGRESS);
            }
            CosXmlResult result = null;
            CosXmlClientException clientException = null;
            CosXmlServiceException serviceException = null;
            try {
                result = transfer(id, fresh);
            } catch (CosXmlClientException e) {
                clientException = e;
            } catch (CosXmlServiceException e) {
                serviceException = e;
            } catch (IOException e) {
                clientException = new CosXmlClientException(IO_ERROR, e.toString());
            }
            synchronized (this) {
                if (run != id) {
                    return;
                }
                if (result != null) {
                    CosXmlResult done = result;
                    setState(TransferState.COMPLETED);
                    outcome = listener -> listener.onSuccess(request, done);
                } else {
                    CosXmlClientException client = clientException;
                    CosXmlServiceException server = serviceException;
                    setState(TransferState.FAILED);
                    outcome = listener -> listener.onFail(request, client, server);
                }
                deliverOutcome();
            }
        }
    }

    /**
     * Copies {@code from} into {@code to} in 64 KiB steps, reporting progress, from the start or on
     * from the bytes {@code to} already holds; false when run {@code id} was stopped on the way.
     */
    final boolean copy(File from, File to, boolean fresh, int id) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(from, "r"); RandomAccessFile out = new RandomAccessFile(to, "rw")) {
            long total = in.length();
            long done = fresh ? 0 : Math.min(out.length(), total);
            out.setLength(done);
            in.seek(done);
            out.seek(done);
            byte[] buffer = new byte[65536];
            progress(id, done, total);
            while (done < total) {
                if (!current(id)) {
                    return false;
                }
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, total - done));
                if (read < 0) {
                    throw new EOFException(from + " got shorter while copied");
                }
                out.write(buffer, 0, read);
                done += read;
                progress(id, done, total);
            }
        }
        return current(id);
    }

    final synchronized boolean current(int id) {
        return run == id;
    }

    private synchronized void progress(int id, long done, long total) {
        if (run != id) {
            return;
        }
        complete = done;
        target = total;
        CosXmlProgressListener listener = progressListener;
        if (listener != null) {
            callbacks.execute(() -> listener.onProgress(done, total));
        }
    }

    private synchronized void setState(TransferState newState) {
        state = newState;
        TransferStateListener listener = stateListener;
        if (listener != null) {
            callbacks.execute(() -> listener.onStateChanged(newState));
        }
    }

    private synchronized void deliverOutcome() {
        CosXmlResultListener listener = resultListener;
        Consumer<CosXmlResultListener> pending = outcome;
        if (listener != null && pending != null) {
            outcome = null;
            callbacks.execute(() -> pending.accept(listener));
        }
    }
}
