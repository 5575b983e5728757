/*
 * Renders one privilege pack as a card: a header row with the pack name, the description and a
 * fixed-size details button, then one child view per set of the pack. The constructors build the
 * empty header through initViews. bindPack then fills the texts, appends a set view chosen by each
 * set's patternId, registers exposure reporting and makes the whole card clickable. Exposure and
 * click are both reported through SdkUtils.updatePlatformCache with the pack title and product id,
 * under different keys.
 */
package com.tencent.ep.vipui.api.privilegenew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;
import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.impl.view.exposure.ExposureDetectView;

import app.vip.pay.PrivilegeItemView;
import app.vip.pay.PrivilegeActionListener;

import app.coupon.CouponManager;
import app.vip.privilege.welfare.WelfareListener;
import app.log.LogUtil;
import app.vip.model.SdkUtils;

import java.util.ArrayList;

public class PrivilegePackView extends ExposureDetectView {
    public static final String TAG = "VIP-" + PrivilegePackView.class.getSimpleName();
    /**
     * Kept so bindPack can build set views with the same context the card was created with.
     */
    public Context context;

    /**
     * Vertical root of the card. The header row is its first child, and bindPack appends set views
     * below it.
     */
    public LinearLayout contentLayout;

    public TextView nameView;
    public TextView descView;

    public TextView detailButton;


    public PrivilegePackView(Context context) {
        super(context);
        initViews(context);
    }

