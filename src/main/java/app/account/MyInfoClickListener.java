/*
 * Opens the personal info management page for the signed-in user, passing account values from
 * AccountBridge and values of TeamManager's current member as router extras.
 */
package app.account;

import android.os.Bundle;
import android.view.View;

import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import app.router.UriRouter;
import service.ServiceLocator;
import service.account.AccountBridge;
import service.team.TeamManager;

public final class MyInfoClickListener implements View.OnClickListener {

    public static final MyInfoClickListener instance = new MyInfoClickListener();

    @Override
    public final void onClick(View view) {
        AccountBridge account = ServiceLocator.get(AccountBridge.class);
        TeamMemberInfoBean member = ServiceLocator.get(TeamManager.class).getCurrentMember();
        Bundle extras = new Bundle();
        extras.putBoolean("isMe", true);
        // The phone comes from getAccountId (the stored number or "") and the unionId from
        // getAvatarUrl (the stored unionid or "").
        extras.putString("phone", account.getAccountId());
        extras.putString("unionId", account.getAvatarUrl());
        // getCurrentMember must return a member here; a null member would throw before navigation.
        extras.putString("teamId", member.teamId);
        extras.putString("nickName", member.nickname);
        extras.putString("avatarUrl", member.avatarUrl);
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.path = "/flutter/my_info_manage";
        navigator.extras = extras;
        navigator.navigate();
    }
}
