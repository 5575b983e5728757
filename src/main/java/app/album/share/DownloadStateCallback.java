/*
 * Progress listener for one download. It records the outcome in shared atomics and releases the
 * waiting thread through the latch once the state is final.
 */
package app.album.share;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import transmit.photo.DownloadPhotoInfo;
import kotlin.jvm.functions.Function1;

public final class DownloadStateCallback implements Function1 {

    public final AtomicInteger errorCode;
    public final CountDownLatch latch;
    public final AtomicReference pathRef;


    @Override
    public final Object invoke(Object o) {
        AtomicInteger errorCode = this.errorCode;
        CountDownLatch latch = this.latch;
        AtomicReference pathRef = this.pathRef;
        DownloadPhotoInfo it = (DownloadPhotoInfo)o;
        // A null update is ignored and does not release the latch.
        if (it != null) {
            // state 3 delivers the file; states 0, 4 and 5 end the wait with error 1
            int ordinal = it.state.ordinal();
            if (ordinal != 0) {
                if (ordinal == 3) {
                    pathRef.set(it.getFullPath());
                    // A finished state whose file is missing on disk is reported as error 1 with
                    // an empty path, and the latch is still released.
                    if (!(new File((String)pathRef.get())).exists()) {
                        errorCode.set(1);
                        pathRef.set("");
                    }

                    latch.countDown();
                    return null;
                }
                if (ordinal != 4 && ordinal != 5) {
                    // Any other state is intermediate: nothing is recorded and the waiter keeps
                    // waiting.
                    return null;
                }
            }
            errorCode.set(1);
            latch.countDown();
        }

        return null;
    }

    public DownloadStateCallback(AtomicInteger errorCode, CountDownLatch latch, AtomicReference pathRef) {
        this.errorCode = errorCode;
        this.latch = latch;
        this.pathRef = pathRef;
    }

}
