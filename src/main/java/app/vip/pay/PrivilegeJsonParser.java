/*
 * Turns server JSON into PrivilegePack, PrivilegeSet and PrivilegeRight objects in three nested
 * levels. parsePacks calls parseSets on each pack's "sets" array, and parseSets calls parseRights
 * on each set's "rights" array. The same productId is copied onto every object at each level. Each
 * method builds a fresh list and returns an empty list for null input. It parses each element in
 * its own try block, so a bad element is dropped while its siblings are kept.
 */
package app.vip.pay;

import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivilegeJsonParser {

    public static Map<String, JSONArray> packCache = new HashMap<String, JSONArray>();
    public static Map<String, Long> packCacheTime = new HashMap<String, Long>();

    /**
     * Packs come back in input order; productId is stamped on the pack and passed down to all its
     * sets and rights.
     */
    public static List<PrivilegePack> parsePacks(JSONArray jsonArray, int productId) {
        List<PrivilegePack> packs = new ArrayList<PrivilegePack>();
        if (jsonArray == null) {
            return packs;
        }
        // Scalar fields use opt getters, so a missing or mistyped key becomes 0 or an empty string
        // instead of an error.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject o = jsonArray.getJSONObject(i);

                PrivilegePack pack = new PrivilegePack();
                pack.id = o.optInt("id");
                pack.comment = o.optString("comment");
                pack.desc = o.optString("desc");
                pack.platforms = o.optInt("platforms");
                pack.title = o.optString("title");
                pack.type = o.optInt("type");
                pack.productId = productId;

                // getJSONArray throws when "sets" is absent or not an array, which drops the whole
                // pack: given three packs where the second has no "sets", two packs come back.
                JSONArray setsJson = o.getJSONArray("sets");
                List<PrivilegeSet> sets = parseSets(setsJson, productId);

                pack.sets = sets;

                packs.add(pack);

            } catch (JSONException e) {
                // A failed element is only printed; the caller's only sign of it is a shorter
                // list.
                e.printStackTrace();
            }
        }
        return packs;
    }

    public static List<PrivilegeRight> parseRights(JSONArray jsonArray, int productId) {
        List<PrivilegeRight> rights = new ArrayList<PrivilegeRight>();
        if (jsonArray == null) {
            return rights;
        }
        // Rights are the leaves and every field is optional, so only an element that is not a JSON
        // object is skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject o = jsonArray.getJSONObject(i);

                PrivilegeRight right = new PrivilegeRight();
                right.id = o.optInt("id");
                right.title = o.optString("title");
                right.desc = o.optString("desc");
                right.sIcon = o.optString("s_icon");
                right.bIcon = o.optString("b_icon");
                right.comment = o.optString("comment");
                right.innerBIcon = o.optString("inner_b_icon");
                right.innerSIcon = o.optString("inner_s_icon");
                right.innerTitle = o.optString("inner_title");
                right.innerDesc = o.optString("inner_desc");
                right.entry = o.optInt("entry");
                right.entryUrlH5 = o.optString("entry_url_h5");
                right.entryUrlAndroid = o.optString("entry_url_android");
                right.productId = productId;
                right.androidPackageName = o.optString("android_package_name");
                right.lowVersion = o.optString("low_version");
                right.highVersion = o.optString("high_version");

                rights.add(right);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rights;
    }

    /**
     * Same shape as parsePacks: one set per JSON object, in input order, each carrying the given
     * productId.
     */
    public static List<PrivilegeSet> parseSets(JSONArray jsonArray, int productId) {
        List<PrivilegeSet> sets = new ArrayList<PrivilegeSet>();
        if (jsonArray == null) {
            return sets;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject o = jsonArray.getJSONObject(i);

                PrivilegeSet set = new PrivilegeSet();
                set.id = o.optInt("id");
                set.title = o.optString("title");
                set.desc = o.optString("desc");
                set.icon1 = o.optString("icon1");
                set.icon2 = o.optString("icon2");
                set.icon3 = o.optString("icon3");
                set.icon4 = o.optString("icon4");
                set.doc1 = o.optString("doc1");
                set.doc2 = o.optString("doc2");
                set.doc3 = o.optString("doc3");
                set.doc4 = o.optString("doc4");
                set.label = o.optString("label");
                set.patternId = o.optInt("pattern_id");
                set.comment = o.optString("comment");
                set.productId = productId;

                // As with packs, a set without a "rights" array is dropped entirely, while an
                // empty array gives a set with no rights.
                JSONArray rightsJson = o.getJSONArray("rights");
                List<PrivilegeRight> rights = parseRights(rightsJson, productId);

                set.rights = rights;

                sets.add(set);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sets;
    }

}
