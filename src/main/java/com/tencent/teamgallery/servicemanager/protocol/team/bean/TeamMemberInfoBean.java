package com.tencent.teamgallery.servicemanager.protocol.team.bean;

/**
 * A member of a team; TeamMemberInfo2 copies these fields into the TeamMember table.
 */
public class TeamMemberInfoBean {
    public String unionId;
    public String teamId;
    public String nickname;
    public String avatarUrl;
    public int role;
    public boolean cloudAlbum;
    public boolean shareItem;
}
