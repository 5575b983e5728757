/*
 * Parses a membership status JSON string into plain fields plus lists of VipPlusInfo, SvipInfo and
 * group id strings, and decides whether the membership is still current. isActive needs the server
 * and local timestamps to be captured together, and all times to be in seconds.
 */
package app.vip.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppUtils;

public class VipInfo {
    public long currentServerTime;   //服务器当前时间戳

    public long currentLocalTime;    //本地当前时间戳

    public long expireTime;        //会员过期时间

    public int memberStatus;  //会员状态

    public boolean isAutoRenew;    //是否自动续费

    /**
     * Stays -1001 when jsonData is empty, when it has no result key, or when parsing fails before
     * that key is read.
     */
    public int result = -1001;
    @Deprecated
    public int invitedUserCount; //已邀请用户数

    @Deprecated
    public int maxInvitedCount;  //可邀请用户数

    public int buyAccountType = 0;      //账号类型

    public List<VipPlusInfo> vipPlusInfoList = new ArrayList<>();  //超级会员列表

    public List<SvipInfo> sVipInfoList = new ArrayList<>();  //svip会员列表

    public String info = "";

    public List<String> usedGroupIdList = new ArrayList<>();

    public VipInfo() {
    }

    /**
     * Compares elapsed time with remaining time instead of comparing clocks: the local seconds
     * elapsed since currentLocalTime must not exceed the time that was left at the server
     * snapshot, expireTime minus currentServerTime. Example: currentLocalTime 1000,
     * currentServerTime 5000 and expireTime 5600 leave 600 seconds; at local time 1500, 500 have
     * elapsed, so it is active if memberStatus is nonzero, and at 1601 it is not. A fixed offset
     * between the device and server clocks cancels out, because each difference uses only one
     * clock.
     */
    public boolean isActive() {
        long currentSystemTime = System.currentTimeMillis() / 1000;
        return currentSystemTime - currentLocalTime <= expireTime - currentServerTime && memberStatus != 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newBuilderOf("VIPInfo{result=");
        builder.append(result)
                .append(", memberStatus=").append(memberStatus)
                .append(", expireTime=").append(expireTime)
                .append(", currentServerTime=").append(currentServerTime)
                .append(", isAutoRenew=").append(isAutoRenew)
                .append(", currentLocalTime=").append(currentLocalTime)
                .append(", invitedUserCount=").append(invitedUserCount)
                .append(", maxInvitedCount=").append(maxInvitedCount)
                .append(", buyAccountType=").append(buyAccountType)
                .append(", vipPlusInfoList=").append(vipPlusInfoList)
                .append(", sVipInfoList=").append(sVipInfoList)
                .append(", info='");
        AppUtils.appendStringCharString(builder, info, '\'', ", usedGroupIdList=");
        return builder.append(usedGroupIdList)
                .append('}')
                .toString();
    }

    public VipInfo(String jsonData) {
        // Null or empty input returns at once, leaving every field at its initializer.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }

        try {
            JSONObject vipJsonObject = new JSONObject(jsonData);

            if (vipJsonObject.has("result")) {
                // getInt, getLong and getBoolean throw on values they cannot convert; the catch at
                // the end then stops parsing, so every later field, all three lists and info keep
                // their defaults.
                result = vipJsonObject.getInt("result");
            }
            if (vipJsonObject.has("memberStatus")) {
                memberStatus = vipJsonObject.getInt("memberStatus");
            }
            if (vipJsonObject.has("expireTime")) {
                expireTime = vipJsonObject.getLong("expireTime");
            }
            if (vipJsonObject.has("currentServerTime")) {
                currentServerTime = vipJsonObject.getLong("currentServerTime");
            }
            if (vipJsonObject.has("currentLocalTime")) {
                currentLocalTime = vipJsonObject.getLong("currentLocalTime");
            }
            if (vipJsonObject.has("isAutoRenew")) {
                isAutoRenew = vipJsonObject.getBoolean("isAutoRenew");
            }
            if (vipJsonObject.has("invitedUserCount")) {
                invitedUserCount = vipJsonObject.getInt("invitedUserCount");
            }
            if (vipJsonObject.has("maxInvitedCount")) {
                maxInvitedCount = vipJsonObject.getInt("maxInvitedCount");
            }
            if (vipJsonObject.has("buyAccountType")) {
                buyAccountType = vipJsonObject.getInt("buyAccountType");
            }

            JSONArray vipPlusInfoArray = vipJsonObject.optJSONArray("vipPlusInfoList");
            for (int i = 0; vipPlusInfoArray != null && i < vipPlusInfoArray.length(); i++) {
                JSONObject jsonObject = vipPlusInfoArray.optJSONObject(i);
                // optJSONObject yields null for an entry that is not an object, and the
                // VipPlusInfo constructor catches the resulting failure, so that entry still adds
                // one all-default element.
                VipPlusInfo vipPlusInfo = new VipPlusInfo(jsonObject);
                vipPlusInfoList.add(vipPlusInfo);
            }

            JSONArray sVipInfoArray = vipJsonObject.optJSONArray("sVipInfoList");
            for (int i = 0; sVipInfoArray != null && i < sVipInfoArray.length(); i++) {
                JSONObject jsonObject = sVipInfoArray.optJSONObject(i);
                SvipInfo sVipInfo = new SvipInfo(jsonObject);
                sVipInfoList.add(sVipInfo);
            }

            JSONArray usedGroupIdListArray = vipJsonObject.optJSONArray("usedGroupIdList");
            for (int i = 0; usedGroupIdListArray != null && i < usedGroupIdListArray.length(); i++) {
                // Entries are added in order, duplicates included, and optString turns values that
                // are not strings into text.
                String tmp = usedGroupIdListArray.optString(i);
                usedGroupIdList.add(tmp);
            }


            if (vipJsonObject.has("info")) {
                info = vipJsonObject.optString("info");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
