/*
 * Carries one approval message, made up of a team id, the member it concerns and a timestamp.
 * readFrom and writeTo encode it as a JCE struct under tags 0, 1 and 2, and readFrom marks all
 * three as required.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 审核消息
 */
public final class ApproveMessageInfo extends JceStruct {

    public String teamid;
    public TeamMemberInfo member_info;
    public long timestamp;

    public ApproveMessageInfo() {
        teamid = "";
        member_info = null;
        timestamp = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        teamid = jceInputStream.readString(0, true);
        // The shared cache_member_info instance tells the stream which struct type to decode for
        // tag 1. Because the tag is required, a message without member details fails to decode.
        member_info = (TeamMemberInfo) jceInputStream.read(cache_member_info, 1, true);
        timestamp = jceInputStream.read(timestamp, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(teamid, 0);
        jceOutputStream.write(member_info, 1);
        jceOutputStream.write(timestamp, 2);
    }

    public ApproveMessageInfo(String teamid, TeamMemberInfo member_info, long timestamp) {
        this.teamid = teamid;
        this.member_info = member_info;
        this.timestamp = timestamp;
    }

    /**
     * Type template for tag 1, shared by every ApproveMessageInfo instance.
     */
    public static TeamMemberInfo cache_member_info = new TeamMemberInfo();
}
