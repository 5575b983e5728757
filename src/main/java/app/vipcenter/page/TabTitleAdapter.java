/*
 * Builds each tab's view for SmartTabLayout by inflating the tab title layout through a context
 * that CouponManager resolves from the page's activity. The view's title TextView is then given
 * the adapter's page title for position i in the default typeface.
 */
package app.vipcenter.page;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.coupon.CouponManager;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;

public class TabTitleAdapter implements SmartTabLayout.TabViewCreator {
    public final VIPCenterPage page;

    public TabTitleAdapter(VIPCenterPage page) {
        this.page = page;
    }

    @SuppressLint("NewApi")
    @Override
    public View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
        // Inflating with a null parent leaves the view unattached; viewGroup is not used.
        View inflate = LayoutInflater.from(CouponManager.Holder.instance.resolveContext(page.activity)).inflate(R.layout.epvip_layout_tab_title, (ViewGroup) null);
        TextView textView = (TextView) inflate.findViewById(R.id.tab_title);
        textView.setText(pagerAdapter.getPageTitle(i));
        textView.setTypeface(Typeface.DEFAULT);
        return inflate;
    }
}
