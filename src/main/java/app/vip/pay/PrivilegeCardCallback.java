/*
 * Reads the first card in the response's data.list into local values: names, titles, button text,
 * price labels, four icon and text pairs, and two integer fields. A non-zero code or a null
 * response skips the parse. A missing key, a non-object entry or an empty list raises
 * JSONException. The catch absorbs it, so control continues past the if block.
 */
package app.vip.pay;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.common.adapt.service.request.ResponseCallback;
/**
 * 权益卡拉取回来之后的回调方法
 */
public final class PrivilegeCardCallback implements ResponseCallback {
    @Override
    public void onResult(int code, JSONObject response) {
        if (code == 0 && response != null) {
            try {
                JSONObject jObj = response.getJSONObject("data");
                JSONArray jArr = jObj.getJSONArray("list");
                // Only index 0 is read, so later cards in the list are ignored.
                JSONObject cardObj = jArr.getJSONObject(0);
                String actionName = cardObj.getString("name");
                String title = cardObj.getString("main_title"); // 特权卡标题
                String subTitle = cardObj.getString("sec_title"); // 特权卡副标题
                String icon = cardObj.getString("s_logo"); // 特权卡图标
                String btnTxt = cardObj.getString("btn_doc"); // 特权卡按钮上文字
                String price = cardObj.getString("btn_label");
                String price2 = cardObj.getString("btn_btm_doc");
                String picIcon1 = cardObj.getString("icon1");
                String picDesc1 = cardObj.getString("doc1");
                String picIcon2 = cardObj.getString("icon2");
                String picDesc2 = cardObj.getString("doc2");
                String picIcon3 = cardObj.getString("icon3");
                String picDesc3 = cardObj.getString("doc3");
                String picIcon4 = cardObj.getString("icon4");
                String picDesc4 = cardObj.getString("doc4");
                // getInt also accepts numeric strings, but it throws when the value is absent or
                // not a number.
                int attribute = cardObj.getInt("direct_id");
                int packageId = cardObj.getInt("send_day");
                throw null;
            } catch (Exception e) {

            }
        }
        throw null;
    }
}
