/*
 * Inflates a fixed coupon banner layout into this frame and exposes its price text, two title
 * texts and action button as public fields. Callers fill in the text and attach the click handler
 * themselves. Each constructor calls initView once, so the fields are set when construction
 * returns.
 */
package com.tencent.ep.vipui.api.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;

import app.coupon.CouponManager;

public class CouponBanner extends FrameLayout {
    public TextView priceView;
    public TextView titleView1;
    public TextView titleView2;
    public Button getBtn;

    public CouponBanner(Context context) {
        super(context);
        initView(context);
    }

    public CouponBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public final void initView(Context context) {
        // use the SDK-wide context when set, otherwise the given one
        Context globaContext = CouponManager.Holder.instance.context;
        Context viewContext = globaContext != null ? globaContext : context;
        // The layout is inflated with a null parent and then added, so its root becomes this
        // frame's child and the root's XML layout parameters are not resolved against a parent
        // during inflation.
        View view = LayoutInflater.from(viewContext).inflate(R.layout.epvip_layout_coupon_banner, null);
        addView(view);

        priceView = (TextView) view.findViewById(R.id.price);
        titleView1 = (TextView) view.findViewById(R.id.title1);
        titleView2 = (TextView) view.findViewById(R.id.title2);
        getBtn = (Button)view.findViewById(R.id.get_btn);
    }
}
