/*
 * Fetches one media item for sharing and reports its local path on the channel. A path already on
 * disk is returned directly. Otherwise a download is queued, and this thread blocks on a latch
 * that DownloadStateCallback releases, for up to 300 seconds. ChannelResultCallback then turns the
 * code and path into the reply.
 */
package app.album.share;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitPriority;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.transmit.upload2.ImageUploader;
import album.cloud.bean.MediaInfo;

public class ShareDownloadTask implements Runnable {
    public final CloudImageInfo info;
    public final ChannelManager.Result result;

    public ShareDownloadTask(ImageShareImpl shareImpl, CloudImageInfo info, ChannelManager.Result result) {
        this.info = info;
        this.result = result;
    }

    @Override
    public void run() {
        MediaInfo mediaInfo = this.info;
        ChannelManager.Result result = this.result;
        ChannelResultCallback callback = new ChannelResultCallback(result);
        // An existing local file is passed on with code 0, and no download is made.
        if (!TextUtils.isEmpty(mediaInfo.path) && new File(mediaInfo.path).exists()) {
            callback.accept(new Pair<>(0, mediaInfo.path));
        } else {
            ArrayList<CloudImageInfo> list = new ArrayList<>();
            list.add(this.info);

            // These three objects are shared with the download listener, which fills in the code
            // and path and counts the latch down.
            AtomicInteger errorCode = new AtomicInteger();
            AtomicReference pathRef = new AtomicReference<>("");
            CountDownLatch latch = new CountDownLatch(1);

            DownloadStateCallback stateCallback = new DownloadStateCallback(errorCode, latch, pathRef);
            ImageUploader.INSTANCE.uploadImages(list, stateCallback, TransmitPriority.EXTRA, true);
            long timeout = 300L;

            try {
                // error 5 marks a wait that timed out without a file
                if (!latch.await(timeout, TimeUnit.SECONDS) && TextUtils.isEmpty((CharSequence) pathRef.get())) {
                    errorCode.set(5);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // If the wait ends by interruption, the code and path are passed on as they stand.
            callback.accept(new Pair<>(errorCode.get(), pathRef.get()));
        }
    }
}
