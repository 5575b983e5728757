package app.vip.privilege.product;

import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;
import com.tencent.ep.vipui.api.view.ProductSelectView;
import com.tencent.ep.vipui.api.view.ProductSelectView.PayListenerWrapper;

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
        // This empty callback is set on the target before the selection check, so it is installed
        // even when no product is selected.
        final ProductPageView.PayCallback listener = new ProductPageView.PayCallback() {};

        ((PayListenerWrapper) payListener).target.setPayCallback(listener);

        final ProductInfo goodInfo = productView.adapter.getSelectedProduct();

        // With no product selected the click stops here: nothing is reported and no payment
        // starts.
        if (goodInfo == null) {
            return;
        }


        // Payload order: source, product id, view location.
        ArrayList<String> itemId = new ArrayList<>();
        itemId.add(((PayListenerWrapper) productView.payListener).getSource());
        itemId.add(goodInfo.mProduct);
        itemId.add(productView.viewLocation);

        // Page types 2, 1 and 3 report under different event ids, and types 1 and 3 also bump a
        // counter. Any other page type reports nothing.
        if (((PayListenerWrapper) productView.payListener).getPageType() == 2) {
            SdkUtils.updatePlatformCache(276300, itemId);
        } else if (((PayListenerWrapper) productView.payListener).getPageType() == 1) {
            SdkUtils.updatePlatformCache(275571, itemId);
            SdkUtils.clearPlatformCache(84709);
        } else if(((PayListenerWrapper) productView.payListener).getPageType() == 3){
            SdkUtils.updatePlatformCache(84386,  itemId);
            SdkUtils.clearPlatformCache(84696);
        }

        // The pay flow runs only when both the helper and the listener exist; otherwise the click
        // only reports.
        if (productView.payHelper != null && productView.payListener != null) {
            ArrayList<CouponItem> couponItems = new ArrayList<>();
            // At most one coupon, the one stored under this product id, goes to payment.
            final CouponItem state = productView.productStates.get(goodInfo.mProduct);
            if (state != null) {
                couponItems.add(state);
            }

            ProductPopupHolder payHelper = productView.payHelper;
            // The client follows the WeChat toggle alone; when it is off, QQ is used.
            String clientType = productView.wxSelected ? "wechat" : "mqq";
            ProductPageModel listener2 = productView.payListener;
            PayContext sdkHelper = payHelper.popup;
            // Fails fast with NullPointerException when the popup holds no pay context.
            Objects.requireNonNull(sdkHelper);
            // Leaving this block early still installs the flow listener below
            payFlow:
            if (listener2 != null && ((PayListenerWrapper) listener2).isPayEnabled()) {
                // Clicks within 2 seconds of the previous one are ignored
                long currentTime = System.currentTimeMillis();
                // The timestamp is refreshed even for ignored clicks. With taps at 0, 1.5 and 3.0
                // s, the second and third are both ignored, because 3.0 − 1.5 < 2.
                if (currentTime - sdkHelper.startTime < 2000) {
                    sdkHelper.startTime = currentTime;
                } else {
                    sdkHelper.startTime = currentTime;
                    // A fresh clock-based serial id tags every event of this attempt.
                    sdkHelper.serialId = System.currentTimeMillis();
                    sdkHelper.source = ((PayListenerWrapper) listener2).getSource();
                    sdkHelper.pfExtra = ((PayListenerWrapper) listener2).target.getPayExtra();

                    // Each pay step is reported twice: as event 278076 with the step name, and as
                    // lifecycle event 1000020 with serial id, product and source.
                    ArrayList<String> itemId2 = new ArrayList<>();
                    itemId2.add("lauchPay");
                    SdkUtils.updatePlatformCache(278076, itemId2);
                    HashMap<String, String> map = new HashMap<>();
                    AppUtils.putLongAndString(sdkHelper.serialId, map, "serialId", "event", "lauchPay");
                    map.put("product", goodInfo.mProduct);
                    map.put("source", ((PayListenerWrapper) listener2).getSource());
                    ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, map);
                    ServiceLocator.get(ReportLogService.class).report("VIP", "lauchPay");

                    // Installed-app checks apply only to continuous products; other products skip
                    // straight to the account step.
                    if (goodInfo.isContinuous) {
                        if (clientType != "mqq") {
                            // A missing client app shows a toast on the main thread, reports the
                            // step and abandons this attempt.
                            if (clientType == "wechat" && !PrivilegeUtil.isAppInstalled(sdkHelper.activity, "com.tencent.mm")) {
                                PayContext.WechatMissingToast toast = sdkHelper.new WechatMissingToast();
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
                            PayContext.QqMissingToast toast = sdkHelper.new QqMissingToast();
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

                    // For account type 3 the target is asked to select an account type, and no
                    // payment is requested.
                    sdkHelper.payType = ((PayListenerWrapper) listener2).getAccountType();
                    if (sdkHelper.payType == 3) {
                        ((PayListenerWrapper) listener2).target.selectAccountType();

                        ArrayList<String> itemId3 = new ArrayList<>();
                        itemId3.add("PayNeedSelectAccountType");
                        SdkUtils.updatePlatformCache(278076, itemId3);
                        HashMap<String, String> map2 = new HashMap<>();
                        AppUtils.putLongAndString(sdkHelper.serialId, map2, "serialId", "event", "PayNeedSelectAccountType");
                        map2.put("product", goodInfo.mProduct);
                        map2.put("source", sdkHelper.source);
                        ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, map2);
                    } else {
                        MainAccountInfo mainAccount = SdkUtils.getMainAccountInfo();
                        sdkHelper.mainAccount = mainAccount;
                        // Counts as logged in when at least one of the WeChat or QQ accounts is
                        // present. Otherwise login is requested instead of paying.
                        boolean isLogin = mainAccount != null && (mainAccount.wechatAccount != null || mainAccount.qqAccount != null);
                        if (!isLogin) {
                            ((PayListenerWrapper) listener2).target.login();

                            ArrayList<String> itemId3 = new ArrayList<>();
                            itemId3.add("PayNeedLogin");
                            SdkUtils.updatePlatformCache(278076, itemId3);
                            HashMap<String, String> map2 = new HashMap<>();
                            AppUtils.putLongAndString(sdkHelper.serialId, map2, "serialId", "event", "PayNeedLogin");
                            map2.put("product", goodInfo.mProduct);
                            map2.put("source", sdkHelper.source);
                            ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, map2);
                        } else {
                            // Types 1 and 4 pay with the QQ account and type 2 with WeChat. Any
                            // other type leaves the account and key as they were.
                            if (sdkHelper.payType == 4 || sdkHelper.payType == 1) {
                                sdkHelper.account = mainAccount.qqAccount;
                                sdkHelper.lastProductKey = "qq";
                            } else if (sdkHelper.payType == 2) {
                                sdkHelper.account = mainAccount.wechatAccount;
                                sdkHelper.lastProductKey = "wx";
                            }

                            sdkHelper.clientType = clientType;
                            sdkHelper.product = goodInfo;
                            sdkHelper.payItems = couponItems;

                            int requestType;
                            // Types 1 and 4 both map to request type 1 and type 2 stays 2. Other
                            // types pass through unchanged, so 5 stays 5.
                            if (sdkHelper.payType == 4 || sdkHelper.payType == 1) {
                                requestType = 1;
                            } else if (sdkHelper.payType == 2) {
                                requestType = 2;
                            } else {
                                requestType = sdkHelper.payType;
                            }

                            // The result returns through a PayTokenCallback bound to this
                            // listener.
                            ServiceLocator.get(PayService.class).requestPay(sdkHelper.account.accountId, sdkHelper.payType, requestType, true, sdkHelper.new PayTokenCallback(listener2));
                        }
                    }
                }
            }

            // An empty flow listener is set on every pass through here, including ignored double
            // clicks.
            ProductPopupHolder productPopup2 = productView.payHelper;
            ProductPopupHolder.PayFlowListener flowListener = new ProductPopupHolder.PayFlowListener() {};
            productPopup2.popup.flowListener = flowListener;
        }

    }
}
