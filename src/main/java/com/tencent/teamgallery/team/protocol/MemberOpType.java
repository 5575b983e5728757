/*
 * Integer codes 0 to 8 for the team-member operations that ManageTeamMemberReq.opType can name.
 * They range from joining and approval through leaving, kicking out and appointing or removing
 * administrators to disbanding and handing over the super administrator role.
 */
package com.tencent.teamgallery.team.protocol;

import java.io.Serializable;

public final class MemberOpType implements Serializable {

    public static final int _MemberOpType_Join = 0; // 加入成员到自己的团队
    public static final int _MemberOpType_Approve = 1; // 待审核成员加入团队
    public static final int _MemberOpType_Exit = 2; // 自己退出退队
    public static final int _MemberOpType_Kickout = 3; // 移出成员
    public static final int _MemberOpType_Appoint = 4; // 任命管理员
    public static final int _MemberOpType_CancelAppoint = 5; // 解除管理员
    public static final int _MemberOpType_Reject = 6; // 拒绝 待审核成员加入团队
    public static final int _MemberOpType_DelTeam = 7; // 解散团队
    public static final int _MemberOpType_ChangeSuperManager = 8; // 转让超管
}
