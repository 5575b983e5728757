package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.vip.pay.ContainerStruct;
import app.vip.pay.ItemListStruct;
import app.vip.pay.PrivilegeDetailResponse;
import app.vip.pay.WelfareSessionCountRequest;
import eplb.LubanRequest;
import eplb.LubanResponse;

/**
 * The VIP store: the luban functions of app "vip" (products, privilege packs, banner activities)
 * and 4815 (the coupons of a welfare session), answered from the store's VIP group. The group
 * starts with the team VIP catalogue the server sells; 4801/4822 (VIP state) are in TeamCommands.
 */
final class VipCommands {
    static void register(BackendServer server) {
        try {
            catalogue(server.store.vip);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        // 4815: the coupons of the session
        server.commands.put(4815, call -> {
            call.read(new WelfareSessionCountRequest());
            PrivilegeDetailResponse response = new PrivilegeDetailResponse();
            response.detail = new ContainerStruct();
            response.detail.data = new ItemListStruct();
            response.detail.data.itemList = new ArrayList<>(call.store.vip.coupons);
            response.detail.data.type = call.store.vip.coupons.size();
            return response;
        });
    }

    /** What the server sells: three team VIP products and one privilege pack of four rights. */
    private static void catalogue(Store.Vip vip) throws Exception {
        vip.products.put(product("连续包月", 1, 12, 15, true, true))
                .put(product("季度会员", 3, 30, 45, false, false))
                .put(product("年度会员", 12, 98, 180, false, false));
        JSONArray rights = new JSONArray();
        String[] titles = {"超大空间", "原图备份", "视频上传", "专属标识"};
        for (int i = 0; i < titles.length; i++) {
            rights.put(new JSONObject().put("id", i + 1).put("title", titles[i]).put("desc", titles[i])
                    .put("s_icon", "").put("inner_desc", titles[i]).put("comment", i == 0 ? "new" : "").put("entry", 1));
        }
        JSONObject set = new JSONObject().put("id", 1).put("title", "团队会员特权").put("pattern_id", 11).put("rights", rights);
        vip.packs.put(new JSONObject().put("id", 1).put("title", "团队会员").put("desc", "团队相册会员特权")
                .put("type", 1).put("comment", "").put("sets", new JSONArray().put(set)));
    }

    private static JSONObject product(String name, int month, double price, double oldPrice, boolean continuous, boolean isDefault) throws Exception {
        return new JSONObject().put("name", name).put("month", month).put("price", price).put("oldPrice", oldPrice)
                .put("isContinuous", continuous).put("isAutoRenew", continuous).put("isDefault", isDefault)
                .put("service", "TGVIP").put("offer", "1450000000").put("product", "tg_vip_" + month + "m")
                .put("label", continuous ? "首月特惠" : "").put("desc", name);
    }

    /** A luban call of app "vip": the stored list of the function, as its reply body. */
    static LubanResponse luban(Store store, LubanRequest request) throws Exception {
        JSONObject data = new JSONObject().put("success", true).put("code", 0);
        switch (request.head.functionName) {
            case "getVipProds":
                data.put("products", store.vip.products);
                break;
            case "getRightPack":
                data.put("packages", store.vip.packs);
                break;
            case "getActivity":
                data.put("list", store.vip.activities);
                break;
            default:
                data.put("success", false).put("code", 404);
        }
        return new LubanResponse(0, data.toString().getBytes(StandardCharsets.UTF_8));
    }
}
