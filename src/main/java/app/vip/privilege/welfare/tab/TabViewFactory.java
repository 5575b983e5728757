/*
 * Builds one title view per tab of the privilege detail page. It inflates the tab-title layout and
 * fills the text from the page's sets or packs, chosen by the page's data type. Each title starts
 * in the default typeface.
 */
package app.vip.privilege.welfare.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.coupon.CouponManager;
import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;
import androidx.viewpager.widget.PagerAdapter;
/**
 * 选项卡视图工厂
 */
public class TabViewFactory implements SmartTabLayout.TabViewCreator {
    public final PrivilegeDetailPage detailPage;
    
    public TabViewFactory(PrivilegeDetailPage detailPage) {
        this.detailPage = detailPage;
    }
    
    @SuppressLint("NewApi")
    @Override
    public View createTabView(ViewGroup container, int index, PagerAdapter adapter) {
        // Inflates with the context CouponManager returns for the page's activity, not the
        // container's context.
        Context context = CouponManager.Holder.instance.resolveContext(detailPage.activity);
        // With a null root, the inflated view has no parent and the layout's root layout params
        // are not applied, so the caller must add it to a container.
        View tabView = LayoutInflater.from(context).inflate(R.layout.epvip_layout_tab_title, null);
        TextView tabText = (TextView) tabView.findViewById(R.id.tab_title);
        
        // dataType 2 takes titles from sets and 1 from packs; any other value keeps the layout's
        // own text. The index must be within the chosen list.
        if (detailPage.dataType == 2) {
            tabText.setText(detailPage.sets.get(index).title);
        } else if (detailPage.dataType == 1) {
            tabText.setText(detailPage.packs.get(index).title);
        }
        
        tabText.setTypeface(Typeface.DEFAULT);
        return tabView;
    }
}
