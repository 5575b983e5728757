package com.tencent.teamgallery.servicemanager.protocol.team.bean;

import com.alibaba.fastjson.JSON;

/**
 * A member of a team; TeamMemberInfo2 copies these fields into the TeamMember table. role is 0 for a
 * member, 1 for an administrator and 2 for the owner.
 */
public class TeamMemberInfoBean {
    public String unionId;
    public String teamId;
    public String nickname;
    public String avatarUrl;
    public int role;
    public boolean cloudAlbum = true;
    public boolean shareItem = true;
    /**
     * Filled only when the member is sent to Flutter as the user's own record.
     */
    public String phone;

    /**
     * A member as Flutter sends it, a JSON object with the field names above.
     */
    public static TeamMemberInfoBean fromJson(String json) {
        return JSON.parseObject(json, TeamMemberInfoBean.class);
    }

    @Override
    public String toString() {
        return "TeamMemberInfoBean{unionId=" + unionId + ", teamId=" + teamId + ", nickname=" + nickname
                + ", role=" + role + ", cloudAlbum=" + cloudAlbum + ", shareItem=" + shareItem + "}";
    }
}
