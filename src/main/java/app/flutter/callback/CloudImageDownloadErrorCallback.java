/*
 * Receives a download failure as an Exception and prints its stack trace. When a channel Result is
 * held, it logs the message with a "[downloadCloudImage]" prefix and answers Flutter through
 * success, not an error call, with "error:" plus the message.
 */
package app.flutter.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channels.ImageDownloadImpl;

import app.log.LogUtil;

/**
 * @描述 下载失败
 */
public final class CloudImageDownloadErrorCallback implements Consumer {

    public final ChannelManager.Result result;

    public CloudImageDownloadErrorCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        ChannelManager.Result result = this.result;
        final Exception e = (Exception) o;
        e.printStackTrace();
        if (result != null) {
            LogUtil.error(ImageDownloadImpl.TAG, new StringBuilder("[downloadCloudImage] error:").append(e.getMessage()).toString());
            // A null exception message still produces a reply, because string concatenation turns
            // it into "error:null".
            result.success("error:" + e.getMessage());
        }
    }
}
