/*
 * Answers Flutter with {"suc","msg"} JSON from an integer TeamCode in the same way as
 * CodeResultCallback. In addition, it reports a fixed item id to GallaViaUploadController whenever
 * the code is success.
 */
package app.flutter.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.gallavia.GallaViaUploadController;

/**
 * @描述 仅带成功和错误提示吐司回调
 */
public final class SimpleResultCallback implements Consumer {

    public final ChannelManager.Result result;

    public SimpleResultCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        final ChannelManager.Result result = this.result;
        final Integer code = (Integer) o;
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
            result.success(msgObj.toString());
        }
        // This report sits outside the Result null check, so a success is counted even when no
        // reply can be sent.
        if (code == TeamCode.SUCC.getCode()) {
            GallaViaUploadController.addItem(1600044);
        }
    }
}
