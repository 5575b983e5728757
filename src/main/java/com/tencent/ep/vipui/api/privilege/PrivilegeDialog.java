/*
 * A centred, full-width dialog that pages through an app model's privileges starting at a given
 * position. It uses a PrivilegeAdapter and a row of dot indicators whose sizes are computed once
 * in the constructor. showIndicator rebuilds the dots on each call, drawing the selected dot at
 * double width.
 */
package com.tencent.ep.vipui.api.privilege;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.impl.view.EpBaseDialog;

import app.vip.pay.PrivilegeAdapter;

import app.vip.model.SdkUtils;
import app.coupon.CouponManager;
import app.vipcenter.privilege.AppModel;
import app.vipcenter.page.VipPageComponents;
import app.vip.privilege.common.Constants;

public class PrivilegeDialog extends EpBaseDialog {

    public static final String TAG = "VIP-" + PrivilegeDialog.class.getSimpleName();
    public Activity mContext;
    private PrivilegeAdapter mAdapter;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private AppModel mAppModel;
    private int mPosition;
    private int mIndicatorWidth;
    private int mIndicatorHeight;
    private int mIndicatorSelectedWidth;
    private int mIndicatorSelectedHeight;
    private int mIndicatorMargin;
    private Constants mConfig;
    private VipPageComponents.DownloadService mDownloadService;

    public PrivilegeDialog(Activity context, int position, AppModel appModel, Constants config) {
        super(context);
        this.mContext = context;
        this.mPosition = position;
        this.mAppModel = appModel;
        // Indicator sizes depend only on the activity's density, so they are computed once here
        // and not on each showIndicator call.
        initIndicatorParams();
    }

    private void initIndicatorParams() {
        // Dots are 6dp square with a margin of half that on each side, and the selected dot is
        // twice as wide. At a density of 2, a dot is 12x12px, the selected dot 24x12px and the
        // margin 6px.
        int indicatorSize = SdkUtils.dpToPx(mContext, 6.0F);
        mIndicatorMargin = indicatorSize / 2;
        mIndicatorWidth = indicatorSize;
        mIndicatorHeight = mIndicatorWidth;
        mIndicatorSelectedWidth = mIndicatorHeight * 2;
        mIndicatorSelectedHeight = mIndicatorHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // A 0dp conversion gives zero horizontal padding, and combined with the MATCH_PARENT width
        // set below the dialog spans the full window width.
        int dpToPx = SdkUtils.dpToPx(mContext, 0.0F);
        window.getDecorView().setPadding(dpToPx, 0, dpToPx, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CouponManager's holder picks the context used for inflation, based on the activity.
        Context context = CouponManager.Holder.instance.resolveContext(mContext);
        View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.epvip_layout_privilege_dialog, null);
        mViewPager = layoutView.findViewById(R.id.viewpager);
        mAdapter = new PrivilegeAdapter(mContext, mAppModel, new Constants.Callback() {
        });
        // Keeps up to three privilege pages on each side of the current one alive while paging.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mPosition);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        throw null;
    }

    /**
     * Clears the layout and adds one dot per privilege. Only the dot whose index equals position
     * uses the gray drawable and the wider params. With an empty privilege list, the layout is
     * left empty.
     */
    private void showIndicator(int position) {
        mIndicatorLayout.removeAllViews();
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(mIndicatorSelectedWidth, mIndicatorSelectedHeight);
        selectedParams.setMargins(mIndicatorMargin, 0, mIndicatorMargin, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIndicatorWidth, mIndicatorHeight);
        params.setMargins(mIndicatorMargin, 0, mIndicatorMargin, 0);
        for (int i = 0; i < mAppModel.privileges.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            if (i == position) {
                imageView.setImageResource(R.drawable.epvip_gray_radius);
                mIndicatorLayout.addView(imageView, selectedParams);
            } else {
                imageView.setImageResource(R.drawable.epvip_white_radius);
                mIndicatorLayout.addView(imageView, params);
            }
        }
    }
}
