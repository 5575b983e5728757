/*
 * Replaces the activity adapter's items with a prepared list and asks the adapter to redraw every
 * row. Clearing before adding keeps old rows from mixing with new ones.
 */
package app.permission;

import java.util.List;

public final class PermissionListUpdater implements Runnable {

    public final PermissionListCallback outer;
    public final List items;

    @Override
    public final void run() {
        outer.activity.adapter.items.clear();
        outer.activity.adapter.items.addAll(items);
        outer.activity.adapter.notifyDataSetChanged();
    }

    public PermissionListUpdater(PermissionListCallback outer, List items) {
        this.outer = outer;
        this.items = items;
    }
}
