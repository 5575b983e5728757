/*
 * Receives the downloaded file's URI string. When a channel Result is held, it logs the URI under
 * the downloadCloudImage prefix and returns it unchanged to Flutter as the success value. With a
 * null Result the URI is dropped and nothing is logged.
 */
package app.flutter.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channels.ImageDownloadImpl;

import app.log.LogUtil;

/**
 * @描述 下载成功
 */
public final class CloudImageDownloadSuccessCallback implements Consumer {

    public final ChannelManager.Result result;

    public CloudImageDownloadSuccessCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        ChannelManager.Result result = this.result;
        final String fileUri = (String) o;
        if (result != null) {
            LogUtil.info(ImageDownloadImpl.TAG, "[downloadCloudImage] download success! " + fileUri);
            result.success(fileUri);
        }
    }
}
