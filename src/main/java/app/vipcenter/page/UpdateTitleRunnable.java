/*
 * Sets one header title on both list views of the page's pager adapter, skipping either view while
 * it is null.
 */
package app.vipcenter.page;

import app.vip.pay.VipCenterView;

import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.impl.vipcenterpage.VipCenterPagerAdapter;

public class UpdateTitleRunnable implements Runnable {
    public final VIPCenterPage page;
    public final String title;

    public UpdateTitleRunnable(VIPCenterPage page, String str) {
        this.page = page;
        this.title = str;
    }

    @Override
    public void run() {
        // The views are looked up at run time, so the title reaches whichever views exist then.
        VipCenterPagerAdapter adapter = this.page.pageAdapter;
        String title = this.title;
        VipCenterView firstPageView = adapter.normalListView;
        if (firstPageView != null) {
            firstPageView.setHeaderTitle(title);
        }
        VipCenterView secondPageView = adapter.privilegeListView;
        if (secondPageView != null) {
            secondPageView.setHeaderTitle(title);
        }
    }
}
