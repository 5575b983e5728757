/*
 * Entry point for sharing one cloud item; it replies on the channel with a local file path or an
 * error. A null item gets error:2 at once, and a video is handed to ShareDownloadTask on the task
 * executor. Any other item has its signed preview URL downloaded by the image loader bound to the
 * top activity. The download listener is built from SaveImageCallback, which copies the file, and
 * ShareErrorCallback, which replies error:1.
 */
package app.album.share;

import com.bumptech.glide.RequestManager;
import android.app.Activity;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.ArrayList;
import java.util.Objects;

import app.common.ActivityStack;
import app.image.listener.ActivityImageLoader;
import app.image.listener.ImageDownloadListener;
import app.crash.CommonUtils;
import team.gallery.bridge.cloud.SignedUrl;
import app.thread.TaskExecutor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShareImageInvoker implements Function1 {
        public final ImageShareImpl shareTask;
        public final ChannelManager.Result result;

    @Override
    public final Object invoke(Object o) {
        ImageShareImpl shareImpl = shareTask;
        ChannelManager.Result result = this.result;
        CloudImageInfo cloudImageInfo = (CloudImageInfo) o;
        Objects.requireNonNull(shareImpl);
        // The top activity is fetched once and serves both for binding the image loader and as the
        // context for the copy folder.
        Activity topActivity = ActivityStack.instance.getTopActivity();

            if (cloudImageInfo == null) {
                result.success("error:2");
            } else if (CommonUtils.isVideoMedia(cloudImageInfo)) {
                TaskExecutor.getInstance().addTask(new ShareDownloadTask(shareImpl, cloudImageInfo, result), "download_video_for_share");
            } else {
                SignedUrl signedUrl = new SignedUrl(cloudImageInfo.previewUrl, cloudImageInfo.easySign);
                ActivityImageLoader.bindActivity(topActivity);
                SaveImageCallback saveCallback = new SaveImageCallback(topActivity, cloudImageInfo, result);
                ShareErrorCallback errorCallback = new ShareErrorCallback(result);
                Intrinsics.checkNotNullParameter(signedUrl, "model");
                RequestManager requestManager = ActivityImageLoader.instance.requestManager;
                // The download is submitted only when the loader holds a request manager after
                // binding.
                if (requestManager != null) {
                    ImageDownloadListener listener = new ImageDownloadListener(errorCallback, saveCallback);
                    requestManager.downloadOnly().load(signedUrl).listener(listener).submit();
                }
            }
        return null;

    }

        public ShareImageInvoker(ImageShareImpl shareTask, ChannelManager.Result result) {
        this.shareTask = shareTask;
        this.result = result;
    }

}
