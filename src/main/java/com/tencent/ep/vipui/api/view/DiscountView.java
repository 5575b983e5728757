/*
 * Inflates a discount offer panel into this frame and exposes three titles, a price text and three
 * message texts for the caller to fill. The select and cancel buttons forward to the public
 * listener field, which is read at click time and skipped when null. There is no setter, so
 * callers assign listener directly.
 */
package com.tencent.ep.vipui.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;

import app.coupon.CouponManager;

public class DiscountView extends FrameLayout {
    public DiscountListener listener;
    public Button cancelButton;
    public Button selectButton;
    public TextView titleView1;
    public TextView titleView2;
    public TextView priceView;
    public TextView titleView3;
    public TextView msg1View;
    public TextView msg2View;
    public TextView msg3View;

    public DiscountView(Context context) {
        super(context);
        initView(context);
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // use the SDK-wide context when set, otherwise the given one
        Context globaContext = CouponManager.Holder.instance.context;
        Context viewContext = globaContext != null ? globaContext : context;
        // The layout is inflated with no parent and then added, so its root becomes this frame's
        // child and its XML layout parameters are not resolved against a parent during inflation.
        View view = LayoutInflater.from(viewContext).inflate(R.layout.epvip_layout_discount, null);
        addView(view);

        cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        selectButton = (Button)view.findViewById(R.id.select);
        selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.select();
                }
            }
        });
        priceView = (TextView) view.findViewById(R.id.price);

        titleView1 = (TextView) view.findViewById(R.id.title1);
        titleView2 = (TextView)view.findViewById(R.id.title2);
        titleView3 = (TextView)view.findViewById(R.id.title3);

        msg1View = (TextView)view.findViewById(R.id.msg1);
        msg2View = (TextView)view.findViewById(R.id.msg2);
        msg3View = (TextView)view.findViewById(R.id.msg3);
    }

    /**
     * Callback pair for the two buttons. Unlike DetentionView's listener it has no close method,
     * and the layout wiring here attaches no close control.
     */
    public interface DiscountListener {
        void select();
        void cancel();
    }
}
