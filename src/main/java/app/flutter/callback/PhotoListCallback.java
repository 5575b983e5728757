/*
 * Converts a list of CloudImageInfo into a JSON array of {unionId, note} objects and sends its
 * string to Flutter. It first logs the list size. A null list logs size 0 and sends "[]".
 */
package app.flutter.callback;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channels.SearchImpl;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.List;

import app.log.LogUtil;
import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoListCallback implements Function1 {

    public final ChannelManager.Result result;

    public PhotoListCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public Object invoke(Object o) {
        ChannelManager.Result result = this.result;
        final List<CloudImageInfo> infos = (List<CloudImageInfo>) o;
        LogUtil.info(SearchImpl.TAG, new StringBuilder("[getPhotoList]image list size: ").append(infos != null ? infos.size() : 0).toString());

        JSONArray array = new JSONArray();
        if (infos != null) {
            // Each item is built in its own try, so a JSONException drops only that item and the
            // rest are still added.
            for (CloudImageInfo info : infos) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("unionId", info.getUnionID());
                    // org.json's put with a null value removes the key, so an image without a note
                    // yields an object holding only unionId.
                    json.put("note", info.note);
                    array.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        result.success(array.toString());
        return null;
    }
}
