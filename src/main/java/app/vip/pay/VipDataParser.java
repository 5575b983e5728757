/*
 * Maps single JSON objects to AppModel and PrivilegeModel records for VipAppCallback. Each field
 * uses an opt getter, so a missing key yields 0 or an empty string and a partly filled object
 * still comes back. The catch blocks keep any other failure from escaping and return whatever was
 * already set.
 */
package app.vip.pay;

import android.text.TextUtils;

import app.vipcenter.privilege.AppModel;
import app.vipcenter.privilege.PrivilegeConfig;
import app.vipcenter.privilege.PrivilegeModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipDataParser {

    public static Map<Integer, PrivilegeConfig> vipAppCache = new HashMap<Integer, PrivilegeConfig>();
    public static Map<Integer, Long> timestampCache = new HashMap<Integer, Long>();

    public static AppModel parseVipApp(JSONObject vipApp) {
        AppModel model = new AppModel();
        try {
            // recordId comes from "id" and is the value VipAppCallback compares with each right's
            // app_id.
            model.recordId = vipApp.optInt("id");
            model.appId = vipApp.optInt("app_id");
            model.appName = vipApp.optString("app_name");
            model.configProductId = vipApp.optInt("product");
            model.packageName = vipApp.optString("package");
            model.logo = vipApp.optString("logo");
        } catch (Throwable e) {
        }

        return model;
    }

    public static PrivilegeModel parseVipRight(JSONObject right) {

        PrivilegeModel model = new PrivilegeModel();
        try {
            model.recordId = right.optInt("id");
            model.rank = right.optInt("rank");
            model.smallLogo = right.optString("s_logo");
            model.bigLogo = right.optString("b_logo");
            model.innerIcon = right.optString("inner_icon");
            model.title = right.optString("title");
            model.innerTitle = right.optString("inner_title");
            model.desc = right.optString("desc");
            model.detail = right.optString("detail");
            // A caret in the detail text stands for a line break, so "line1^line2" becomes two
            // lines; replaceAll takes a regex, so the caret is escaped.
            if (!TextUtils.isEmpty(model.detail)) {
                model.detail = model.detail.replaceAll("\\^", "\n");
            }
            model.buttonText = right.optString("btn");
            // A non-numeric product or app_id becomes 0, which then matches only an app whose id
            // is also 0.
            model.product = right.optInt("product");
            model.appId = right.optInt("app_id");
            model.cardImage = right.optString("card_image");
        } catch (Throwable e) {
        }

        return model;
    }
}
