/*
 * Builds the VIP center's card rows and keeps them in step with the account's membership. refresh
 * reads the main account and gets two default rows from buildCards. When the account is logged in,
 * it queries member info and lets fillCardStatus set badges, flags and expiry labels. It then
 * posts the cards to the page through MainThread.mainHandler, along with the privilege-pack list
 * when flag bit 4 is set. callback, when set, hears about dismissal and about the member info
 * used. The page must be a VIPCenterPage, since every post casts it.
 */
package app.ui.vipcenter.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.vip.model.SdkUtils;
import app.vip.model.SvipInfo;
import app.vip.model.VipInfo;
import app.vip.model.VipPlusInfo;
import app.coupon.CouponManager;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import app.vipcenter.util.MainThread;
import app.vipcenter.page.RefreshTabsRunnable;
import app.vipcenter.page.UpdateBitmapRunnable;
import app.vipcenter.page.UpdateListRunnable;
import app.vipcenter.page.UpdateTitleRunnable;
import app.vipcenter.page.VipListener;
import app.vipcenter.page.VipPageComponents;
import app.vip.privilege.product.ProductSelectState;

import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;
import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vipui.api.page.VIPCenterPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.vip.protocol.VipCacheHelper;
import app.vip.protocol.VipService;

public class VipCenterPresenter {

    public PageHost page;                                  // 关联页面
    public VipListener callback;                           // 状态回调

    /**
     * Bits 1 and 4 feed the member query, and bit 4 also gates the privilege-pack fetch. 6 is
     * binary 110, so bit 1 is off and bit 4 is on.
     */
    public int flags = 6;     // 查询标志

    public VipCenterPresenter(PageHost page) {
        this.page = page;
    }

