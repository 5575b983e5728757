/*
 * Footer "add" button handler: routes to the join-team page and then collapses the TeamMainView
 * held by the footer factory, in the same order as CreateTeamClickListener.
 */
package app.team.list;

import android.view.View;

import java.util.Objects;

import app.router.UriRouter;

public final class JoinTeamClickListener implements View.OnClickListener {

    public final TeamFooterViewHolderFactory adapter;

    @Override
    public final void onClick(View view) {
        TeamFooterViewHolderFactory adapter = this.adapter;
        Objects.requireNonNull(adapter);
        UriRouter router = UriRouter.Holder.instance;
        router.path = "/mine/join_team";
        router.navigate();
        adapter.presenter.collapse();
    }

    public JoinTeamClickListener(TeamFooterViewHolderFactory teamFooterViewHolderFactory) {
        this.adapter = teamFooterViewHolderFactory;
    }
}
