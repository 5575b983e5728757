/*
 * Builds a small vertical list cell in code: a 36dp square icon with 10dp above and below and 18dp
 * on each side, over a single-line name label. initViews runs from every constructor. It keeps the
 * activity for dp conversion and then adds the icon and the label in that order. The placeholder
 * drawable is read through CouponManager's holder context, so that context must be set before
 * construction.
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

public class AppListItemView extends LinearLayout {

    public ImageView iconView;
    public TextView nameView;
    /**
     * Kept only so the dp conversions in initViews can use the activity's display.
     */
    public Activity activity;

    public AppListItemView(Activity activity, AttributeSet attributeSet, int defStyle) {
        super(activity, attributeSet, defStyle);
        this.initViews(activity);
    }

    public AppListItemView(Activity activity, AttributeSet attributeSet) {
        super(activity, attributeSet);
        this.initViews(activity);
    }

    public AppListItemView(Activity activity) {
        super(activity);
        this.initViews(activity);
    }

    public final void initViews( Activity activity ){
        this.activity = activity;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(activity);
        LinearLayout.LayoutParams layoutParams =
                new LayoutParams(SdkUtils.dpToPx(this.activity,36),SdkUtils.dpToPx(this.activity,36));
        // The margins make the icon slot 56dp tall (10 + 36 + 10) and 72dp wide (18 + 36 + 18).
        layoutParams.topMargin = SdkUtils.dpToPx(this.activity,10);
        layoutParams.bottomMargin = SdkUtils.dpToPx(this.activity,10);
        layoutParams.leftMargin = SdkUtils.dpToPx(this.activity,18);
        layoutParams.rightMargin = SdkUtils.dpToPx(this.activity,18);

        // A default image shows until someone replaces it through the public iconView field.
        Drawable drawable = CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_vip_plus_app_list_default_bg);
        iconView.setImageDrawable(drawable);
        addView(iconView,layoutParams);

        nameView = new TextView(activity);
        // Single line with end ellipsis keeps the cell height fixed whatever the name length.
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(12);
        nameView.setTextColor(Color.parseColor("#80000000"));

        // Added with no layout params, so a vertical LinearLayout gives it match-parent width and
        // wrap-content height, and the ellipsis cuts at the cell's width.
        addView(nameView);
    }
}
