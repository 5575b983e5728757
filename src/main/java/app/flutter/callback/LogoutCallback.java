/*
 * Turns an integer logout status into a JSON string {"suc":..., "msg":...} and returns it through
 * the channel Result; failure messages come from TeamCode, with a fixed fallback text.
 */
package app.flutter.callback;

import android.text.TextUtils;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogoutCallback implements androidx.core.util.Consumer {
    public final ChannelManager.Result callback;

    public LogoutCallback(final ChannelManager.Result callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(final Object o) {
        final ChannelManager.Result cp = this.callback;
        // The argument must be a boxed Integer; null throws NullPointerException on unboxing.
        int code = (int) o;
        if (code == TeamCode.SUCC.getCode()) {
            JSONObject json = new JSONObject();
            // With a null Result nothing is sent, in either branch.
            if (cp != null) {
                try {
                    json.put("suc", true);
                    json.put("msg", "退出成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cp.success(json.toString());
            }
        } else {
            // toNormal may give null for an unknown code; both that and an empty message fall back
            // to the fixed failure text, so msg is never empty.
            final TeamCode teamError = TeamCode.toNormal(code);
            String msg = teamError == null ? null : teamError.getErrorMsg();
            if (TextUtils.isEmpty(msg)) {
                msg = "退出失败";
            }

            JSONObject json = new JSONObject();
            if (cp != null) {
                try {
                    json.put("suc", false);
                    json.put("msg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cp.success(json.toString());
            }

        }
    }
}