    public PrivilegePackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this, so the card has its header before any bindPack. Background and
     * button drawables come from the resources of CouponManager.Holder.instance.context, not of
     * the context argument, so that holder must already hold a context.
     */
    public final void initViews(Context context) {

        this.context = context;
        contentLayout = new LinearLayout(this.context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout);
        this.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_card_common_bg));
        // Padding is 6dp left and right, none on top and 33dp at the bottom.
        this.setPadding(SdkUtils.dpToPx(context, 6), 0, SdkUtils.dpToPx(context, 6), SdkUtils.dpToPx(context, 33));

        LinearLayout topLayout = new LinearLayout(this.context);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setPadding(SdkUtils.dpToPx(context, 12), SdkUtils.dpToPx(context, 12), SdkUtils.dpToPx(context, 12), SdkUtils.dpToPx(context, 5));
        topLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout left = new LinearLayout(this.context);
        left.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the text column all the width left after the 72dp button, so
        // long texts are ellipsized rather than pushing the button aside.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.weight = 1.0f;
        topLayout.addView(left, leftParams);
        // 标题
        nameView = new TextView(this.context);
        nameView.setSingleLine();
        nameView.setTextSize(16);
        // Any failure while creating the medium typeface is swallowed, and the default typeface
        // stays.
        try {
            Typeface typeFace = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            nameView.setTypeface(typeFace);
        } catch (Throwable e) {
        }
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(Color.parseColor("#FF151515"));
        nameView.setPadding(0, SdkUtils.dpToPx(context, 3), 0, 0);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = SdkUtils.dpToPx(context, 6);
        titleParams.topMargin = SdkUtils.dpToPx(context, 8);
        left.addView(nameView, titleParams);

        //描述
        descView = new TextView(this.context);
        descView.setSingleLine();
        descView.setTextSize(12);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextColor(Color.parseColor("#80151515"));
        left.addView(descView);

        detailButton = new TextView(this.context);
        detailButton.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_right_text_bg));
        detailButton.setGravity(Gravity.CENTER);
        detailButton.setTextColor(Color.parseColor("#FF8A4508"));
        detailButton.setText("权益详情");
        detailButton.setTextSize(14);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(SdkUtils.dpToPx(context, 72), SdkUtils.dpToPx(context, 30));
        topLayout.addView(detailButton, btnParams);

        // Although it is added last, the header is the first child, because contentLayout is empty
        // until here.
        contentLayout.addView(topLayout);
    }

    /**
     * Fills the card from pack. Title and description are only set when non-empty, so an empty
     * value leaves whatever text the view already held. Each call appends set views to those
     * already present.
     */
    public void bindPack(final PrivilegePack pack, final WelfareListener listener) {

        // A null pack, or one with no sets, hides the card and nothing else is bound.
        if (pack == null || pack.sets.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        // The exposure callback logs, then reports the pack title and product id under 277964.
        // productId + "" turns, for example, 42 into "42". The 200 is passed unchanged to
        // ExposureDetectView.bind.
        bind(new ExposureDetectView.ExposureListener() {
            @Override
            public void onExposed() {
                LogUtil.log(TAG, "曝光" + pack.title);
                ArrayList<String> params = new ArrayList<>();
                params.add(pack.title);
                params.add(pack.productId + "");
                SdkUtils.updatePlatformCache(277964, params);
            }

            @Override
            public void onShown() {

            }
        }, 200);
        //标题
        if (!TextUtils.isEmpty(pack.title)) {
            nameView.setText(pack.title);
        }
        //描述
        if (!TextUtils.isEmpty(pack.desc)) {
            descView.setText(pack.desc);
        }

        for (PrivilegeSet set : pack.sets) {
            PrivilegeItemView setView;
            // patternId picks the set layout. An id with no case, such as 7, falls back to a plain
            // PrivilegeItemView.
            switch (set.patternId) {
                case 8:
                    setView = new CompareGridFourSetView(context);
                    break;
                case 9:
                    setView = new CompareHorizontalTwoSetView(context);
                    break;
                case 6:
                    setView = new CompareHorizontalThreeSetView(context);
                    break;
                case 10:
                    setView = new CompareVerticalNSetView(context);
                    break;
                case 12:
                    setView = new DetailVerticalFourPrivilegeSetView(context);
                    break;
                case 13:
                    setView = new VerticalBigPicPrivilegeSetView(context);
                    break;
                case 11:
                    setView = new GridNPrivilegeSetView(context);
                    break;
                default:
                    setView = new PrivilegeItemView(context);
                    break;
            }
            // With a single set, the set's own title is hidden, so the pack name is the only
            // heading.
            if (pack.sets.size() <= 1) {
                setView.titleView.setVisibility(GONE);
            }
            // Each set view is bound before it is added, and every set view gets the same
            // listener.
            setView.bind(set, listener);
            contentLayout.addView(setView);
        }
        // The click handler casts listener to PrivilegeActionListener, so
        // bindPack must be given that type or a click throws ClassCastException.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the privilege detail page for this pack
                PrivilegeActionListener actionListener = (PrivilegeActionListener) listener;
                Intent intent = new Intent();
                // The extras carry the page subtitle, this pack and the page's full pack list. The
                // list cast holds only while page.packs is an ArrayList.
                intent.putExtra("PDPK_VT", 2);
                intent.putExtra("PDPK_VS", actionListener.page.productPage.getSubtitle());
                intent.putExtra("PDPK_SM", 1);
                intent.putExtra("PDPK_TP", pack);
                intent.putParcelableArrayListExtra("PDPK_PL", (ArrayList) actionListener.page.packs);
                // Launches with request code 1 on the page's activity. It then tells the page's
                // privilegeListener, if any, that this pack was chosen with no set or right.
                CouponManager.Holder.instance.provider.getSettingsLauncher().launch(actionListener.page.activity, 1, intent);
                VIPCenterPage.PrivilegeListener selectListener = actionListener.page.privilegeListener;
                if (selectListener != null) {
                    selectListener.onPrivilegeSelected(pack, null, null);
                }

                ArrayList<String> params = new ArrayList<>();
                params.add(pack.title);
                params.add(pack.productId + "");
                // The click is reported like the exposure, with the same two values, under 277967.
                SdkUtils.updatePlatformCache(277967, params);

            }
        });
    }
}
