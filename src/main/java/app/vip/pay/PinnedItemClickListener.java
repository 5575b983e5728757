/*
 * Forwards a tap on a row of the pinned pack index to VipPlusListView.scrollToPack, passing the
 * row position, so the page scrolls to the matching pack.
 */
package app.vip.pay;

import android.view.View;
import android.widget.AdapterView;

public class PinnedItemClickListener implements AdapterView.OnItemClickListener {

    public final VipPlusListView owner;

    public PinnedItemClickListener(VipPlusListView plusListView) {
        this.owner = plusListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        VipPlusListView.scrollToPack(owner, owner.pinnedList, pos);
    }
}
