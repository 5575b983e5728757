/*
 * Response holding a required return code at tag 0 and, at optional tag 1, the requested team's
 * TeamInfo.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 获取团队 基本信息
 */
public final class GetTeamInfoByIdResp extends JceStruct {

    public int retcode;
    public TeamInfo team_info; // 团队基本信息

    public GetTeamInfoByIdResp() {
        retcode = 0;
        team_info = null;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        retcode = jceInputStream.read(retcode, 0, true);
        // A missing tag 1 is accepted, so a response with only a return code decodes.
        // cache_team_info supplies the struct type to decode.
        team_info = (TeamInfo) jceInputStream.read(cache_team_info, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(retcode, 0);
        // A null team_info leaves tag 1 out of the encoding, matching the optional read.
        if (null != team_info) {
            jceOutputStream.write(team_info, 1);
        }
    }

    public GetTeamInfoByIdResp(int retcode, TeamInfo team_info) {
        this.retcode = retcode;
        this.team_info = team_info;
    }

    public static int cache_retcode;
    public static TeamInfo cache_team_info = new TeamInfo();
}
