/*
 * Click handler for one team row. It reports the row's teamId through the factory's clickListener
 * only when the row is not already checked.
 */
package app.team.list;

import android.view.View;

import java.util.Objects;

import androidx.core.util.Consumer;

public final class TeamItemClickListener implements View.OnClickListener {
    public final TeamItemViewHolderFactory adapter;
    public final TeamItem item;

    public TeamItemClickListener(TeamItemViewHolderFactory teamItemViewHolderFactory, TeamItem teamItem) {
        this.adapter = teamItemViewHolderFactory;
        this.item = teamItem;
    }

    @Override
    public final void onClick(View view) {
        TeamItemViewHolderFactory adapter = this.adapter;
        TeamItem item = this.item;
        Objects.requireNonNull(adapter);
        // Tapping the checked row does nothing, and nothing happens either when no clickListener
        // has been set on the factory.
        if (!item.checked) {
            Consumer<String> callback = adapter.clickListener;
            if (callback != null) {
                callback.accept(item.teamId);
            }
        }
    }
}
