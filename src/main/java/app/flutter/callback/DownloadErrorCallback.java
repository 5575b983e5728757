/*
 * Same failure path as CloudImageDownloadErrorCallback but with a plain "error:" log prefix. It
 * prints the exception's trace, then, if a Result is held, logs it and replies through success
 * with "error:" plus the message. For example, a message of "timeout" becomes "error:timeout".
 */
package app.flutter.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channels.ImageDownloadImpl;

import app.log.LogUtil;

/**
 * @描述 下载失败
 */
public final class DownloadErrorCallback implements Consumer {

    public final ChannelManager.Result result;

    public DownloadErrorCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        ChannelManager.Result result = this.result;
        final Exception e = (Exception) o;
        e.printStackTrace();
        if (result != null) {
            LogUtil.error(ImageDownloadImpl.TAG, new StringBuilder("error:").append(e.getMessage()).toString());
            result.success("error:" + e.getMessage());
        }
    }
}
