/*
 * Describes one team: id, name, storage totals, member count, VIP level, expiry and member and
 * link limits, under tags 0 to 8 in declaration order. Every tag is optional on read; for numeric
 * fields the current value is passed in and kept when its tag is absent, so a fresh instance falls
 * back to zero. ModifyTeamInfoReq embeds this struct at tag 1.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TeamInfo extends JceStruct {
    public static int cache_viplevel = 0;
    public String teamid = "";
    public String teamName = "";
    public long totalSpace = 0L;
    public long usedSpace = 0L;
    public int memberNum = 0;
    public int viplevel = 0;
    public long expiretimestamp = 0L;
    public int maxMembernum = 0;
    public int maxLinknum = 0;

    public TeamInfo() {
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Strings are read without a default, so teamid and teamName can be null after decoding a
        // message that lacks them; writeTo checks for null before writing either.
        this.teamid = inputStream.readString(0, false);
        this.teamName = inputStream.readString(1, false);
        this.totalSpace = inputStream.read(this.totalSpace, 2, false);
        this.usedSpace = inputStream.read(this.usedSpace, 3, false);
        this.memberNum = inputStream.read(this.memberNum, 4, false);
        this.viplevel = inputStream.read(this.viplevel, 5, false);
        this.expiretimestamp = inputStream.read(this.expiretimestamp, 6, false);
        this.maxMembernum = inputStream.read(this.maxMembernum, 7, false);
        this.maxLinknum = inputStream.read(this.maxLinknum, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (this.teamid != null) {
            outputStream.write(this.teamid, 0);
        }

        if (this.teamName != null) {
            outputStream.write(this.teamName, 1);
        }

        // The numeric fields are primitives and are therefore always written, even when zero.
        outputStream.write(this.totalSpace, 2);
        outputStream.write(this.usedSpace, 3);
        outputStream.write(this.memberNum, 4);
        outputStream.write(this.viplevel, 5);
        outputStream.write(this.expiretimestamp, 6);
        outputStream.write(this.maxMembernum, 7);
        outputStream.write(this.maxLinknum, 8);
    }

    public TeamInfo(String teamid, String teamName, long totalSpace, long usedSpace, int memberNum, int viplevel, long expiretimestamp, int maxMembernum, int maxLinknum) {
        this.teamid = teamid;
        this.teamName = teamName;
        this.totalSpace = totalSpace;
        this.usedSpace = usedSpace;
        this.memberNum = memberNum;
        this.viplevel = viplevel;
        this.expiretimestamp = expiretimestamp;
        this.maxMembernum = maxMembernum;
        this.maxLinknum = maxLinknum;
    }
}
