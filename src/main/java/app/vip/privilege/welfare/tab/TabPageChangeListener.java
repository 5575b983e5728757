/*
 * Reports the viewed right to the platform cache while the privilege pager is idle, and keeps the
 * page's tabs in step with the selected page. pageIndex holds the last scroll state and gates the
 * reports.
 */
package app.vip.privilege.welfare.tab;

import androidx.viewpager.widget.ViewPager;

import app.vip.model.SdkUtils;
import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage;

import java.util.ArrayList;

/**
 * 页面切换监听器
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PrivilegeDetailPage detailPage;
    
    public TabPageChangeListener(PrivilegeDetailPage detailPage) {
        this.detailPage = detailPage;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // pageIndex is the last scroll state, and 0 is ViewPager's idle state. So scroll callbacks
        // report only while no drag or settle has been signalled.
        if (detailPage.pageIndex == 0) {
            ArrayList<String> itemId = new ArrayList<>();
            // Payload order: right title, then its entry as text.
            itemId.add(detailPage.rights.get(position).title);
            itemId.add(detailPage.rights.get(position).entry + "");
            SdkUtils.updatePlatformCache(277970, itemId);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int index) {
        // Recording the state first lets onPageScrolled see it. On settling back to idle, the
        // current item's right is reported once with the same title-then-entry payload.
        detailPage.pageIndex = index;
        if (detailPage.pageIndex == 0) {
            ArrayList<String> itemId = new ArrayList<>();
            itemId.add(detailPage.rights.get(detailPage.viewPager.getCurrentItem()).title);
            itemId.add(detailPage.rights.get(detailPage.viewPager.getCurrentItem()).entry + "");
            SdkUtils.updatePlatformCache(277970, itemId);
        }
    }
    
    @Override
    public void onPageSelected(int state) {
        detailPage.refreshSetTabs();
    }
}
