/*
 * Vertical, horizontally centred column with a 40dp icon above a single-line label and a minimum
 * width of 64dp. init builds both children in code, so every constructor goes through it. The icon
 * starts with a default drawable taken from the CouponManager holder's context. The label is left
 * empty, and callers fill both children through the public fields.
 */
package com.tencent.ep.vipui.impl.vipcenterpage;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;

import app.vip.model.SdkUtils;
import app.coupon.CouponManager;
/**
 * 应用图标描述
 *
 */
public class AppIconView extends LinearLayout {
    public Activity activity;
    public ImageView iconView;
    public TextView labelView;

    public AppIconView(Activity context) {
        super(context);
        init(context);
    }

    public AppIconView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppIconView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Activity context) {
        activity = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon takes 40dp plus 8dp margins on each side, which is 56dp, so the 64dp minimum
        // decides the width unless the label is wider.
        setMinimumWidth(SdkUtils.dpToPx(activity, 64));
        iconView = new ImageView(context);
        iconView.setImageDrawable(
                CouponManager.Holder.instance.context
                        .getResources()
                        .getDrawable(R.drawable.epvip_vip_plus_app_detail_default_bg)
        );
        LayoutParams lp = new LayoutParams(SdkUtils.dpToPx(activity, 40), SdkUtils.dpToPx(activity, 40));
        lp.bottomMargin = SdkUtils.dpToPx(activity, 6);
        lp.topMargin = SdkUtils.dpToPx(activity, 12);
        lp.leftMargin = SdkUtils.dpToPx(activity, 8);
        lp.rightMargin = SdkUtils.dpToPx(activity, 8);
        addView(iconView, lp);
        labelView = new TextView(context);
        // A single line with END ellipsizing cuts long names with a trailing ellipsis instead of
        // wrapping.
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextSize(12);
        // The colour is ARGB, with alpha 0x80, so the label is drawn about half transparent.
        labelView.setTextColor(Color.parseColor("#80141414"));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(labelView, lp);
    }
}
