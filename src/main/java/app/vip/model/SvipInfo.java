/*
 * Holds one member entry and converts it to and from a JSONObject using the same six keys, so
 * toJson output read back by the JSON constructor restores every field; toString gives a readable
 * dump.
 */
package app.vip.model;

import org.json.JSONObject;

import app.util.AppUtils;

public class SvipInfo {

    public int memberType = 0;
    public long expireTime = 0;
    public boolean isAutoRenew = false;
    public String vipName = "";
    public int memberStatus = 0;
    public String info = "";

    public SvipInfo() {
    }

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("memberType", memberType);
            jsonObj.put("expireTime", expireTime);
            jsonObj.put("isAutoRenew", isAutoRenew);
            jsonObj.put("vipName", vipName);
            jsonObj.put("memberStatus", memberStatus);
            jsonObj.put("info", info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newBuilderOf("SVIPInfo{memberType=");
        builder.append(memberType)
                .append(", expireTime=").append(expireTime)
                .append(", isAutoRenew=").append(isAutoRenew)
                .append(", vipName='");
        AppUtils.appendStringCharString(builder, vipName, '\'', ", memberStatus=");
        return builder.append(memberStatus)
                .append(", info='").append(info).append('\'')
                .append('}')
                .toString();
    }

    /**
     * Absent keys keep the field defaults; a null obj throws at the first has call, which is
     * caught, leaving an all-default object.
     */
    public SvipInfo(JSONObject obj) {
        try {
            if (obj.has("memberType")) {
                memberType = obj.optInt("memberType");
            }
            if (obj.has("expireTime")) {
                // Unlike optInt and optString, getLong and getBoolean throw on values they cannot
                // convert; the catch below then ends parsing, so an expireTime of "abc" leaves
                // isAutoRenew through info at their defaults.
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
            if (obj.has("info")) {
                info = obj.optString("info");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
