/*
 * Replies to a channel Result with {"suc":...,"msg":...} built from an integer status code and,
 * only on success, records stat item 1600044 through GallaViaUploadController.
 */
package app.flutter.callback;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.gallavia.GallaViaUploadController;

public final class StatResultCallback implements androidx.core.util.Consumer {
    public final ChannelManager.Result callback;

    public StatResultCallback(final ChannelManager.Result callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(final Object o) {
        final ChannelManager.Result callback = this.callback;
        int code = (int) o;
        final boolean success = code == TeamCode.SUCC.getCode();
        // Non-success codes are turned into text by TeamCode.parseError.
        String msg = success ? "" : TeamCode.parseError(code);

        JSONObject json = new JSONObject();
        if (callback != null) {
            try {
                json.put("suc", success);
                json.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.success(json.toString());
        }

        // Runs after the reply and independently of it, so the item is recorded even when callback
        // is null; failed codes record nothing.
        if (code == TeamCode.SUCC.getCode()) {
            GallaViaUploadController.addItem(1600044);
        }
    }
}
