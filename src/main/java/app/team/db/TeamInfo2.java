package app.team.db;

import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

/**
 * Row of the Team table. Null strings are stored as NULL; all ten columns are copied from a bean.
 */
public class TeamInfo2 {

    public String teamId;

    public String accountId;

    public String teamName;

    public long totalSpace;

    public long usedSpace;

    public int memberNum;

    public int vipLevel;

    public long expireTimestamp;

    public int maxMemberNum;
    public int maxLinkNum;

    public TeamInfo2() {

    }
    public TeamInfo2(TeamInfoBean team) {
        this.teamId = team.teamId;
        this.accountId = team.accountId;
        this.teamName = team.teamName;
        this.totalSpace = team.totalSpace;
        this.usedSpace = team.usedSpace;
        this.memberNum = team.memberNum;
        this.vipLevel = team.viplevel;
        this.expireTimestamp = team.expiretimestamp;
        this.maxMemberNum = team.maxMembernum;
        this.maxLinkNum = team.maxLinknum;
    }
}
