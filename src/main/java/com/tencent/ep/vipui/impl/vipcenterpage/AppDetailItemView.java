/*
 * Builds, in code, a vertical cell with a 40dp square icon above a single-line name label that is
 * 60dp wide, both centred horizontally. Each constructor hands its activity to initViews.
 * initViews keeps the activity for dp conversions and adds the icon before the label, so the icon
 * sits on top. The placeholder drawable is loaded through the context in CouponManager's shared
 * holder, not through the activity.
 */
package com.tencent.ep.vipui.impl.vipcenterpage;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;

import app.vip.model.SdkUtils;
import app.coupon.CouponManager;

public class AppDetailItemView extends LinearLayout {

    /**
     * Public, so code outside can set the name text and replace the placeholder icon after
     * construction.
     */
    public TextView nameView;
    public ImageView iconView;
    public Activity activity;

    public AppDetailItemView(Activity activity, AttributeSet attributeSet, int defStyle) {
        super(activity, attributeSet, defStyle);
        this.initViews(activity);
    }

    public AppDetailItemView(Activity activity, AttributeSet attributeSet) {
        super(activity, attributeSet);
        this.initViews(activity);
    }

    public AppDetailItemView(Activity activity) {
        super(activity);
        this.initViews(activity);
    }

    /**
     * Runs from every constructor, so both child views exist and are attached before the
     * constructor returns.
     */
    public final void initViews( Activity activity ){
        this.activity = activity;
       this.setOrientation(VERTICAL);
       this.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(activity);

        // Reads resources through CouponManager's holder context, so that context has to be set
        // before this view is created.
        Drawable drawable = CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_vip_plus_app_detail_default_bg);
        iconView.setImageDrawable(drawable);
        // Each size goes through SdkUtils.dpToPx with the stored activity, so the dp values follow
        // that activity's screen.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(SdkUtils.dpToPx(this.activity,40),
                SdkUtils.dpToPx(this.activity,40));
        // With 16dp on each side, the icon slot is 72dp across (16 + 40 + 16), wider than the 60dp
        // label below it.
        layoutParams.bottomMargin = SdkUtils.dpToPx(this.activity,6);
        layoutParams.leftMargin = SdkUtils.dpToPx(this.activity,16);
        layoutParams.rightMargin = SdkUtils.dpToPx(this.activity,16);
        this.addView(iconView, layoutParams);

        nameView = new TextView(activity);
        // One line with an end ellipsis lets a long app name be cut at the label's fixed 60dp
        // width instead of making the cell taller.
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(12);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.parseColor("#80141414"));
        LayoutParams layoutParams1 = new LinearLayout.LayoutParams(SdkUtils.dpToPx(this.activity,60), LayoutParams.WRAP_CONTENT);
        this.addView( nameView, layoutParams1 );
    }
}
