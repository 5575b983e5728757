/*
 * A click handler whose type field picks the action. Type 0 opens the create-team route with
 * form_app_start set to true, and type 1 opens the join-team route. The two static instances are
 * the ones used on the join-or-create screen.
 */
package com.tencent.teamgallery.mine.team;

import android.os.Bundle;
import android.view.View;

import app.router.UriRouter;

public final class JoinOrCreateTeamClickListener implements View.OnClickListener {
    public static final JoinOrCreateTeamClickListener createListener = new JoinOrCreateTeamClickListener(0);
    public static final JoinOrCreateTeamClickListener joinListener = new JoinOrCreateTeamClickListener(1);
    public final int type;

    public JoinOrCreateTeamClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putBoolean("form_app_start", true);
                // The router is one shared instance, so the path and extras are written just
                // before each navigate call.
                UriRouter createRouter = UriRouter.Holder.instance;
                createRouter.extras = bundle;
                createRouter.path = "/mine/create_team";
                createRouter.navigate();
                return;
            case 1:
                UriRouter joinRouter = UriRouter.Holder.instance;
                joinRouter.path = "/mine/join_team";
                joinRouter.navigate();
                return;
            // Any type other than 0 or 1 throws a NullPointerException here.
            default:
                throw null;
        }
    }
}
