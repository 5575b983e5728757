/*
 * Header card for one product tab. It inflates a fixed layout, then onInfoReady fills images,
 * texts, colours and click handlers from a ProductSelectState. When the item's flag for its tab is
 * set, the buy button is shown and an ExposureDetectView is bound around it. Its onExposed
 * callback, and the button's click handler, each pass tab-dependent numeric ids to SdkUtils
 * platform-cache calls. onImageLoaded and onError are the later updates that CardPagerAdapter uses
 * for the avatar and the nickname.
 */
package com.tencent.ep.vipui.impl.vipcenterpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.impl.view.exposure.ExposureDetectView;

import app.vip.model.SdkUtils;
import app.log.LogUtil;
import app.coupon.CouponManager;
import app.vip.privilege.product.ProductCallback;
import app.vip.privilege.product.ProductSelectState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * vip banger 头像位置
 *
 */
public class HeaderCardView2 extends FrameLayout implements ProductCallback {

    public static final String TAG = "VIP-" + HeaderCardView2.class.getSimpleName();

    public ImageView bgImage; // 背景图
    public ImageView titleImage; // 卡标题图
    public TextView vipInfoText; // 特权描述文案
    public TextView nicknameText; // 昵称
    public HexagonImageView faceView; // 头像背后的背景
    public ImageView faceAvatarImage; //头像
    public ImageView vipLogoImage; // vip 标志
    public Button buyButton; // 购买按钮
    public ExposureDetectView exposureView;// 曝光View，控制buyButton事件
    public View accountArea; // 用户账号区域

    public ProductSelectState item;

    /**
     * Records the exposure ids already passed for tabs 1 and 3, so each is sent once per card
     * instance. The tab 2 path does not consult this set.
     */
    public Set<Integer> reportedIds = new HashSet<>();

    public HeaderCardView2(Activity context) {
        super(context);
        initViews(context);
    }

