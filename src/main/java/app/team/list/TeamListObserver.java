/*
 * Each list the observed value delivers replaces the contents of the main view's adapter, and the
 * list is then redrawn.
 */
package app.team.list;

import androidx.lifecycle.Observer;

import com.tencent.teamgallery.widget.multiadapter.MultiAdapter;

import java.util.List;

public final class TeamListObserver implements Observer<Object> {
    public final TeamMainView host;

    @Override
    public final void onChanged(Object value) {
        TeamMainView host = this.host;
        final List list = (List) value;
        MultiAdapter multiAdapter = host.adapter;
        // Clearing before addAll makes the adapter hold exactly the new list instead of appending
        // to the old one; an empty list leaves the adapter empty.
        multiAdapter.items.clear();
        multiAdapter.items.addAll(list);
        // notify the adapter's observers that the data set changed
        host.adapter.notifyDataSetChanged();
    }

    public TeamListObserver(TeamMainView host) {
        this.host = host;
    }
}
