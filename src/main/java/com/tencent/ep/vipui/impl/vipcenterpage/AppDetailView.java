/*
 * Inflates a detail layout into a frame and keeps references to its action button and to the
 * linear area that holds privilege rows. getButton and getPrivilegeViewArea hand these out.
 * Inflation uses CouponManager's shared context when it is set and the activity when it is null.
 * Every constructor runs initViews, so both fields are assigned before construction returns.
 */
package com.tencent.ep.vipui.impl.vipcenterpage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;

import app.coupon.CouponManager;
import app.vipcenter.privilege.AppModel;
import app.vipcenter.privilege.PrivilegeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDetailView extends FrameLayout {

    public LinearLayout privilegeArea;
    public Button button;

    /**
     * Returns the button found in initViews, typed as a plain View.
     */
    public View getButton() {
        return button;
    }

    /**
     * Returns the LinearLayout with id app_detail_privilege_list from the inflated layout.
     */
    public View getPrivilegeViewArea() {
        return privilegeArea;
    }

    public AppDetailView(Activity activity, AttributeSet attributeSet, int defStyle) {
        super(activity, attributeSet, defStyle);
        initViews(activity);
    }

    public AppDetailView(Activity activity, AttributeSet attributeSet) {
        super(activity, attributeSet);
        this.initViews(activity);
    }

    public AppDetailView(Activity activity) {
        super(activity);
        this.initViews(activity);
    }

    public List<PrivilegeModel> getShowPrivilegeModels() {
        throw null;
    }

    public AppModel getAppModel() {
        return null;
    }

    /**
     * Static, so every AppDetailView instance shares one map that lives as long as the class.
     */
    public static Map<Integer, String> idToNameMap = new HashMap<Integer, String>();

    public final void initViews(Activity activity){
        Context context = CouponManager.Holder.instance.context;
        // Falls back to the activity so inflation still has a context when the shared one is null.
        if(context == null){
            context = activity;
        }
        // Inflating with a null parent drops the root's XML layout_* attributes. addView then
        // gives it FrameLayout's default match-parent parameters.
        View root = LayoutInflater.from(context).inflate(R.layout.epvip_vipplus_app_detail_view, null);
        addView(root);

        // findViewById searches the tree attached just above, so these lookups have to come after
        // addView.
        ImageView iconView = (ImageView) findViewById(R.id.app_detail_icon);
        TextView nameView = (TextView) findViewById(R.id.app_detail_name);
        button = (Button) findViewById(R.id.app_detail_btn);
        privilegeArea = (LinearLayout) findViewById(R.id.app_detail_privilege_list);
        TextView subtitle = (TextView) findViewById(R.id.app_detail_subtitle);
    }
}
