/*
 * Integer codes for the invite kind carried by CreateInviteTokenReq.inviteType: 1 needs approval
 * and 2 does not.
 */
package com.tencent.teamgallery.team.protocol;

import java.io.Serializable;

public final class InviteType implements Serializable {

    public static final int _InviteType_Approve = 1; // 需要审核
    public static final int _InviteType_NoApprove = 2; // 免审核

}
