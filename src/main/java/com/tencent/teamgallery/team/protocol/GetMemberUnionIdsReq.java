/*
 * Request for every member unionId of one team, holding just the team id as required tag 0.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 获取群内所有人unionId的列表
 */
public final class GetMemberUnionIdsReq extends JceStruct {

    public String teamid;

    public GetMemberUnionIdsReq() {
        teamid = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The team id is required, so a request without tag 0 fails to decode.
        teamid = jceInputStream.readString(0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(teamid, 0);
    }

    public GetMemberUnionIdsReq(String teamid) {
        this.teamid = teamid;
    }
}
