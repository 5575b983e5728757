/*
 * Click handler that puts the team panel back in its collapsed layout by calling
 * TeamMainView.collapse on the held view.
 */
package app.team.list;

import android.view.View;

public final class CollapseClickListener implements View.OnClickListener {
    public final TeamMainView holder;

    public CollapseClickListener(TeamMainView holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.collapse();
    }
}
