/*
 * Replaces the pager adapter's privilegePacks with the given list and asks the adapter to refresh.
 */
package app.vipcenter.page;

import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.impl.vipcenterpage.VipCenterPagerAdapter;

import java.util.List;

public class UpdateListRunnable implements Runnable {
    public final List list;
    public final VIPCenterPage page;

    public UpdateListRunnable(VIPCenterPage page, List list) {
        this.page = page;
        this.list = list;
    }

    @Override
    public void run() {
        VipCenterPagerAdapter adapter = this.page.pageAdapter;
        List list = this.list;
        // A null list keeps the old packs and skips the refresh.
        if (list != null) {
            adapter.privilegePacks = list;
            adapter.notifyDataSetChanged();
        }
    }
}
