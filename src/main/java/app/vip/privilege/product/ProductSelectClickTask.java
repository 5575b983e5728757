/*
 * Runs a pay attempt for the product selected in a ProductSelectView. It binds an empty pay
 * callback, reads the selected product and reports the click. Then, on the view's popup
 * PayContext, it debounces, reports the launch, checks the client app, pay type and login, and
 * picks the account. Finally it asks PayService for a pay token and hands the result to
 * PayTokenCallback. Progress such as start time, serial id, source, account, product and coupons
 * is kept in that shared context. Each pass that reaches the popup installs a new flow listener
 * for this product.
 */
package app.vip.privilege.product;

import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;
import com.tencent.ep.vipui.api.view.ProductSelectView;
import com.tencent.ep.vipui.api.view.PayListenerWrapper;

import app.vip.model.SdkUtils;
import app.event.listener.AppLifecycleListener;
import app.coupon.model.CouponItem;
import app.vipcenter.product.ProductPageModel;
import app.vipcenter.product.ProductPageView;
import app.vipcenter.product.ProductPopupHolder;
import app.product.ProductInfo;
import service.ServiceLocator;
import sdk.common.adapt.service.ReportLogService;
import sdk.common.adapt.service.pay.PayService;
import app.util.AppUtils;
import app.vip.pay.MainHandler;
import app.vip.pay.PayContext;
import app.vip.pay.PrivilegeUtil;
import app.vip.pay.PayTokenCallback;
import app.vip.pay.QqMissingToast;
import app.vip.pay.WechatMissingToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 产品选择点击处理任务
 */
public class ProductSelectClickTask implements Runnable {
    public final ProductSelectView productView;

    public ProductSelectClickTask(ProductSelectView productView) {
        this.productView = productView;
    }

