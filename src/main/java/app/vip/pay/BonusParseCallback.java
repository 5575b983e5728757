/*
 * Parses a JSON bonus response into a list of WelfareSection objects, hands it back through an
 * AtomicReference, then releases a CountDownLatch so a waiting thread can go on. Items from the
 * "bonus" array are first indexed by id. Each entry of "sections" then picks its items from that
 * index, in the order its "bonusIds" lists them. The latch is counted down on every call whatever
 * the status, so a thread awaiting it is released even on failure. Only status 0 sets the result.
 */
package app.vip.pay;

import android.text.TextUtils;

import app.vipcenter.welfare.WelfareItemModel;
import app.vipcenter.welfare.WelfareSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BonusParseCallback implements Callbacks.Callback {

    public final AtomicReference result;
    public final CountDownLatch latch;

    /**
     * onResult writes the list into result and counts latch down once per call.
     */
    public BonusParseCallback(AtomicReference result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }
    @Override
    public void onResult(int status, String data) {
        // A non-zero status leaves result untouched, so a reader sees whatever value it held
        // before.
        if (0 == status) {
            Map<Integer, List<WelfareSection>> sectionCache = BonusCache.bonusSections;
            ArrayList<WelfareSection> sections = new ArrayList<>();
            // Null or empty data still sets result, to an empty list.
            if (!TextUtils.isEmpty(data)) {
                // A JSONException anywhere stops parsing but still sets result to the sections
                // added so far, e.g. an empty list when "bonus" is missing.
                try {
                    JSONObject json = new JSONObject(data);
                    JSONArray bonusArray = json.getJSONArray("bonus");
                    Map<Integer, WelfareItemModel> bonusItems = new HashMap<>();
                    for (int i = 0; i < bonusArray.length(); i++) {
                        JSONObject item = bonusArray.getJSONObject(i);
                        WelfareItemModel itemModel = new WelfareItemModel();
                        itemModel.iconUrl = item.optString("s_logo");
                        // optInt gives 0 when "id" is absent, so items without an id share key 0
                        // and the last one wins in the map.
                        itemModel.recordId = item.optInt("id");
                        try {
                            // view_id and price are assigned only when the key exists, so the
                            // model's own default stays otherwise.
                            if (item.has("view_id")) {
                                itemModel.viewId = item.optInt("view_id");
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                        itemModel.jumpUrl = item.optString("jump_link");
                        itemModel.couponUrl = item.optString("coupon_link");
                        itemModel.title = item.optString("title");
                        itemModel.subTitle = item.optString("desc");
                        try {
                            if (item.has("price"))
                                itemModel.price = item.optInt("price");
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                        bonusItems.put(itemModel.recordId, itemModel);
                    }

                    JSONArray sectionsArray = json.getJSONArray("sections");
                    for (int i = 0; i < sectionsArray.length(); i++) {
                        JSONObject sectionJson = sectionsArray.getJSONObject(i);
                        WelfareSection tempSection = new WelfareSection();
                        // The id is read only as a check: getInt throws when it is missing or not
                        // numeric, which ends parsing at this section.
                        sectionJson.getInt("id");
                        tempSection.title = sectionJson.getString("name");
                        tempSection.items = new ArrayList<>();
                        JSONArray items = sectionJson.getJSONArray("bonusIds");
                        for (int j = 0; j < items.length(); j++) {
                            int id = items.getInt(j);
                            // Ids with no matching bonus item are skipped; e.g. bonusIds [3, 9]
                            // with only item 3 known gives a one-item section.
                            if (null != bonusItems.get(id)) {
                                tempSection.items.add(bonusItems.get(id));
                            }
                        }
                        sections.add(tempSection);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result.set(sections);
        }
        latch.countDown();
    }
}
