/*
 * Holds one plus-member entry and converts it to and from a JSONObject under four matching keys;
 * VipInfo builds one of these for each vipPlusInfoList element.
 */
package app.vip.model;

import org.json.JSONObject;

import app.util.AppUtils;

public class VipPlusInfo {
    public long expireTime = 0;
    public boolean isAutoRenew = false;
    public String vipName = "";
    public int memberStatus = 0;

    public VipPlusInfo() {
    }

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("expireTime", expireTime);
            jsonObj.put("isAutoRenew", isAutoRenew);
            jsonObj.put("vipName", vipName);
            jsonObj.put("memberStatus", memberStatus);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newBuilderOf("VIPPlusInfo{expireTime=");
        builder.append(expireTime)
                .append(", isAutoRenew=").append(isAutoRenew)
                .append(", vipName='");
        AppUtils.appendStringCharString(builder, vipName, '\'', ", memberStatus=");
        return builder.append(memberStatus)
                .append('}')
                .toString();
    }

    /**
     * Absent keys keep the field defaults; a null obj fails at the first has call and is caught,
     * leaving every default. getLong and getBoolean throw on values they cannot convert, so a bad
     * expireTime leaves isAutoRenew, vipName and memberStatus unread, while optString and optInt
     * fall back to a default instead of throwing.
     */
    public VipPlusInfo(JSONObject obj) {
        try {
            if (obj.has("expireTime")) {
                expireTime = obj.getLong("expireTime");
            }
            if (obj.has("isAutoRenew")) {
                isAutoRenew = obj.getBoolean("isAutoRenew");
            }
            if (obj.has("vipName")) {
                vipName = obj.optString("vipName");
            }
            if (obj.has("memberStatus")) {
                memberStatus = obj.optInt("memberStatus");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