    public HeaderCardView2(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeaderCardView2(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Activity context) {
        Context appContext = CouponManager.Holder.instance.context;
        // Inflating with a null root drops the layout's own root LayoutParams, so addView gives it
        // FrameLayout's default match-parent params. The application context is preferred when the
        // holder has one.
        View view = LayoutInflater.from(appContext != null ? appContext : context).inflate(R.layout.epvip_header_card_view, null);
        addView(view);
        bgImage = view.findViewById(R.id.header_card_bg);
        titleImage = view.findViewById(R.id.header_card_title);
        vipInfoText = view.findViewById(R.id.header_card_vip_info);
        nicknameText = view.findViewById(R.id.header_card_nickname);
        faceView = view.findViewById(R.id.header_card_face);
        faceAvatarImage = view.findViewById(R.id.header_card_face_avator);
        vipLogoImage = view.findViewById(R.id.header_card_vip_logo);
        buyButton = view.findViewById(R.id.header_card_buy_btn);
        exposureView = view.findViewById(R.id.header_card_buy_btn_exposure);
        accountArea = view.findViewById(R.id.header_card_account_area);
    }

    @Override
    public void onInfoReady(final ProductSelectState product) {
        // A null product leaves whatever the card showed before.
        if (product == null) {
            return;
        }
        item = product;
        // A resource id above 0 counts as set. textColorResId supplies the bgImage drawable and
        // backgroundResId the titleImage drawable; with 0 the layout's image stays.
        if (product.product.textColorResId > 0) {
            bgImage.setImageDrawable(
                    CouponManager.Holder.instance.context
                            .getResources()
                            .getDrawable(item.product.textColorResId)
            );
        }
        if (product.product.backgroundResId > 0) {
            titleImage.setImageDrawable(
                    CouponManager.Holder.instance.context
                            .getResources()
                            .getDrawable(item.product.backgroundResId)
            );
        }
        vipInfoText.setText(product.source);
        String faceTitleTextColor = product.tabIndex == 1 ? "#ffffff" : "#FFFFE6A6";
        String vipTipTextColor = "#ffffff";
        // The flag that matters depends on the tab. For example, tabIndex 2 with isVip true shows
        // the buy button and binds exposure, while tabIndex 2 with only showBadge true takes the
        // else branch and hides it.
        if ((item.showBadge && item.tabIndex == 1) ||
                (item.isVip && item.tabIndex == 2) ||
                (item.isPaying && item.tabIndex == 3)
        ) {
            vipLogoImage.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            // A 200 ms delay replaces the default 1000 ms, so onExposed fires after the button
            // area has been at least half visible for 200 ms. onShown is left empty.
            exposureView.bind(new ExposureDetectView.ExposureListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onExposed() {
                    // This reads the item field when the callback fires, which is the product most
                    // recently passed to onInfoReady.
                    if (item != null) {
                        if (item.tabIndex == 3) {
                            if (!reportedIds.contains(84692)) {
                                SdkUtils.clearPlatformCache(
                                        84692
                                );
                                reportedIds.add(84692);
                                LogUtil.log(TAG, "曝光：" + item.tabIndex);
                            }
                        } else if (item.tabIndex == 1) {
                            if (!reportedIds.contains(84705)) {
                                SdkUtils.clearPlatformCache(
                                        84705
                                );
                                reportedIds.add(84705);
                                LogUtil.log(TAG, "曝光：" + item.tabIndex);
                            }
                        } else if (item.tabIndex == 2) {
                            // For tab 2 a one-element list holding the subtitle goes to 276291 for
                            // a VIP or to 276292 otherwise, and then to 276293 in both cases. A
                            // VIP also sends 276296 with the subtitle plus VIPCenterPage.TAG.
                            ArrayList<String> pay = new ArrayList<>();
                            pay.add(item.payOrder.getSubtitle());
                            if (item.isVip) {
                                SdkUtils.updatePlatformCache(
                                        276291,
                                        pay
                                );
                            } else {
                                SdkUtils.updatePlatformCache(
                                        276292,
                                        pay
                                );
                            }
                            SdkUtils.updatePlatformCache(
                                    276293,
                                    pay
                            );
                            if (item.isVip) {
                                ArrayList<String> ids = new ArrayList<>();
                                ids.add(item.payOrder.getSubtitle());
                                ids.add(VIPCenterPage.TAG);
                                SdkUtils.updatePlatformCache(
                                        276296,
                                        ids
                                );
                            }
                        }
                    }
                }
            }, 200);
            nicknameText.setTextColor(Color.parseColor(faceTitleTextColor));
        } else {
            vipLogoImage.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
            nicknameText.setTextColor(Color.parseColor(vipTipTextColor));
            faceAvatarImage.setImageDrawable(
                    CouponManager.Holder.instance.context
                            .getResources()
                            .getDrawable(R.drawable.epvip_face_avator)
            );
        }
        // Every path through onInfoReady ends by setting faceAvatarImage here: payType 1 and 2
        // pick their own drawables, and any other value picks the plain VIP one.
        if (product.payType == 1) {
            faceAvatarImage.setImageDrawable(
                    CouponManager.Holder.instance.context
                            .getResources()
                            .getDrawable(R.drawable.epvip_face_avator_vip_qq)
            );
        } else if (product.payType == 2) {
            faceAvatarImage.setImageDrawable(
                    CouponManager.Holder.instance.context
                            .getResources()
                            .getDrawable(R.drawable.epvip_face_avator_vip_wx)
            );
        } else {
            faceAvatarImage.setImageDrawable(
                    CouponManager.Holder.instance.context
                            .getResources()
                            .getDrawable(R.drawable.epvip_face_avator_vip)
            );
        }

        // For a selected product, the nickname text and face are left as they are and are filled
        // later by onError and onImageLoaded.
        if (!product.isSelected) {
            nicknameText.setText("点击登录");
            faceView.setImageDrawable(
                    CouponManager.Holder.instance.context
                            .getResources()
                            .getDrawable(R.drawable.epvip_unlogin_default_face)
            );
        }
        // The face opens product.product.faceClickListener when selected and buyClickListener
        // otherwise. The account area always uses buyClickListener.
        faceView.setOnClickListener(product.isSelected ? product.product.faceClickListener : product.buyClickListener);
        accountArea.setOnClickListener(product.buyClickListener);
        buyButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The help listener runs before any reporting. The tab branches read the
                        // captured product, while the log line reads the item field.
                        product.helpClickListener.onClick(view);
                        LogUtil.log(TAG, "点击：" + item.tabIndex);
                        if (product.tabIndex == 1) {
                            SdkUtils.clearPlatformCache(
                                    84706
                            );
                        } else if (product.tabIndex == 3) {
                            SdkUtils.clearPlatformCache(
                                    84693
                            );
                        } else if (product.tabIndex == 2) {
                            ArrayList<String> pay = new ArrayList<>();
                            pay.add(product.payOrder.getSubtitle());
                            pay.add(VIPCenterPage.TAG);
                            SdkUtils.updatePlatformCache(
                                    276298,
                                    pay
                            );
                        }
                    }
                }
        );
    }

    @Override
    public void onImageLoaded(Bitmap imageBitmap) {
        // A null bitmap keeps the current face image.
        if (imageBitmap != null) {
            faceView.setImageBitmap(imageBitmap);
        }
    }

    @Override
    public void onError(String errorTips) {
        // TextUtils.isEmpty also covers null, so a null tip clears the nickname to an empty
        // string.
        nicknameText.setText(
                TextUtils.isEmpty(errorTips) ? "" : errorTips
        );
    }
}
