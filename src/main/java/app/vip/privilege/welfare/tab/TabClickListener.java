package app.vip.privilege.welfare.tab;

import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;

/**
 * 选项卡点击监听器
 */
public class TabClickListener implements SmartTabLayout.OnTabClickListener {
    /**
     * Holds the detail page; this class declares no click handling of its own.
     */
    public final PrivilegeDetailPage detailPage;
    
    public TabClickListener(PrivilegeDetailPage detailPage) {
        this.detailPage = detailPage;
    }
    
}
