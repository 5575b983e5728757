/*
 * Turns a (code, path) pair into the reply on the channel: the path when it names an existing
 * file, otherwise the text error: followed by the code.
 */
package app.album.share;

import androidx.core.util.Consumer;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import app.util.AppUtils;

public final class ChannelResultCallback implements Consumer {
    public final ChannelManager.Result result;

    @Override
    public final void accept(Object path) {
        ChannelManager.Result result = this.result;
        final Pair<Integer, String> param = (Pair<Integer, String>) path;
        String filePath = param.second;
        // Both outcomes go through success. For example, the pair (5, "") produces the reply
        // error:5.
        if (!TextUtils.isEmpty(filePath) && AppUtils.fileExists(filePath)) {
            result.success(filePath);
        } else {
            StringBuilder message = AppUtils.newBuilderOf("error:");
            message.append(param.first);
            result.success(message.toString());
        }
    }

    public ChannelResultCallback(ChannelManager.Result result) {
        this.result = result;
    }
}
