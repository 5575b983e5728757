/*
 * Describes an invite to join a team: the team's id and name, plus a nickname and an avatar URL.
 * All four strings are required under tags 0 to 3 and are written in the same order, so a sender
 * must not leave any of them null.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 邀请加群 的信息
 */
public final class InviteInfo extends JceStruct {

    public String teamId;
    public String teamname;
    public String nickname;
    public String head_url;

    public InviteInfo() {
        teamId = "";
        teamname = "";
        nickname = "";
        head_url = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag among 0 to 3 makes decoding fail, unlike the optional invite details in
        // the enclosing response.
        teamId = jceInputStream.readString(0, true);
        teamname = jceInputStream.readString(1, true);
        nickname = jceInputStream.readString(2, true);
        head_url = jceInputStream.readString(3, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(teamId, 0);
        jceOutputStream.write(teamname, 1);
        jceOutputStream.write(nickname, 2);
        jceOutputStream.write(head_url, 3);
    }

    public InviteInfo(String teamId, String teamname, String nickname, String head_url) {
        this.teamId = teamId;
        this.teamname = teamname;
        this.nickname = nickname;
        this.head_url = head_url;
    }
}
