package com.tencent.teamgallery.servicemanager.protocol.team.bean;

/**
 * A team as the app keeps it; TeamInfo2 copies these fields into the Team table.
 */
public class TeamInfoBean {
    public String teamId;
    public String accountId;
    public String teamName;
    public long totalSpace;
    public long usedSpace;
    public int memberNum;
    public int viplevel;
    public long expiretimestamp;
}
