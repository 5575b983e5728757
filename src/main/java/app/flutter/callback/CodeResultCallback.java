/*
 * Turns an integer TeamCode result into a JSON reply for Flutter of the form {"suc":…,"msg":…}.
 * suc is true only when the code equals TeamCode.SUCC. msg is empty on success and
 * TeamCode.parseError(code) otherwise, so success gives {"suc":true,"msg":""}. With no Result
 * held, nothing is sent.
 */
package app.flutter.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 常规回调
 */
public final class CodeResultCallback implements Consumer {

    public final ChannelManager.Result result;

    public CodeResultCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        final Integer code = (Integer) o;
        ChannelManager.Result result = this.result;
        final boolean suc = code == TeamCode.SUCC.getCode();
        final String msg = suc ? "" : TeamCode.parseError(code);
        JSONObject msgObj = new JSONObject();
        if (result != null) {
            try {
                msgObj.put("suc", suc);
                msgObj.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is sent even if a put threw, in which case the JSON lacks the fields that
            // were not yet added.
            result.success(msgObj.toString());
        }
    }
}
