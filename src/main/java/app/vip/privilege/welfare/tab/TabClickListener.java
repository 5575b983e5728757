/*
 * Handles tab clicks on the privilege detail page by moving its pager to a right that belongs to
 * the clicked pack.
 */
package app.vip.privilege.welfare.tab;

import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;

/**
 * 选项卡点击监听器
 */
public class TabClickListener implements SmartTabLayout.OnTabClickListener {
    public final PrivilegeDetailPage detailPage;
    
    public TabClickListener(PrivilegeDetailPage detailPage) {
        this.detailPage = detailPage;
    }

    /**
     * A pack tab opens the pack's first right in the pager.
     */
    public void onTabClicked(int position) {
        // A linear scan where the first right whose pack index equals the position wins. For
        // rights [A in pack 0, B in pack 1, C in pack 1], tab 1 selects item 1. With no match the
        // pager stays where it is.
        for (int i = 0; i < detailPage.rights.size(); i++) {
            if (PrivilegeDetailPage.findPackIndex(detailPage, detailPage.rights.get(i), detailPage.packs) == position) {
                detailPage.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
    
}
