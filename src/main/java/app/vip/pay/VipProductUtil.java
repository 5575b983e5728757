/*
 * Turns a JSON product array into ProductInfo objects and declares two public string-keyed maps:
 * product arrays and their update times. ProductsCallback handles the reply to one product
 * request. It stores the "products" array in a shared AtomicReference only when the reply's data
 * reports success with code 0. It then reports the request name and codes through
 * SdkUtils.updatePlatformCache and counts down a CountDownLatch. A thread waiting on that latch
 * can read the reference once it is released.
 */
package app.vip.pay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.product.ProductInfo;
import app.vip.model.SdkUtils;
import sdk.common.adapt.service.request.ResponseCallback;

/**
 * VIP products ("vip/getVipProds"): the reply cache kept by SdkUtils.getVipProducts and the
 * parser of a product list.
 */
public class VipProductUtil {

    public static Map<String, JSONArray> productCache = new HashMap<String, JSONArray>();
    public static Map<String, Long> lastUpdateTimes = new HashMap<String, Long>();

    /**
     * A null array gives an empty list; an element that is not an object is skipped. The list was
     * asked for one account type ("qq" or "wx"), so every product belongs to it.
     */
    public static List<ProductInfo> parseProducts(JSONArray jsonArray, String accountType) {
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        if (jsonArray == null) {
            return products;
        }
        // Output order follows the array. Skipped elements leave no gap and no null entry.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.optJSONObject(i);
            if (o == null) {
                continue;
            }
            ProductInfo p = new ProductInfo();
            // The opt getters never throw. A missing or unconvertible key gives 0, "" or false,
            // and the double fields fall back to 0 explicitly, so even an empty object still
            // yields a product.
            p.month = o.optInt("month");
            p.name = o.optString("name");
            p.label = o.optString("label");
            p.desc = o.optString("desc");
            p.oldPrice = o.optDouble("oldPrice", 0);
            p.price = o.optDouble("price", 0);
            p.isContinuous = o.optBoolean("isContinuous");
            p.isDefault = o.optBoolean("isDefault");
            p.mService = o.optString("service");
            p.mOffer = o.optString("offer");
            p.mProduct = o.optString("product");
            p.isAutoRenew = o.optBoolean("isAutoRenew");
            p.version = o.optString("version");
            p.discount = o.optString("discount");
            p.btnDoc = o.optString("btnDoc");
            p.rank = o.optInt("rank");
            p.hightVersion = o.optString("hightVersion");
            p.groupId = o.optString("groupId");
            p.actPrice = o.optDouble("actPrice", 0);
            p.actTitle = o.optString("actTitle");
            p.actDesc = o.optString("actDesc");
            p.mealType = o.optString("mealType");
            p.interestPoint = o.optString("interestPoint");
            p.selectSkin = o.optString("selectSkin");
            p.unSelectSkin = o.optString("unSelectSkin");
            p.btnSkin = o.optString("btnSkin");
            p.priceColor = o.optString("priceColor");
            p.btnTextColor = o.optString("btnTextColor");
            p.isNewUser = o.optInt("isNewUser");
            p.isShowLiSheng = o.optInt("isShowLiSheng");
            p.signWay = o.optInt("signWay");
            p.showSource = o.optString("showSource");
            products.add(p);
        }
        return products;
    }

    /**
     * 商品列表拉取回来之后的回调：与{@link PackagesCallback}相同，列表在 data.products 中
     */
    public static final class ProductsCallback implements ResponseCallback {
        /**
         * This is a raw AtomicReference. It receives a JSONArray on success, so readers must cast
         * what they get.
         */
        public final AtomicReference resultRef;
        public final CountDownLatch latch;

        public ProductsCallback(AtomicReference resultRef, CountDownLatch latch) {
            this.resultRef = resultRef;
            this.latch = latch;
        }

        @Override
        public void onResult(int rspCode, JSONObject response) {
            // ds collects the report fields in order: the request name, the transport code, then
            // the data code once it has been read. For example, a transport failure with rspCode
            // -1 reports ["getVipProds", "-1"].
            ArrayList<String> ds = new ArrayList<String>();
            ds.add("getVipProds");
            ds.add(String.valueOf(rspCode));
            try {
                // A non-zero rspCode or a null response leaves resultRef untouched, so the waiter
                // sees whatever it already held.
                if (rspCode == 0 && response != null) {
                    // The get methods throw on a missing or mistyped key, and the empty catch
                    // swallows that, so a malformed reply ends up treated as a failed one. If only
                    // "products" is bad, the data code is already in ds.
                    JSONObject jObj = response.getJSONObject("data");
                    boolean success = jObj.getBoolean("success");
                    int respCode = jObj.getInt("code");
                    ds.add(String.valueOf(respCode));
                    if (success && respCode == 0) {
                        resultRef.set(jObj.getJSONArray("products"));
                    }
                }
            } catch (Exception e) {
            }
            // The report and countDown run after the try on every path, so a waiter is released
            // for failed and malformed replies too.
            SdkUtils.updatePlatformCache(278243, ds);
            latch.countDown();
        }
    }
}