    // 构建卡片数据
    public final List<CardItem> buildCards(VipPageComponents components, MainAccountInfo account, boolean cached) {
        // Row1 pairs tab 1 (primary face, header panel) with tab 3 (tertiary face, footer panel).
        // Row2 holds tab 2 (secondary face, content panel) and has no secondary card. Every card
        // starts with the not-opened label until fillCardStatus overwrites it.
        CardItem row1 = new CardItem();
        row1.selected = false;
        row1.kind = components.topBar.primaryFace.iconResId;
        row1.title = components.topBar.primaryFace.text;
        row1.level = components.topBar.mode;

        row1.primaryCard = new ProductSelectState();
        row1.primaryCard.tabIndex = 1;
        row1.primaryCard.product = components.topBar.primaryFace;
        // The header and footer panels may be null and are then skipped. The content panel for
        // row2 is read without a check, so it must be present.
        if (components.productPanel.headerPanel != null) {
            row1.primaryCard.count = components.productPanel.headerPanel.index;
            row1.primaryCard.pageState = components.productPanel.headerPanel;
        }
        // Starts payment on the shared product view; refresh clears this listener for logged-in
        // users.
        row1.primaryCard.buyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                components.productPanel.productView.onPayStart();
            }
        };
        row1.primaryCard.source = "未开通";
        row1.primaryCard.payOrder = components.productPanel.productView;

        row1.secondaryCard = new ProductSelectState();
        row1.secondaryCard.tabIndex = 3;
        row1.secondaryCard.product = components.topBar.tertiaryFace;
        if (components.productPanel.footerPanel != null) {
            row1.secondaryCard.count = components.productPanel.footerPanel.index;
            row1.secondaryCard.pageState = components.productPanel.footerPanel;
        }
        row1.secondaryCard.source = "未开通";
        row1.secondaryCard.buyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 此入口未启用，点击即抛出空指针异常
                throw new NullPointerException();
            }
        };
        row1.secondaryCard.payOrder = null;

        // 构建第二行卡片
        CardItem row2 = new CardItem();

        // Only row2 starts out selected.
        row2.selected = true;
        row2.level = components.topBar.mode;
        row2.kind = components.topBar.secondaryFace.iconResId;
        row2.title = components.topBar.secondaryFace.text;

        row2.primaryCard = new ProductSelectState();
        row2.primaryCard.tabIndex = 2;
        row2.primaryCard.product = components.topBar.secondaryFace;
        row2.primaryCard.count = components.productPanel.contentPanel.index;
        row2.primaryCard.source = "未开通";
        row2.primaryCard.buyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 此入口未启用，点击即抛出空指针异常
                throw new NullPointerException();
            }
        };
        row2.primaryCard.payOrder = null;
        row2.primaryCard.pageState = components.productPanel.contentPanel;

        List<CardItem> list = new ArrayList<CardItem>();
        list.add(row1);
        list.add(row2);

        // When logged out, only onDismiss fires and the cards keep their defaults. When logged in,
        // all three cards are marked selected. Only when cached is true are they also filled from
        // the cached VipInfo, which is then passed to onItemSelected.
        if (!isLoggedIn(account)) {
            if (callback != null) {
                callback.onDismiss();
            }
        } else {
            row1.primaryCard.isSelected = true;
            row1.secondaryCard.isSelected = true;
            row2.primaryCard.isSelected = true;

            if (cached) {
                // 使用缓存的会员信息更新卡片状态
                VipInfo info = VipCacheHelper.getCachedVipInfo(account);
                fillCardStatus(info, row1, row2, components);
                if (callback != null) {
                    callback.onItemSelected(info);
                }
            }
        }

        row1.primaryCard.helpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog for tab 1 opens only while the product view reports loading;
                // otherwise the click does nothing.
                if (!components.productPanel.productView.isLoading()) {
                    return;
                }
                ((VIPCenterPage)page).showProductSelectDialog(1, components.productPanel.productView);
            }
        };
        row1.secondaryCard.helpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 此入口未启用，点击即抛出空指针异常
                throw new NullPointerException();
            }
        };

        row2.primaryCard.helpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 此入口未启用，点击即抛出空指针异常
                throw new NullPointerException();
            }
        };

        return list;
    }

    /**
     * Either of the two accounts, or a non-empty accountKey, counts as logged in.
     */
    public final boolean isLoggedIn(MainAccountInfo account) {
        // A null account counts as logged out; otherwise any one of the three credentials is
        // enough.
        return account != null
                && (account.primaryAccount != null || account.secondaryAccount != null || !TextUtils.isEmpty(account.accountKey));
    }

    // 根据会员信息更新卡片状态
    public final void fillCardStatus(VipInfo info, CardItem row1, CardItem row2, final VipPageComponents components) {
        // 主会员状态
        boolean vip = info != null && info.memberStatus == 1;
        // Member status 1 marks an active VIP. That one flag sets the badge on all three cards:
        // here, and below for row2's primary and row1's secondary. Example: null info gives vip
        // false, and with no plus or svip entry either, every label becomes the not-opened text.
        row1.primaryCard.showBadge = vip;
        if (vip) {
            // expireTime is in seconds. Both primary cards get the same buy account type.
            row1.primaryCard.startTime = info.expireTime;
            row1.primaryCard.source = formatExpireDate(info.expireTime);
            row1.primaryCard.payType = info.buyAccountType;
            row2.primaryCard.payType = row1.primaryCard.payType;
        } else {
            // An expiry time above 0 without active status shows the expired label; 0 or no info
            // shows not-opened.
            if (info != null && info.expireTime > 0) {
                row1.primaryCard.source = "已过期";
            } else {
                row1.primaryCard.source = "未开通";
            }
        }

        // 取第一条 plus 会员信息
        VipPlusInfo plusInfo = null;
        // Only the first plus entry counts, and its active status is 2, unlike 1 for VIP and svip.
        if (info != null && info.vipPlusInfoList != null && info.vipPlusInfoList.size() > 0) {
            plusInfo = info.vipPlusInfoList.get(0);
        }
        boolean plus = plusInfo != null && plusInfo.memberStatus == 2;

        row2.primaryCard.showBadge = vip;
        // The plus flag sets isVip on both primary cards and on row1's secondary card.
        row2.primaryCard.isVip = plus;
        row1.primaryCard.isVip = plus;

        if (plus ) {
            row2.primaryCard.startTime = plusInfo.expireTime;
            row2.primaryCard.source = formatExpireDate(plusInfo.expireTime);
        } else {
            if (plusInfo != null && plusInfo.expireTime > 0) {
                row2.primaryCard.source = "已过期";
            } else {
                row2.primaryCard.source = "未开通";
            }
        }

        // 取第一条 svip 会员信息
        SvipInfo svipInfo = null;
        if (info != null && info.sVipInfoList != null && info.sVipInfoList.size() > 0) {
            svipInfo = info.sVipInfoList.get(0);
        }
        // An active svip only sets isPaying on row1's secondary card and drives that card's label.
        boolean svip = svipInfo != null && svipInfo.memberStatus == 1;

        row1.secondaryCard.showBadge = vip;
        row1.secondaryCard.isVip = plus;
        row1.secondaryCard.isPaying = svip;

        if (svip) {
            row1.secondaryCard.startTime = svipInfo.expireTime;
            row1.secondaryCard.source = formatExpireDate(svipInfo.expireTime);
        } else {
            if (svipInfo != null && svipInfo.expireTime > 0) {
                row1.secondaryCard.source = "已过期";
            } else {
                row1.secondaryCard.source = "未开通";
            }
        }
    }

    // 根据新的视图刷新列表
    public void refresh(VipPageComponents view) {
        // Every page update here is posted to the main handler, while the queries run on the
        // calling thread.
        final VipPageComponents uiview = view;		// 此过程中，此值固定

        final MainAccountInfo account = SdkUtils.getMainAccountInfo();
        // cached is false, so the rows start from defaults and, when logged in, are filled from
        // the fresh query below. A logged-out account gets onDismiss, and the default rows are
        // still posted.
        final List<CardItem> cards = buildCards(uiview, account, false);

        CardItem vipCard = cards.get(0);
        CardItem svipCard = cards.get(1);

        boolean loggedIn = isLoggedIn(account);
        if (loggedIn) {
            VipInfo coupon = null;

            if (uiview.panelProvider != null && uiview.panelProvider.createPanel() != null) {
                MainThread.mainHandler.post(new UpdateTitleRunnable((VIPCenterPage)page, null));
                if (!TextUtils.isEmpty(null)) {
                    Bitmap bitmap = TextUtils.isEmpty(null) ? null : ServiceLocator.getService(BitmapSource.class).load(Uri.parse(null)).get();
                    MainThread.mainHandler.post(new UpdateBitmapRunnable((VIPCenterPage)page, bitmap));
                }
            }

            // Logged-in users see all three cards selected with no buy listener, which drops the
            // payment handler that buildCards set.
            vipCard.primaryCard.isSelected = true;
            vipCard.primaryCard.buyClickListener = null;
            vipCard.secondaryCard.isSelected = true;
            vipCard.secondaryCard.buyClickListener = null;
            svipCard.primaryCard.isSelected = true;
            svipCard.primaryCard.buyClickListener = null;

            // The host config has no invited-user count, so none is sent.
            coupon = VipService.queryVipInfo(true, (flags & 1) > 0, (flags & 4) > 0, 0, account);

            // A null result, or any result other than 0 and -1004, falls back to
            // SdkUtils.getDefaultInstance(). onItemDeselected and fillCardStatus then get that
            // default instance.
            if (coupon == null || (coupon.result != 0 && coupon.result != -1004)) {
                coupon = SdkUtils.getDefaultInstance();
            }
            if (callback != null) {
                callback.onItemDeselected(coupon);
            }

            // 根据查询结果更新卡片状态
            fillCardStatus(coupon, vipCard, svipCard, uiview);
        }

        // 在主线程刷新卡片列表
        MainThread.mainHandler.post(new RefreshTabsRunnable((VIPCenterPage)page, cards, false));

        // 获取权益包列表
        if ((flags & 4) > 0) {
            // Fetched on the calling thread for the configured scene id, then posted to the page.
            List<PrivilegePack> list = SdkUtils.getRightPacks(CouponManager.Holder.instance.config.getSceneId(), 0);
            MainThread.mainHandler.post(new UpdateListRunnable((VIPCenterPage)page, list));
        }
    }

    // 格式化有效期
    public static String formatExpireDate(long expires) {
        // expires is in seconds and is scaled to milliseconds. The fixed GMT+08 zone keeps the
        // date independent of the device zone. Example: 0 becomes the label followed by
        // 1970/01/01, since midnight UTC is 08:00 in that zone. A new formatter per call avoids
        // sharing a SimpleDateFormat between threads.
        StringBuilder builder = new StringBuilder();
        builder.append("有效期至");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        TimeZone zone = TimeZone.getTimeZone("GMT+08");
        formatter.setTimeZone(zone);
        Date date = new Date(expires*1000);
        builder.append(formatter.format(date));
        return builder.toString();
    }

}
