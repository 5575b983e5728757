/*
 * Builds a retention panel from a fixed layout. It has a top-rounded background image, two titles,
 * four image and message pairs, a guide text, and select, cancel and close controls. Clicks on the
 * three controls go to the single DetentionListener set through setSelectListener. Each handler
 * checks that listener for null, so clicks before one is set do nothing. Callers fill the text and
 * image fields through the public references.
 */
package com.tencent.ep.vipui.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.impl.view.RoundImageView;

import app.coupon.CouponManager;
import app.vip.model.SdkUtils;

public class DetentionView extends LinearLayout {

    public Context context;
    public RoundImageView roundBgView;
    public DetentionListener listener;
    public Button selectButton;
    public Button cancelButton;
    public TextView titleView1;
    public TextView titleView2;
    public ImageView img1View;
    public TextView msg1View;
    public ImageView img2View;
    public TextView msg2View;
    public ImageView img3View;
    public TextView msg3View;
    public ImageView img4View;
    public TextView msg4View;
    public TextView guideView;


    public DetentionView(Context context) {
        super(context);
        initView(context);

    }

    public DetentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // use the SDK-wide context when set, otherwise the given one
        Context globaContext = CouponManager.Holder.instance.context;
        Context viewContext = globaContext != null ? globaContext : context;
        View view = LayoutInflater.from(viewContext).inflate(R.layout.epvip_layout_detention, null);
        addView(view);

        roundBgView = (RoundImageView) view.findViewById(R.id.round_bg);
        // The 2 dp corner radius is converted with the constructor's context, not the inflation
        // context, and only the top corners of the background are rounded.
        roundBgView.setRound(SdkUtils.dpToPx(context, 2.0F), RoundImageView.RoundType.TOP);
        this.context = context;


        cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set or replaced after
                // construction is the one that gets called.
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

        View close = view.findViewById(R.id.close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close();
                }
            }
        });

        // These lookups search from this LinearLayout rather than the inflated view. They still
        // find the children only because addView above has already attached that view, so moving
        // them before addView would leave these fields null.
        titleView1 = (TextView) findViewById(R.id.title1);
        titleView2 = (TextView)findViewById(R.id.title2);
        img1View = (ImageView)findViewById(R.id.img1);
        msg1View = (TextView)findViewById(R.id.msg1);
        img2View = (ImageView)findViewById(R.id.img2);
        msg2View = (TextView)findViewById(R.id.msg2);
        img3View = (ImageView)findViewById(R.id.img3);
        msg3View = (TextView)findViewById(R.id.msg3);
        img4View = (ImageView)findViewById(R.id.img4);
        msg4View = (TextView)findViewById(R.id.msg4);
        guideView =  (TextView)findViewById(R.id.guide);

    }

    /**
     * Sets the one listener shared by the select, cancel and close handlers. Passing null turns
     * all three clicks into no-ops.
     */
    public void setSelectListener(DetentionListener listener) {
        this.listener = listener;
    }

    public interface DetentionListener {
        void select();
        void cancel();
        void close();
    }
}
