/*
 * Holds a team's quota, membership and VIP data and passes it between components through a Parcel.
 * writeToParcel writes the ten fields in one order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.tencent.teamgallery.servicemanager.protocol.team.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team as the app keeps it; TeamInfo2 copies these fields into the Team table. Parcelable, as the
 * join pages hand it on in a Bundle.
 */
public class TeamInfoBean implements Parcelable {
    public String teamId;
    public String accountId;
    public String teamName;
    public long totalSpace;
    public long usedSpace;
    public int memberNum;
    public int viplevel;
    public long expiretimestamp;
    public int maxMembernum;
    public int maxLinknum;

    public TeamInfoBean() {
    }

    /**
     * A Parcel has no field names, so each read must match the type and position of the write in
     * writeToParcel. Reordering either side shifts every later value.
     */
    protected TeamInfoBean(Parcel in) {
        teamId = in.readString();
        accountId = in.readString();
        teamName = in.readString();
        totalSpace = in.readLong();
        usedSpace = in.readLong();
        memberNum = in.readInt();
        viplevel = in.readInt();
        expiretimestamp = in.readLong();
        maxMembernum = in.readInt();
        maxLinknum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teamId);
        dest.writeString(accountId);
        dest.writeString(teamName);
        dest.writeLong(totalSpace);
        dest.writeLong(usedSpace);
        dest.writeInt(memberNum);
        dest.writeInt(viplevel);
        dest.writeLong(expiretimestamp);
        dest.writeInt(maxMembernum);
        dest.writeInt(maxLinknum);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<TeamInfoBean> CREATOR = new Creator<TeamInfoBean>() {
        @Override
        public TeamInfoBean createFromParcel(Parcel in) {
            return new TeamInfoBean(in);
        }

        @Override
        public TeamInfoBean[] newArray(int size) {
            return new TeamInfoBean[size];
        }
    };

    /**
     * Leaves out accountId, expiretimestamp and maxLinknum. For example, memberNum 3, maxMembernum
     * 10, usedSpace 2 and totalSpace 5 print as memberNum=3/10, used=2/5.
     */
    @Override
    public String toString() {
        return "TeamInfoBean{teamId=" + teamId + ", teamName=" + teamName + ", memberNum=" + memberNum
                + "/" + maxMembernum + ", used=" + usedSpace + "/" + totalSpace + ", viplevel=" + viplevel + "}";
    }
}
