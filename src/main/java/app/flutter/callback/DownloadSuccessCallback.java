/*
 * Receives the local file URI of a finished download. If a channel Result is held, it logs the URI
 * under ImageDownloadImpl's tag and passes the string back to Flutter as the success value. With
 * no Result, the call does nothing.
 */
package app.flutter.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channels.ImageDownloadImpl;

import app.log.LogUtil;

/**
 * @描述 下载成功
 */
public final class DownloadSuccessCallback implements Consumer {

    public final ChannelManager.Result result;

    public DownloadSuccessCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        ChannelManager.Result result = this.result;
        final String fileUri = (String) o;
        if (result != null) {
            LogUtil.info(ImageDownloadImpl.TAG, "download success! " + fileUri);
            result.success(fileUri);
        }
    }
}
