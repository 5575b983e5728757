/*
 * Shows the rights of one privilege set as a horizontally scrolling row of cards, each with a
 * large icon, a title and a description. The constructors add a scroll view without a scrollbar,
 * holding rightsContainer, to the container inherited from PrivilegeItemView. bind first lets the
 * base class bind the set, then rebuilds the row. Card clicks go to the listener, which must be a
 * PrivilegeActionListener, and are reported with the right's title and product id.
 */
package com.tencent.ep.vipui.api.privilegenew;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;

import app.vip.pay.PrivilegeCardView;
import app.vip.pay.PrivilegeItemView;
import app.vip.pay.PrivilegeActionListener;

import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import app.vip.privilege.welfare.WelfareListener;
import app.vip.model.SdkUtils;

import java.util.ArrayList;

public class VerticalBigPicPrivilegeSetView extends PrivilegeItemView{

    public LinearLayout rightsContainer;

    /**
     * Context saved by initViews4 for the cards that bind builds later.
     */
    public Context context6;

    public VerticalBigPicPrivilegeSetView(Context context) {
        super(context);
        initViews4(context);
    }

    public VerticalBigPicPrivilegeSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews4(context);
    }

    public VerticalBigPicPrivilegeSetView(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews4(context);
    }

    /**
     * Runs after the base constructor, so the inherited container already exists when the scroll
     * view is added to it.
     */
    private void initViews4(Context context) {
        this.context6 = context;
        HorizontalScrollView scrollView = new HorizontalScrollView(context6);
        scrollView.setHorizontalScrollBarEnabled(false);
        rightsContainer = new LinearLayout(context6);
        rightsContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(rightsContainer);
        container.addView(scrollView);
    }

    @Override
    public void bind(final PrivilegeSet set, final WelfareListener listener) {
        super.bind(set, listener);
        // A null or empty rights list hides the whole set view, after the base bind has already
        // run.
        if (set.rights == null || set.rights.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Clearing first lets a rebind replace the row instead of adding to it.
        rightsContainer.removeAllViews();
        int index = 0;
        for (final PrivilegeRight right : set.rights) {
            PrivilegeCardView rightItem = new PrivilegeCardView(context6);

            // A null right still gets a card, only hidden, so it still counts for index and for
            // the margin rules.
            if (null == right) {
                rightItem.setVisibility(GONE);
            } else {
                rightItem.setExposureListener(new PrivilegeCardView.PrivilegeExposureListener(rightItem, right), 200);
                if (!TextUtils.isEmpty(right.bIcon)) {
                    BitmapSource bs = ServiceLocator.getService(BitmapSource.class);
                    // Loads bIcon into the card image. The -1, -1 size is passed to the loader as
                    // given.
                    bs.load(Uri.parse(right.bIcon)).resize(-1, -1).into(rightItem.imageView);
                }
                if (!TextUtils.isEmpty(right.title)) {
                    rightItem.titleView.setText(right.title);
                    rightItem.titleView.setVisibility(VISIBLE);
                }else {
                    rightItem.titleView.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(right.desc)) {
                    rightItem.subtitleView.setText(right.desc);
                    rightItem.subtitleView.setVisibility(VISIBLE);
                }else {
                    rightItem.subtitleView.setVisibility(GONE);
                }
            }
            // Each card gets 6dp on both sides, so neighbours sit 12dp apart. The first card gets
            // 12dp on the left and the last gets 12dp on the right. With three rights the margins
            // are 12/6, 6/6 and 6/12. With one right only the first-card rule applies, giving
            // 12/6.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = SdkUtils.dpToPx(context6, 6);
            params.rightMargin = SdkUtils.dpToPx(context6, 6);
            if (index == 0) {
                params.leftMargin = SdkUtils.dpToPx(context6, 12);
            } else if (index == set.rights.size() - 1) {
                params.rightMargin = SdkUtils.dpToPx(context6, 12);
            }
            rightsContainer.addView(rightItem, params);
            index++;
            // The click forwards this set and right to PrivilegeActionListener.onPrivilegeClick,
            // then reports the right's title and product id under 277969.
            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PrivilegeActionListener) listener).onPrivilegeClick(set, right);

                    ArrayList<String> params = new ArrayList<>();
                    params.add(right.title);
                    params.add(right.productId + "");
                    SdkUtils.updatePlatformCache(277969, params);
                }
            });
        }
    }

}
