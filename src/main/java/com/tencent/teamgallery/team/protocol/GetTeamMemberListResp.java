/*
 * Response carrying a required return code at tag 0 and an optional list of TeamMemberInfo at tag
 * 1.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * 获取团队成员信息列表
 */
public final class GetTeamMemberListResp extends JceStruct {

    public int retcode;
    public ArrayList<TeamMemberInfo> members;

    public GetTeamMemberListResp() {
        retcode = 0;
        members = null;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        retcode = jceInputStream.read(retcode, 0, true);
        // An absent tag 1 is accepted. The stream decodes the list's entries using the first
        // element of cache_members as the type.
        members = (ArrayList<TeamMemberInfo>) jceInputStream.read(cache_members, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(retcode, 0);
        // A null member list is not written, so tag 1 is missing from the encoding.
        if ((null != members)) {
            jceOutputStream.write(members, 1);
        }

    }

    public GetTeamMemberListResp(int retcode, ArrayList<TeamMemberInfo> members) {
        this.retcode = retcode;
        this.members = members;
    }

    public static int cache_retcode;
    public static ArrayList<TeamMemberInfo> cache_members = new ArrayList<>();

    static {
        TeamMemberInfo teamMemberInfo = new TeamMemberInfo();
        // One blank member sits in cache_members so the stream can take the element type from the
        // list's first entry, which means the list must stay non-empty.
        cache_members.add(teamMemberInfo);
    }
}
