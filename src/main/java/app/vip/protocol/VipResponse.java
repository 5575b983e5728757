/*
 * JCE response struct for the VIP query. Tags 0-3 hold the required result, member status, expiry
 * and server time. Tags 4-11 are optional: the auto-renew flag, message, invite counts, purchase
 * account type and three lists. VipService checks result first, treating 0 and -1004 as success,
 * and then copies these fields into its VipInfo model. The list tags are decoded through static
 * one-element templates and written only when non-null.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VipResponse extends JceStruct {
    public int maxInvitedCount;
    public static int tagC;
    public long timestamp;
    public ArrayList<String> usedGroupIdList;
    public String message;
    public boolean isAutoRenew;
    public int memberStatus;
    public long expireTime;
    public ArrayList<VipSInfo> sVipInfoList;
    public static int tagD;
    public long currentServerTime;
    public int result;
    public static int tagE;
    public int invitedUserCount;
    public int buyAccountType;
    public ArrayList<VipPlusInfo> vipPlusInfoList;
    public VipResponse() {
        this.result = 0;
        this.memberStatus = 0;
        this.expireTime = 0L;
        this.currentServerTime = 0L;
        this.isAutoRenew = false;
        this.message = "";
        this.invitedUserCount = 0;
        // maxInvitedCount defaults to 3 rather than 0, and readFrom uses the current value as the
        // fallback. A response decoded into a new instance without tag 7 therefore reports 3.
        this.maxInvitedCount = 3;
        this.buyAccountType = 0;
        this.vipPlusInfoList = null;
        this.sVipInfoList = null;
        this.usedGroupIdList = null;
    }
    public VipResponse(final int result, final int memberStatus, final long expireTime, final long currentServerTime, final boolean isAutoRenew, final String message, final int invitedUserCount, final int maxInvitedCount, final int buyAccountType, final ArrayList<VipPlusInfo> vipPlusInfoList, final ArrayList<VipSInfo> sVipInfoList, final ArrayList<String> usedGroupIdList) {
        this.result = 0;
        this.memberStatus = 0;
        this.expireTime = 0L;
        this.currentServerTime = 0L;
        this.isAutoRenew = false;
        this.message = "";
        this.invitedUserCount = 0;
        this.maxInvitedCount = 3;
        this.buyAccountType = 0;
        this.vipPlusInfoList = null;
        this.sVipInfoList = null;
        this.usedGroupIdList = null;
        this.result = result;
        this.memberStatus = memberStatus;
        this.expireTime = expireTime;
        this.currentServerTime = currentServerTime;
        this.isAutoRenew = isAutoRenew;
        this.message = message;
        this.invitedUserCount = invitedUserCount;
        this.maxInvitedCount = maxInvitedCount;
        this.buyAccountType = buyAccountType;
        this.vipPlusInfoList = vipPlusInfoList;
        this.sVipInfoList = sVipInfoList;
        this.usedGroupIdList = usedGroupIdList;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.result = jceInputStream.read(this.result, 0, true);
        this.memberStatus = jceInputStream.read(this.memberStatus, 1, true);
        this.expireTime = jceInputStream.read(this.expireTime, 2, true);
        this.currentServerTime = jceInputStream.read(this.currentServerTime, 3, true);
        // Tags from 4 onward are optional; for the numbers and the boolean, the current field
        // value is the fallback.
        this.isAutoRenew = jceInputStream.read(this.isAutoRenew, 4, false);
        this.message = jceInputStream.readString(5, false);
        this.invitedUserCount = jceInputStream.read(this.invitedUserCount, 6, false);
        this.maxInvitedCount = jceInputStream.read(this.maxInvitedCount, 7, false);
        this.buyAccountType = jceInputStream.read(this.buyAccountType, 8, false);
        // Each list template gives the decoder its element type through its single element.
        this.vipPlusInfoList = (ArrayList<VipPlusInfo>)jceInputStream.read(VipResponse.defaultVipPlusList, 9, false);
        this.sVipInfoList = (ArrayList<VipSInfo>)jceInputStream.read(VipResponse.defaultSVipList, 10, false);
        this.usedGroupIdList = (ArrayList<String>)jceInputStream.read(VipResponse.defaultGroupIds, 11, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.result, 0);
        jceOutputStream.write(this.memberStatus, 1);
        jceOutputStream.write(this.expireTime, 2);
        jceOutputStream.write(this.currentServerTime, 3);
        // The boolean is sent as byte 1 or 0.
        jceOutputStream.write((byte)(this.isAutoRenew ? 1 : 0), 4);
        if (this.message != null) {
            jceOutputStream.write(this.message, 5);
        }
        jceOutputStream.write(this.invitedUserCount, 6);
        jceOutputStream.write(this.maxInvitedCount, 7);
        jceOutputStream.write(this.buyAccountType, 8);
        // Null lists are omitted, so their tags are absent when the data is decoded again.
        if (this.vipPlusInfoList != null) {
            jceOutputStream.write(this.vipPlusInfoList, 9);
        }
        if (this.sVipInfoList != null) {
            jceOutputStream.write(this.sVipInfoList, 10);
        }
        if (this.usedGroupIdList != null) {
            jceOutputStream.write(this.usedGroupIdList, 11);
        }
    }

    public static ArrayList<VipPlusInfo> defaultVipPlusList;
    public static ArrayList<VipSInfo> defaultSVipList;
    public static ArrayList<String> defaultGroupIds;
    static {
        VipResponse.defaultVipPlusList = new ArrayList<VipPlusInfo>();
        VipResponse.defaultVipPlusList.add(new VipPlusInfo());
        VipResponse.defaultSVipList = new ArrayList<VipSInfo>();
        VipResponse.defaultSVipList.add(new VipSInfo());
        (VipResponse.defaultGroupIds = new ArrayList<String>()).add("");
    }
}
