/*
 * Error handler for an image download: it prints the exception and, when a channel result exists,
 * replies error:1 through success like the other replies on this channel.
 */
package app.album.share;

import androidx.core.util.Consumer;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

public final class ShareErrorCallback implements Consumer {
    public final ChannelManager.Result result;

    @Override
    public final void accept(Object it) {
        ChannelManager.Result result = this.result;
        ((Exception)it).printStackTrace();
        if (result != null) {
            result.success("error:" + 1);
        }
    }

    public ShareErrorCallback(ChannelManager.Result result) {
        this.result = result;
    }
}
