/*
 * VipCenterView variant in which every constructor ends by tagging productSelectView with
 * VIPCenterPage.TAG, adding it to contentLayout and giving viewPager a fixed resource id.
 */
package app.vip.pay;

import android.app.Activity;
import android.util.AttributeSet;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.page.VIPCenterPage;
import app.ui.vipcenter.adapter.CardItem;

public class VipTabView extends VipCenterView {



    public VipTabView(Activity activity) {
        super(activity);

        initViews();
    }

    public VipTabView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);

        initViews();
    }

    public VipTabView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        // Runs after the super constructor returns, so the inherited views it touches must already
        // exist by then.
        productSelectView.setViewLocation(VIPCenterPage.TAG);
        contentLayout.addView(productSelectView);
        viewPager.setId(R.id.vip_tab_viewpager);
    }

    @Override
    public void bindProduct(CardItem card, boolean autoSelect) {
        super.bindProduct(card, autoSelect);

    }
}
