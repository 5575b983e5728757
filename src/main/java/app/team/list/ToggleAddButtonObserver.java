/*
 * Shows the footer only when the observed flag is true and the panel is collapsed; false or an
 * expanded panel hides it.
 */
package app.team.list;

import android.view.View;

import androidx.lifecycle.Observer;

public final class ToggleAddButtonObserver implements Observer<Boolean> {
    public final TeamMainView owner;

    public ToggleAddButtonObserver(TeamMainView owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Boolean show) {
        if (show && !owner.isExpanded()) {
            owner.footerView.setVisibility(View.VISIBLE);
        } else {
            owner.footerView.setVisibility(View.GONE);
        }
    }
}
