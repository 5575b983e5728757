/*
 * Plain row object for a team member whose fields match TeamMemberDaoImpl's columns. The bean
 * constructor copies seven fields but leaves memberId at 0, so inserting such an object binds NULL
 * for id through the adapter's nullif(?, 0). The flag fields are stored as 0 or 1.
 */
package app.team.db;

import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

public class TeamMemberInfo2 {

    public int memberId;

    public String unionId;

    public String teamId;

    public String nickname;

    public String avatarUrl;

    public int role = 0;

    public boolean cloudAlbum; // 云相册

    public boolean shareItem; // 分享内容
    public TeamMemberInfo2() {

    }

    public TeamMemberInfo2(TeamMemberInfoBean teamMember) {
        this.unionId = teamMember.unionId;
        this.teamId = teamMember.teamId;
        this.nickname = teamMember.nickname;
        this.avatarUrl = teamMember.avatarUrl;
        this.role = teamMember.role;
        this.cloudAlbum = teamMember.cloudAlbum;
        this.shareItem = teamMember.shareItem;
    }
}
