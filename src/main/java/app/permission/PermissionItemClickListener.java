/*
 * Click listener bound to one list position. Each click passes that position to the adapter's
 * onItemSwitchClick function, so the adapter decides what toggling that row does.
 */
package app.permission;

import android.view.View;

import com.lanvevan.teamgallery.permission.PermissionItemAdapter;

public final class PermissionItemClickListener implements View.OnClickListener {

    public final PermissionItemAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        adapter.onItemSwitchClick.invoke(position);
    }

    public PermissionItemClickListener(PermissionItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
