/*
 * Request for one team-member operation, chosen by an opType code from MemberOpType, such as
 * joining, approving, kicking out or disbanding. Only the caller's account and the operation code
 * are required. The invite token, member details, team id and approval message id sit at optional
 * tags 2 to 5, and writeTo omits any of them that is null, so each can be left unset.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/*
* 管理团队成员
 */
public final class ManageTeamMemberReq extends JceStruct {

    public AccountInfo accountInfo; // 操作者的信息
    public int opType; // 操作类型 @see MemberOpType
    public String inviteToken; // 邀请成员的令牌
    public TeamMemberInfo teamMemberInfo; // 参与者的信息

    public String teamid; // 团队id
    public String msgid; // 审核消息id

    public ManageTeamMemberReq() {
        accountInfo = null;
        opType = 0;
        inviteToken = "";
        teamMemberInfo = null;
        teamid = "";
        msgid = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        // opType is decoded as a plain integer. It is not checked against the MemberOpType values
        // here, so any number decodes.
        opType = jceInputStream.read(opType, 1, true);
        inviteToken = jceInputStream.readString(2, false);
        // cache_teamMemberInfo is only the type template for optional tag 3, and an absent tag is
        // accepted.
        teamMemberInfo = (TeamMemberInfo) jceInputStream.read(cache_teamMemberInfo, 3, false);
        teamid = jceInputStream.readString(4, false);
        msgid = jceInputStream.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(accountInfo, 0);
        jceOutputStream.write(opType, 1);
        // Each optional field is written only when non-null, so the encoded request may carry any
        // subset of tags 2 to 5.
        if (null != inviteToken) {
            jceOutputStream.write(inviteToken, 2);
        }
        if (null != teamMemberInfo) {
            jceOutputStream.write(teamMemberInfo, 3);
        }
        if (null != teamid) {
            jceOutputStream.write(teamid, 4);
        }
        if (null != msgid) {
            jceOutputStream.write(msgid, 5);
        }
    }

    public ManageTeamMemberReq(AccountInfo accountInfo, int opType, String inviteToken, TeamMemberInfo teamMemberInfo, String teamid, String msgid) {
        this.accountInfo = accountInfo;
        this.opType = opType;
        this.inviteToken = inviteToken;
        this.teamMemberInfo = teamMemberInfo;
        this.teamid = teamid;
        this.msgid = msgid;
    }

    public static AccountInfo cache_accountInfo = new AccountInfo();
    public static int cache_opType = 0;
    /**
     * Templates for tags 0 and 3 that tell readFrom which struct types to decode.
     */
    public static TeamMemberInfo cache_teamMemberInfo = new TeamMemberInfo();
}
