/*
 * Response to a team-list request, with a required return code at tag 0. Tags 1 to 3 hold an
 * optional list of TeamInfo, the number of teams the caller owns and how many more teams can still
 * be created. writeTo skips the list when it is null but always writes both counts.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class GetTeamListResp extends JceStruct {

    public int retcode;
    public ArrayList<TeamInfo> teaminfos; // 群信息
    public int ownerTeamSize; // 拥有的群数量
    public int availableCreateTeam; // 还能创建的群数量

    public GetTeamListResp() {
        retcode = 0;
        teaminfos = null;
        ownerTeamSize = 0;
        availableCreateTeam = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        retcode = jceInputStream.read(retcode, 0, true);
        // The list is optional on read. The stream takes its element type from the first entry of
        // cache_teaminfos.
        teaminfos = (ArrayList<TeamInfo>) jceInputStream.read(cache_teaminfos, 1, false);
        // If tag 2 or 3 is absent, that count keeps its current value, which is 0 after the
        // no-argument constructor.
        ownerTeamSize = jceInputStream.read(ownerTeamSize, 2, false);
        availableCreateTeam = jceInputStream.read(availableCreateTeam, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(retcode, 0);
        if (null != teaminfos) {
            jceOutputStream.write(teaminfos, 1);
        }
        jceOutputStream.write(ownerTeamSize, 2);
        jceOutputStream.write(availableCreateTeam, 3);
    }

    public GetTeamListResp(int retcode, ArrayList<TeamInfo> teaminfos, int ownerTeamSize, int availableCreateTeam) {
        this.retcode = retcode;
        this.teaminfos = teaminfos;
        this.ownerTeamSize = ownerTeamSize;
        this.availableCreateTeam = availableCreateTeam;
    }

    public static int cache_retcode;
    public static ArrayList<TeamInfo> cache_teaminfos = new ArrayList<>();

    static {
        TeamInfo teamInfo = new TeamInfo();
        // The single blank TeamInfo is the element template for decoding the list, so
        // cache_teaminfos must keep at least this entry.
        cache_teaminfos.add(teamInfo);
    }
}
