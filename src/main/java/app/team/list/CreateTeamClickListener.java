/*
 * Footer "create" button handler: routes to the create-team page and then collapses the
 * TeamMainView held by the footer factory.
 */
package app.team.list;

import android.view.View;

import java.util.Objects;

import app.router.UriRouter;

public final class CreateTeamClickListener implements View.OnClickListener {

    public final TeamFooterViewHolderFactory adapter;

    @Override
    public final void onClick(View view) {
        TeamFooterViewHolderFactory adapter = this.adapter;
        Objects.requireNonNull(adapter);
        UriRouter router = UriRouter.Holder.instance;
        router.path = "/mine/create_team";
        router.navigate();
        // Collapsing runs after navigate() returns, so the team panel closes behind the page being
        // opened.
        adapter.presenter.collapse();
    }

    public CreateTeamClickListener(TeamFooterViewHolderFactory teamFooterViewHolderFactory) {
        this.adapter = teamFooterViewHolderFactory;
    }
}
