/*
 * Click listener for VipCenterActivity. Kind 0 routes to the team purchase history page with the
 * team's id and name, and kind 1 finishes the activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.tencent.teamgallery.pay.main.VipCenterActivity;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

import app.router.UriRouter;
import service.ServiceLocator;
import service.team.TeamManager;

public final class VipCenterClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public VipCenterClickListener(int i, Object activity) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VipCenterActivity vipCenterActivity = (VipCenterActivity) this.activity;
                // The team is looked up from TeamManager by the activity's teamId on every click.
                TeamInfoBean teamInfo = ServiceLocator.get(TeamManager.class).findTeam(vipCenterActivity.teamId);
                String teamName;
                // If the team is unknown or has no name, a fixed fallback string is used instead,
                // so teamName in the bundle is never null.
                if (teamInfo == null || (teamName = teamInfo.teamName) == null) {
                    teamName = "c,";
                }
                Bundle bundle = new Bundle();
                bundle.putString("teamId", vipCenterActivity.teamId);
                bundle.putString("teamName", teamName);
                // Opens the team's purchase history page.
                UriRouter router = UriRouter.Holder.instance;
                // Extras and path are set on the shared router instance just before navigate is
                // called.
                router.extras = bundle;
                router.path = "/flutter/team_purchase_history";
                router.navigate();
                return;
            case 1:
                ((VipCenterActivity) this.activity).finish();
                return;
            default:
                throw null;
        }
    }
}