    @Override
    public void run() {
        ProductPageModel payListener = productView.payListener;
        // This empty callback is bound to the page before the selection check, so it is installed
        // even when no product is selected.
        final ProductPageView.PayCallback listener = new ProductPageView.PayCallback() {};

        payListener.bindCallback(listener);

        // With no selected product the task ends after binding the callback: nothing is reported
        // and no pay starts.
        final ProductInfo goodInfo = productView.adapter.getSelectedItem();

        if (goodInfo == null) {
            return;
        }


        // Click report payload, in order: source, product id, view location.
        ArrayList<String> itemId = new ArrayList<>();
        itemId.add(((PayListenerWrapper) productView.payListener).getSource());
        itemId.add(goodInfo.mProduct);
        itemId.add(productView.viewLocation);

        // Page modes 1, 2 and 3 each update their own key, and modes 1 and 3 also clear another
        // key; other modes report nothing.
        if (((PayListenerWrapper) productView.payListener).getPageMode() == 2) {
            SdkUtils.updatePlatformCache(276300, itemId);
        } else if (((PayListenerWrapper) productView.payListener).getPageMode() == 1) {
            SdkUtils.updatePlatformCache(275571, itemId);
            SdkUtils.clearPlatformCache(84709);
        } else if(((PayListenerWrapper) productView.payListener).getPageMode() == 3){
            SdkUtils.updatePlatformCache(84386,  itemId);
            SdkUtils.clearPlatformCache(84696);
        }

        // Unless both the popup holder and the page listener exist, the click stops here, with no
        // pay attempt and no flow listener.
        if (productView.payHelper != null && productView.payListener != null) {
            // Holds at most one coupon: the one the coupon dialog stored for this product. A
            // stored null or a missing entry gives an empty list.
            ArrayList<CouponItem> couponItems = new ArrayList<>();
            final CouponItem state = productView.productStates.get(goodInfo.mProduct);
            if (state != null) {
                couponItems.add(state);
            }

            ProductPopupHolder payHelper = productView.payHelper;
            // wxSelected picks the client: "wechat" when true, otherwise "mqq".
            String clientType = productView.wxSelected ? "wechat" : "mqq";
            ProductPageModel listener2 = productView.payListener;
            PayContext sdkHelper = payHelper.popup;
            // Throws NullPointerException when the holder has no PayContext, before any pay step
            // runs.
            Objects.requireNonNull(sdkHelper);
            // Leaving this block early still installs the flow listener below
            payFlow:
            if (listener2 != null && ((PayListenerWrapper) listener2).isLoading()) {
                // Clicks within 2 seconds of the previous one are ignored
                long currentTime = System.currentTimeMillis();
                // startTime is updated even for ignored clicks. So after a first click at 0 ms,
                // clicks at 1500 and 3000 ms are both ignored, since each is 1500 ms after the one
                // before.
                if (currentTime - sdkHelper.startTime < 2000) {
                    sdkHelper.startTime = currentTime;
                } else {
                    sdkHelper.startTime = currentTime;
                    // A fresh serial id for each accepted click ties together all events reported
                    // for this attempt.
                    sdkHelper.serialId = System.currentTimeMillis();
                    sdkHelper.source = ((PayListenerWrapper) listener2).getSource();
                    sdkHelper.pfExtra = ((PayListenerWrapper) listener2).getTitle();

                    // Launch report: a cache key with the event name, an event map with serial id,
                    // event, product and source, then a log line.
                    ArrayList<String> itemId2 = new ArrayList<>();
                    itemId2.add("lauchPay");
                    SdkUtils.updatePlatformCache(278076, itemId2);
                    HashMap<String, String> map = new HashMap<>();
                    AppUtils.putLongAndString(sdkHelper.serialId, map, "serialId", "event", "lauchPay");
                    map.put("product", goodInfo.mProduct);
                    map.put("source", ((PayListenerWrapper) listener2).getSource());
                    ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, map);
                    ServiceLocator.get(ReportLogService.class).report("VIP", "lauchPay");

                    // Continuous products need the chosen client app installed. If it is missing,
                    // a toast is posted, the miss is reported, and the flow breaks out before the
                    // pay type is read.
                    if (goodInfo.isContinuous) {
                        if (clientType != "mqq") {
                            if (clientType == "wechat" && !PrivilegeUtil.isAppInstalled(sdkHelper.activity, "com.tencent.mm")) {
                                WechatMissingToast toast = new WechatMissingToast(sdkHelper);
                                MainHandler.mainHandler.post(toast);

                                ArrayList<String> itemId3 = new ArrayList<>();
                                itemId3.add("WXnotinstall");
                                SdkUtils.updatePlatformCache(278076, itemId3);
                                HashMap<String, String> map2 = new HashMap<>();
                                AppUtils.putLongAndString(sdkHelper.serialId, map2, "serialId", "event", "WXnotinstall");
                                map2.put("product", goodInfo.mProduct);
                                map2.put("source", sdkHelper.source);
                                ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, map2);
                                break payFlow;
                            }
                        } else if (!PrivilegeUtil.isAppInstalled(sdkHelper.activity, "com.tencent.mobileqq")) {
                            QqMissingToast toast = new QqMissingToast(sdkHelper);
                            MainHandler.mainHandler.post(toast);
                            ArrayList<String> itemId3 = new ArrayList<>();
                            itemId3.add("QQnotinstall");
                            SdkUtils.updatePlatformCache(278076, itemId3);
                            HashMap<String, String> map2 = new HashMap<>();
                            AppUtils.putLongAndString(sdkHelper.serialId, map2, "serialId", "event", "QQnotinstall");
                            map2.put("product", goodInfo.mProduct);
                            map2.put("source", sdkHelper.source);
                            ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, map2);
                            break payFlow;
                        }
                    }

                    // Account type 3 needs an account type chosen first: the page's pay ends
                    // (onClose), and no payment is requested.
                    sdkHelper.payType = ((PayListenerWrapper) listener2).getMaxCount();
                    if (sdkHelper.payType == 3) {
                        ((PayListenerWrapper) listener2).onClose();

                        ArrayList<String> itemId3 = new ArrayList<>();
                        itemId3.add("PayNeedSelectAccountType");
                        SdkUtils.updatePlatformCache(278076, itemId3);
                        HashMap<String, String> map2 = new HashMap<>();
                        AppUtils.putLongAndString(sdkHelper.serialId, map2, "serialId", "event", "PayNeedSelectAccountType");
                        map2.put("product", goodInfo.mProduct);
                        map2.put("source", sdkHelper.source);
                        ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, map2);
                    } else {
                        // The account info is stored on the context even when it turns out not to
                        // be logged in.
                        MainAccountInfo mainAccount = SdkUtils.getMainAccountInfo();
                        sdkHelper.mainAccount = mainAccount;
                        // Counts as logged in when at least one of the WeChat or QQ accounts is
                        // present. Otherwise the page's pay ends without paying (login first).
                        boolean isLogin = mainAccount != null && (mainAccount.secondaryAccount != null || mainAccount.primaryAccount != null);
                        if (!isLogin) {
                            ((PayListenerWrapper) listener2).onClose();

                            ArrayList<String> itemId3 = new ArrayList<>();
                            itemId3.add("PayNeedLogin");
                            SdkUtils.updatePlatformCache(278076, itemId3);
                            HashMap<String, String> map2 = new HashMap<>();
                            AppUtils.putLongAndString(sdkHelper.serialId, map2, "serialId", "event", "PayNeedLogin");
                            map2.put("product", goodInfo.mProduct);
                            map2.put("source", sdkHelper.source);
                            ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, map2);
                        } else {
                            // Pay types 1 and 4 use the primary account and 2 the secondary; any
                            // other type leaves the account from an earlier attempt in place.
                            if (sdkHelper.payType == 4 || sdkHelper.payType == 1) {
                                sdkHelper.account = mainAccount.primaryAccount;
                                sdkHelper.lastProductKey = "qq";
                            } else if (sdkHelper.payType == 2) {
                                sdkHelper.account = mainAccount.secondaryAccount;
                                sdkHelper.lastProductKey = "wx";
                            }

                            // Client, product and coupons are kept on the shared context, which
                            // PayTokenCallback receives below.
                            sdkHelper.clientType = clientType;
                            sdkHelper.product = goodInfo;
                            sdkHelper.payItems = couponItems;

                            int requestType;
                            // Maps pay type to request type: 1 and 4 become 1, 2 stays 2, and
                            // others pass through, so 5 gives 5.
                            if (sdkHelper.payType == 4 || sdkHelper.payType == 1) {
                                requestType = 1;
                            } else if (sdkHelper.payType == 2) {
                                requestType = 2;
                            } else {
                                requestType = sdkHelper.payType;
                            }

                            // With no account for this pay type, the page's pay ends without
                            // requesting a token.
                            if (sdkHelper.account == null) {
                                ((PayListenerWrapper) listener2).onClose();
                            } else {
                                // Requests the token with the account id, pay type and derived
                                // request type; PayTokenCallback gets the context and page
                                // listener to continue.
                                ServiceLocator.get(PayService.class).requestToken(sdkHelper.account.accountId, sdkHelper.payType, requestType, true, new PayTokenCallback(sdkHelper, listener2));
                            }
                        }
                    }
                }
            }

            // The flow listener of this click is set on every pass through here, including ignored
            // double clicks.
            ProductPopupHolder productPopup2 = productView.payHelper;
            // Replaces the popup's flow listener with one bound to this task and product, so the
            // latest click's product wins.
            ProductPopupHolder.PayFlowListener flowListener = new PayResponseHandler.PayFlowListenerHolder(this, goodInfo);
            productPopup2.popup.flowListener = flowListener;
        }

    }
}
