package app.vip.privilege.welfare.tab;

import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;

/**
 * 选项卡索引提供者
 */
public class TabIndexProvider implements SmartTabLayout.SelectedIndexProvider {
    public final PrivilegeDetailPage detailPage;
    
    public TabIndexProvider(PrivilegeDetailPage detailPage) {
        this.detailPage = detailPage;
    }
    
    /**
     * Maps the current pager item to its pack position; with no rights it gives 0.
     */
    public int selectedTabIndex() {
        return PrivilegeDetailPage.findPackIndex(detailPage,
                detailPage.rights.isEmpty() ? null : detailPage.rights.get(detailPage.viewPager.getCurrentItem()),
                detailPage.packs);
    }

    /**
     * One tab per pack.
     */
    public int tabCount() {
        return detailPage.packs.size();
    }
}
