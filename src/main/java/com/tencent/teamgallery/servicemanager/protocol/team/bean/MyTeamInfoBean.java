package com.tencent.teamgallery.servicemanager.protocol.team.bean;

/**
 * One of the user's teams with the user's own place in it, as Flutter reads it (JSON).
 */
public class MyTeamInfoBean {
    public String teamId;
    public String teamName;
    public int role;
    public String nickname;
    public String avatarUrl;
}
