/*
 * Forwards a tap on a row of the floating pack index to VipPlusListView.scrollToPack, passing the
 * row position, so the page scrolls to the matching pack.
 */
package app.vip.pay;

import android.view.View;
import android.widget.AdapterView;

public class FloatingItemClickListener implements AdapterView.OnItemClickListener {

    public final VipPlusListView owner;

    public FloatingItemClickListener(VipPlusListView plusListView) {
        this.owner = plusListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        VipPlusListView.scrollToPack(owner, owner.floatingList, pos);
    }
}
