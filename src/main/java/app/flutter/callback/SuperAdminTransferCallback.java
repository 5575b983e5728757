/*
 * Maps the result code of a super-admin transfer to a JSON reply {suc, msg} for Flutter. Success
 * sends a fixed success text and reports a fixed item id to GallaViaUploadController. Any other
 * code looks up its TeamCode and sends that error message.
 */
package app.flutter.callback;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.gallavia.GallaViaUploadController;

public final class SuperAdminTransferCallback implements Consumer {
    public final ChannelManager.Result result;

    public SuperAdminTransferCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        final ChannelManager.Result result = this.result;
        // The argument is unboxed straight to int, so it must be a non-null Integer.
        final int code = (int) o;
        if (code == TeamCode.SUCC.getCode()) {
            JSONObject msgObj = new JSONObject();
            if (result != null) {
                try {
                    msgObj.put("suc", true);
                    msgObj.put("msg", String.valueOf("超管身份移交成功"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.success(msgObj.toString());
            }
            // Reported even when no Result is held.
            GallaViaUploadController.addItem(1600048);
        } else {
            final TeamCode error = TeamCode.toNormal(code);
            String msg = error != null ? error.getErrorMsg() : null;
            // Falls back to the fixed failure text when toNormal finds no TeamCode or that
            // TeamCode's message is empty.
            msg = TextUtils.isEmpty(msg) ? "超管身份移交失败" : msg;
            JSONObject msgObj = new JSONObject();
            if (result != null) {
                try {
                    msgObj.put("suc", false);
                    msgObj.put("msg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.success(msgObj.toString());
            }
        }
    }
}
