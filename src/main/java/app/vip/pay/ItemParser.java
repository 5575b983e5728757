/*
 * Converts a JSON array of banner entries into BannerModels. It copies id, name, image, link and
 * jumpType from each object and stamps every model with the caller's vipType, isVip and actType.
 */
package app.vip.pay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.banner.BannerModel;

public class ItemParser {

    /**
     * 解析banner配置
     */
    public static List<BannerModel> parseItems(JSONArray list, int vipType, boolean isVip, int actType) {
        List<BannerModel> itemList = new ArrayList<>();
        if (list.length() > 0) {
            try {
                // Missing keys fall back to optInt's 0 and optString's empty string. A non-object
                // element throws and stops the loop, but the models built before it are still
                // returned.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject itemObject = list.getJSONObject(i);
                    BannerModel item = new BannerModel();
                    item.bannerId = itemObject.optInt("id");
                    item.name = itemObject.optString("name");
                    item.image = itemObject.optString("image");
                    item.link = itemObject.optString("link");
                    item.jumpType = itemObject.optInt("jumpType");
                    item.vipType = vipType;
                    item.isVip = isVip;
                    item.actType = actType;
                    itemList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

}
