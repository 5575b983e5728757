/*
 * Rebuilds page.tabModels from tabs according to bit flags in page.showMode, then shows either the
 * single title or the tab strip and pushes the list into the pager adapter. The first item of tabs
 * is edited in place before it is added.
 */
package app.vipcenter.page;

import app.ui.vipcenter.adapter.CardItem;
import app.vip.privilege.product.ProductSelectState;

import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.impl.vipcenterpage.VipCenterPagerAdapter;

import java.util.List;

public class RefreshTabsRunnable implements Runnable {
    public final boolean forceRefresh;
    public final VIPCenterPage page;
    public final List tabs;

    public RefreshTabsRunnable(VIPCenterPage page, List tabs, boolean forceRefresh) {
        this.page = page;
        this.tabs = tabs;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        this.page.tabModels.clear();
        // Example: showMode 3 has bit 1 set, so the first item's primary and secondary cards swap;
        // showMode 2 has only bit 2, so its secondaryCard becomes null.
        if ((this.page.showMode & 2) > 0 || (this.page.showMode & 1) > 0) {
            if ((this.page.showMode & 1) > 0) {
                ProductSelectState productSelectState = ((CardItem) tabs.get(0)).primaryCard;
                ((CardItem) tabs.get(0)).primaryCard = ((CardItem) tabs.get(0)).secondaryCard;
                ((CardItem) tabs.get(0)).secondaryCard = productSelectState;
            } else {
                ((CardItem) tabs.get(0)).secondaryCard = null;
            }
            ((List) this.page.tabModels).add(tabs.get(0));
        }
        // tabs must hold at least two items whenever bit 4 is set.
        if ((this.page.showMode & 4) > 0) {
            ((List) this.page.tabModels).add(tabs.get(1));
        }
        if (this.page.tabModels.size() == 1) {
            // 0 is View.VISIBLE and 8 is View.GONE; with no tabs, neither branch runs and
            // visibility stays as it was.
            this.page.singleTabTitle.setVisibility(0);
            this.page.tabLayout.setVisibility(8);
        } else if (this.page.tabModels.size() == 2) {
            this.page.singleTabTitle.setVisibility(8);
            this.page.tabLayout.setVisibility(0);
        }
        VipCenterPagerAdapter adapter = this.page.pageAdapter;
        List<CardItem> tabModels = this.page.tabModels;
        if (tabModels != null) {
            // forceRefresh is set before the refresh so the adapter sees it on this pass.
            adapter.initialLoad = this.forceRefresh;
            adapter.pageItems = tabModels;
            adapter.notifyDataSetChanged();
        }
        this.page.tabLayout.setViewPager(this.page.viewPager);
        // (showMode >> 3) & 4 tests the value 32. Example: showMode 37 is 32 + 4 + 1, which gives
        // two tabs and opens on the second.
        if (((this.page.showMode >> 3) & 4) > 0 && (this.page.showMode & 4) > 0) {
            this.page.viewPager.setCurrentItem(1);
        }
    }

}
