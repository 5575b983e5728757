/*
 * Opens the Flutter member management page for the current team. The extras hold the team id, a
 * first_tab flag and a value stored as myUnionId. After routing it starts the MessageApi block and
 * collapses the TeamMainView. With no current team it logs an error and does none of this.
 */
package app.team.list;

import android.os.Bundle;
import android.view.View;

import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

import java.util.Objects;

import app.log.LogUtil;
import app.router.UriRouter;
import service.ServiceLocator;
import service.account.AccountBridge;
import service.team.TeamManager;
import team.gallery.bridge.message.MessageApi;

public final class MemberMgrClickListener implements View.OnClickListener {

    public final TeamMainView presenter;

    @Override
    public final void onClick(View view) {
        TeamMainView presenter = this.presenter;
        Objects.requireNonNull(presenter);
        Bundle bundle = new Bundle();
        boolean z = false;
        // first_tab is true only when the footer view is VISIBLE (visibility 0). INVISIBLE and
        // GONE both leave it false.
        if (presenter.footerView.getVisibility() == 0) {
            z = true;
        }
        bundle.putBoolean("first_tab", z);
        TeamInfoBean currentTeam = ServiceLocator.getBlock(TeamManager.class).getCurrentTeam();

        AccountBridge block = ServiceLocator.getBlock(AccountBridge.class);
        // The value sent as myUnionId is what AccountBridge.getAvatarUrl returns.
        String myUnionId = block.getAvatarUrl();
        // On this early return no page opens, MessageApi is not started and the panel stays
        // expanded.
        if (currentTeam == null) {
            LogUtil.error("TeamMain", "getCurrentTeam null！return!");
            return;
        }

        bundle.putString("teamId", currentTeam.teamId);
        bundle.putString("myUnionId", myUnionId);
        UriRouter router = UriRouter.Holder.instance;
        router.extras = bundle;
        router.path = "/flutter/member_mgr_page";
        router.navigate();

        ServiceLocator.getBlock(MessageApi.class).start();
        presenter.collapse();
    }

    public MemberMgrClickListener(TeamMainView teamMainView) {
        this.presenter = teamMainView;
    }
}
