/*
 * Replies to a channel Result with a JSON status string built from an integer code and, when the
 * code is success, records stat item 1600049 if moduleName equals the current account's avatar
 * URL, otherwise 1600042.
 */
package app.flutter.callback;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;
import service.account.AccountBridge;
import app.gallavia.GallaViaUploadController;

public final class TeamQuitCallback implements androidx.core.util.Consumer {
    public final ChannelManager.Result callback;
    /**
     * Only read on success, where moduleName.equals(...) requires it to be non-null.
     */
    public final String moduleName;

    public TeamQuitCallback(final ChannelManager.Result callback, final String moduleName) {
        this.callback = callback;
        this.moduleName = moduleName;
    }

    @Override
    public final void accept(final Object o) {
        final ChannelManager.Result callback = this.callback;
        final String moduleName = this.moduleName;
        // The boxed Integer argument must not be null, or unboxing throws NullPointerException.
        int code = (int) o;
        final boolean success = code == TeamCode.SUCC.getCode();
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
        // Runs even if callback was null, so stats do not depend on the reply being delivered.
        if (code == TeamCode.SUCC.getCode()) {
            if (moduleName.equals(ServiceLocator.get(AccountBridge.class).getAvatarUrl())) {
                GallaViaUploadController.addItem(1600049);
            } else {
                GallaViaUploadController.addItem(1600042);
            }
        }
    }
}
