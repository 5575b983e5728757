/*
 * Continues a payment once a token request returns. On success it stores the token, re-matches the
 * product when its meal type differs from lastProductKey, and posts the rest to
 * MainHandler.mainHandler. If the agreement checkbox is unchecked, that posted step shows a tip
 * popup and pays nothing. Otherwise it initialises Midas and either launches a native subscribe
 * pay answered by MidasPayCallback for non-continuous products, or builds an H5 subscribe URL,
 * reports its parsed parameters and opens it in an H5 activity. Both paths then send page-mode
 * reports, notify the flow listener and refresh the pay callback, while a failed token result
 * cancels the pay instead.
 */
package app.vip.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.ep.common.adapt.iservice.account.AccountInfo;
import com.tencent.ep.vip.R;
import com.tencent.ep.vip.impl.VIPInnerH5Activity;
import com.tencent.ep.vipui.api.view.ProductSelectView;
import com.tencent.ep.vipui.api.view.PayListenerWrapper;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

import app.vip.model.SdkUtils;
import app.event.listener.AppLifecycleListener;
import service.ServiceLocator;
import sdk.common.adapt.service.pay.TokenCallback;
import sdk.common.adapt.service.ReportLogService;
import app.coupon.CouponManager;
import app.vipcenter.product.ProductPageModel;
import app.vipcenter.product.ProductPopupHolder;
import app.product.ProductInfo;
import app.vip.privilege.product.PayResponseHandler;
import app.vip.privilege.product.PopupDismissListener;
import app.util.AppUtils;

import java.net.URL;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTokenCallback implements TokenCallback {

    /**
     * token and product are set on it here before the posted Runnable reads them.
     */
    public final PayContext owner;
    /**
     * Cast to PayListenerWrapper for its page mode, owner view and payCallback; passed uncast to
     * MidasPayCallback as its session.
     */
    public final ProductPageModel selectCallback;

    public PayTokenCallback(PayContext owner, ProductPageModel selectCallback) {
        this.owner = owner;
        this.selectCallback = selectCallback;
    }

    @Override
    public void onResult(int i, String s, int i1, ArrayList<Bundle> arrayList) {
        // Success needs code 0 and at least one bundle; only the first bundle is read, for
        // token_value.
        if (i == 0 && arrayList.size() > 0) {
            Bundle bundle = arrayList.get(0);
            owner.token = bundle.getString("token_value");
            // 商品变更时重新匹配同规格的商品
            if (!owner.product.mealType.equals(owner.lastProductKey)) {
                // The first product from SdkUtils.getVipProducts with equal month, isContinuous
                // and isAutoRenew replaces owner.product; with no match the old product stays. A
                // null lastProductKey counts as a change.
                List<ProductInfo> products = SdkUtils.getVipProducts(((PayListenerWrapper) selectCallback).getPageMode(), owner.payType);
                for (ProductInfo product : products) {
                    if (owner.product.month == product.month &&
                            owner.product.isContinuous == product.isContinuous &&
                            owner.product.isAutoRenew == product.isAutoRenew) {
                        owner.product = product;
                        break;
                    }
                }
            }
            // Everything after this runs later as a Runnable on MainHandler.mainHandler, so
            // onResult returns before the checkbox check, Midas init or H5 launch, and they see
            // owner as it is at run time.
            MainHandler.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 未勾选协议时弹出提示
                    if (!((((PayListenerWrapper) selectCallback).owner).dealCheckBox.isChecked())) {
                        // The tip is shown only while the owner view is visible; visible or not,
                        // the return below ends the run without paying, reporting or refreshing.
                        final PayListenerWrapper wrapper = (PayListenerWrapper) selectCallback;
                        int visibility = wrapper.owner.getVisibility();
                        if (visibility == View.VISIBLE) {
                            View tipsLayout = LayoutInflater.from(CouponManager.Holder.instance.resolveContext(wrapper.owner.context))
                                    .inflate(R.layout.epvip_deal_check_tips, null);
                            TextView dealTipsText = tipsLayout.findViewById(R.id.deal_tips_text);
                            dealTipsText.setText("请勾选并阅读协议");
                            // -2 is WRAP_CONTENT for both sides; the window is created focusable
                            // and then set non-focusable, with outside touches allowed.
                            wrapper.owner.popupWindow = new PopupWindow(tipsLayout, -2, -2, true);
                            wrapper.owner.popupWindow.setOutsideTouchable(true);
                            wrapper.owner.popupWindow.setFocusable(false);
                            // Measuring with UNSPECIFIED gives the tip's height before it is
                            // shown, so it can sit above the checkbox: y is the checkbox top in
                            // the window minus that height minus 6dp, e.g. 800 - 60 - 18 = 722 at
                            // 3x density.
                            tipsLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            tipsLayout.getMeasuredWidth();
                            int viewHeight = tipsLayout.getMeasuredHeight();
                            int[] location = new int[2];
                            wrapper.owner.dealCheckBox.getLocationInWindow(location);
                            wrapper.owner.popupWindow.showAtLocation(
                                    wrapper.owner.dealCheckBox,
                                    Gravity.NO_GRAVITY,
                                    location[0],
                                    location[1] - viewHeight - SdkUtils.dpToPx(wrapper.owner.context, 6.0F));
                            wrapper.owner.popupWindow.setOnDismissListener(new PopupDismissListener(wrapper));

                            SdkUtils.clearPlatformCache(279204);
                            wrapper.owner.getViewTreeObserver().addOnGlobalLayoutListener(wrapper.owner.layoutListener);
                        }
                        return;
                    }
                    PayContext payContext = owner;
                    ProductInfo productInfo = payContext.product;

                    // The initMidas step goes to the shared 278076 marker and to lifecycle event
                    // 1000020, the same ids MidasPayCallback uses for its own steps.
                    ArrayList<String> reportItems = new ArrayList<>();
                    reportItems.add("initMidas");
                    SdkUtils.updatePlatformCache(278076, reportItems);

                    HashMap<String, String> bundle = new HashMap<>();
                    AppUtils.putLongAndString(owner.serialId, bundle, "serialId", "event", "initMidas");
                    bundle.put("product", productInfo.mProduct);
                    bundle.put("source", owner.source);
                    ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, bundle);

                    ServiceLocator.get(ReportLogService.class).report("VIP", "initMidas");
                    // The init request uses the account openId, the fresh token as openKey and the
                    // product's mOffer as offerId.
                    APMidasBaseRequest request = new APMidasGameRequest();
                    request.openId = payContext.account.openId;
                    request.openKey = payContext.token;
                    request.offerId = productInfo.mOffer;

                    // payType 1, 4 and 2 each pick a sessionId and sessionType pair; any other
                    // value leaves both at the request's defaults. The subscribe request and the
                    // H5 URL repeat this mapping, so a new pay type has to be added in all three.
                    int payType = payContext.payType;
                    if (payType == 1) {
                        request.sessionId = "openid";
                        request.sessionType = "kp_actoken";
                    } else if (payType == 4) {
                        request.sessionId = "uin";
                        request.sessionType = "skey";
                    } else if (payType == 2) {
                        request.sessionId = "hy_gameid";
                        request.sessionType = "wc_actoken";
                    }
                    // pf comes from SourceTagBuilder with the same source, payType and pfExtra in
                    // the init request, the subscribe request and the H5 URL, so all three carry
                    // one pf.
                    request.pf = SourceTagBuilder.buildSourceTag(payContext.source, payType, payContext.pfExtra);
                    request.pfKey = "pfkey";
                    request.reserv = "wechatSignVersion=v2&&0&https&enableX5=1";
                    CouponManager couponManager = CouponManager.Holder.instance;
                    // couponManager.initialized selects the test environment here and also adds
                    // sandbox=1 to the H5 URL; otherwise release is used and no sandbox pair is
                    // added.
                    String env = "release";
                    if (couponManager.initialized) {
                        env = "test";
                    }
                    APMidasPayAPI.setEnv(env);
                    APMidasPayAPI.setLogEnable(false);
                    // Init runs before the branch, for both the native and the H5 path.
                    APMidasPayAPI.init(payContext.activity, request);
                    // activity2 and info re-read owner and its product at run time; info is the
                    // product handed to MidasPayCallback.
                    PayContext activity2 = owner;
                    ProductInfo info = activity2.product;
                    // Non-continuous products pay natively through a subscribe request; continuous
                    // ones go to the H5 subscribe page.
                    if (!info.isContinuous) {
                        ServiceLocator.get(ReportLogService.class).report("VIP", "doLauchPay");
                        // The subscribe request repeats the init request's openId, token, offerId,
                        // session mapping and pf, adding service code, name and product id from
                        // info.
                        APMidasSubscribeRequest subscribeRequest = new APMidasSubscribeRequest();
                        subscribeRequest.offerId = info.mOffer;
                        subscribeRequest.openId = activity2.account.openId;
                        subscribeRequest.openKey = activity2.token;
                        int payType2 = activity2.payType;
                        if (payType2 == 1) {
                            subscribeRequest.sessionId = "openid";
                            subscribeRequest.sessionType = "kp_actoken";
                        } else if (payType2 == 4) {
                            subscribeRequest.sessionId = "uin";
                            subscribeRequest.sessionType = "skey";
                        } else if (payType2 == 2) {
                            subscribeRequest.sessionId = "hy_gameid";
                            subscribeRequest.sessionType = "wc_actoken";
                        }
                        subscribeRequest.pf = SourceTagBuilder.buildSourceTag(activity2.source, payType2, activity2.pfExtra);
                        subscribeRequest.pfKey = "pfKey";
                        subscribeRequest.acctType = "common";
                        subscribeRequest.saveValue = "1";
                        subscribeRequest.isCanChange = false;
                        subscribeRequest.resId = 0;
                        subscribeRequest.serviceCode = info.mService;
                        subscribeRequest.serviceName = info.name;
                        subscribeRequest.productId = info.mProduct;
                        subscribeRequest.gameLogo = 0;
                        subscribeRequest.extendInfo.isShowNum = false;
                        subscribeRequest.extendInfo.isShowListOtherNum = false;
                        subscribeRequest.remark = AppUtils.concatStrings(activity2.source, "buySubscribe");

                        // The result arrives in a new MidasPayCallback bound to this context, the
                        // page model and info.
                        APMidasPayAPI.launchPay(activity2.activity, subscribeRequest, new MidasPayCallback(activity2, selectCallback, info));
                        // Report params are copied field by field from the subscribe request after
                        // launch, so the report records exactly what was sent.
                        PayReportParams params = new PayReportParams();

                        params.appId = subscribeRequest.offerId;
                        params.openId = subscribeRequest.openId;
                        params.openKey = subscribeRequest.openKey;
                        params.sessionId = subscribeRequest.sessionId;
                        params.sessionType = subscribeRequest.sessionType;
                        params.pf = subscribeRequest.pf;
                        params.pfKey = subscribeRequest.pfKey;
                        params.acctType = subscribeRequest.acctType;
                        params.saveValue = subscribeRequest.saveValue;
                        params.isCanChange = subscribeRequest.isCanChange;
                        params.serviceCode = subscribeRequest.serviceCode;
                        params.serviceName = subscribeRequest.serviceName;
                        params.productId = subscribeRequest.productId;
                        params.remark = subscribeRequest.remark;

                        ReportSender.sendReportData(params);

                        ArrayList<String> reportItems2 = new ArrayList<>();
                        reportItems2.add("startpaybynative");
                        SdkUtils.updatePlatformCache(278076, reportItems2);

                        HashMap<String, String> bundle2 = new HashMap<>();
                        AppUtils.putLongAndString(owner.serialId, bundle2, "serialId", "event", "startpaybynative");
                        bundle2.put("product", owner.product.mProduct);
                        bundle2.put("source", owner.source);
                        ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, bundle2);
                    } else {
                        PayContext context1 = owner;
                        // The H5 activity class comes from the coupon config, falling back to
                        // VIPInnerH5Activity when none is set.
                        Class<?> h5 = couponManager.config.getActivityClass();
                        if (h5 == null) {
                            h5 = VIPInnerH5Activity.class;
                        }
                        Intent intent = new Intent(new Intent(owner.activity, h5));
                        PayContext payContext2 = owner;
                        ProductInfo info3 = payContext2.product;
                        ServiceLocator.get(ReportLogService.class).report("VIP", "generateConMonthUrl");
                        // Every pair ends with & except pre_contract, which comes last. Values are
                        // appended without encoding, except service_name, which is URL-encoded.
                        // For payType 1 or 4 the query starts
                        // "m=buy&c=qqsubscribe&service=".
                        StringBuilder builder = new StringBuilder("https://pay.qq.com/h5/index.shtml?");
                        // Pairs come in a fixed order: m, c, service, service_name, optional
                        // sandbox, pf, sdkpay, appid, continousmonth, optional
                        // continuous_month_type, ru, optional session pair, wxAppid2, openid,
                        // openkey, optional cmn and client, optional groupid, then pre_contract.
                        builder.append("m=");
                        builder.append("buy");
                        builder.append("&");
                        builder.append("c=");

                        // payType 1 or 4 uses qqsubscribe; every other type, 2 included, uses
                        // subscribe.
                        int payType3 = payContext2.payType;
                        String buyPost;
                        if (payType3 == 4 || payType3 == 1) {
                            buyPost = "qqsubscribe";
                        } else {
                            buyPost = "subscribe";
                        }
                        builder.append(buyPost);
                        builder.append("&");
                        builder.append("service=");
                        builder.append(info3.mService);
                        builder.append("&");
                        builder.append("service_name=");
                        // Only the product name is URL-encoded; the parse below decodes it back,
                        // so the report gets the original name.
                        builder.append(encodeQueryValue(info3.name));
                        builder.append("&");
                        if (couponManager.initialized) {
                            builder.append("sandbox=");
                            builder.append(1);
                            builder.append("&");
                        }
                        builder.append("pf=");
                        builder.append(SourceTagBuilder.buildSourceTag(payContext2.source, payContext2.payType, payContext2.pfExtra));
                        builder.append("&");
                        builder.append("sdkpay=");
                        builder.append(1);
                        builder.append("&");
                        builder.append("appid=");
                        builder.append(info3.mOffer);
                        builder.append("&");
                        builder.append("continousmonth=");
                        builder.append(1);
                        builder.append("&");

                        // Only month 3 or 12 adds continuous_month_type; e.g. a 6-month product
                        // adds none and its report field stays null.
                        int monthType = info3.month;
                        if (monthType == 3) {
                            builder.append("continuous_month_type=");
                            builder.append("3m");
                            builder.append("&");
                        } else if (monthType == 12) {
                            builder.append("continuous_month_type=");
                            builder.append("12m");
                            builder.append("&");
                        }

                        if (couponManager.initialized) {
                            builder.append("ru=");
                            builder.append("https%3a%2f%2fm.qq.com%2fdofinishme");
                            builder.append("&");
                        } else {
                            builder.append("ru=");
                            builder.append("https%3a%2f%2fm.qq.com%2fdofinishme");
                            builder.append("&");
                        }

                        // Same session mapping as the requests above; an unmapped payType adds
                        // neither pair, leaving sessionId and sessionType null in the report.
                        int payType4 = payContext2.payType;
                        if (payType4 == 1) {
                            builder.append("sessionid=");
                            builder.append("openid");
                            builder.append("&");
                            builder.append("sessiontype=");
                            builder.append("kp_actoken");
                            builder.append("&");
                        } else if (payType4 == 4) {
                            builder.append("sessionid=");
                            builder.append("uin");
                            builder.append("&");
                            builder.append("sessiontype=");
                            builder.append("skey");
                            builder.append("&");
                        } else if (payType4 == 2) {
                            builder.append("sessionid=");
                            builder.append("hy_gameid");
                            builder.append("&");
                            builder.append("sessiontype=");
                            builder.append("wc_actoken");
                            builder.append("&");
                        }
                        builder.append("wxAppid2=");
                        builder.append(couponManager.config.getAppId());
                        builder.append("&");
                        builder.append("openid=");
                        builder.append(payContext2.account.openId);
                        builder.append("&");
                        // The token is appended raw; if it is empty the pair reads openkey= and
                        // the parse below drops it, so openKey is reported as null.
                        builder.append("openkey=");
                        builder.append(payContext2.token);
                        builder.append("&");
                        // cmn=1 and client are added only for a non-empty clientType, which also
                        // decides the reported cmn: 1 with it, 0 without.
                        if (!payContext2.clientType.equals("")) {
                            builder.append("cmn=");
                            builder.append(1);
                            builder.append("&");
                            builder.append("client=");
                            builder.append(payContext2.clientType);
                            builder.append("&");
                        }
                        if (!TextUtils.isEmpty(info3.groupId)) {
                            builder.append("groupid=");
                            builder.append(info3.groupId);
                            builder.append("&");
                        }
                        builder.append("pre_contract=");
                        builder.append(1);

                        String h5Url = builder.toString();
                        AccountInfo userInfo = context1.account;

                        // The finished URL is parsed back into a map so the report fields reflect
                        // the URL handed to the H5 page.
                        if (!TextUtils.isEmpty(h5Url)) {
                            Map<String, String> params = new LinkedHashMap<>();
                            URL url = null;

                            // Whatever the scheme, the text from :// onward is prefixed with http,
                            // turning the https URL into an http one that java.net.URL parses;
                            // only the query is read from it, and the intent still gets the
                            // original string.
                            if (h5Url != null && h5Url.length() != 0 && h5Url.contains("://")) {
                                try {
                                    String schemaPart = h5Url.substring(h5Url.indexOf("://"));
                                    String httpUrl = "http" + schemaPart;
                                    url = new URL(httpUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (url != null) {
                                // Any exception while decoding is printed and stops the parse,
                                // keeping the pairs already stored; missing ones report null.
                                try {
                                    String query = url.getQuery();
                                    if (query != null) {
                                        // A url pair, if present, takes everything after url= as
                                        // one decoded value, and only the text before it is split
                                        // into pairs.
                                        int urlParamContainsIndex = -1;
                                        // url 参数的值整体解码，其余部分再按 & 拆分
                                        if (query.contains("url=")) {
                                            urlParamContainsIndex = query.indexOf("url=");
                                            String urlparamKey = "url";
                                            params.put(urlparamKey, URLDecoder.decode(query.substring(urlParamContainsIndex + 4), "UTF-8"));
                                            query = query.substring(0, urlParamContainsIndex);
                                        }
                                        // parse remain query
                                        if (query.length() > 0) {
                                            // Pairs are split on & and decoded; a pair is kept
                                            // only when = is neither first nor last, e.g.
                                            // pre_contract=1 (= at index 12 of 14) is kept but
                                            // openkey= is not. A repeated key keeps its last
                                            // value, since put overwrites.
                                            String[] querys = query.split("&");
                                            for (String qu : querys) {
                                                int index = qu.indexOf("=");
                                                // 必须有key切=号不在第一位
                                                if (index > 0 && index < qu.length() - 1) {
                                                    String key = URLDecoder.decode(qu.substring(0, index), "UTF-8");
                                                    String value = URLDecoder.decode(qu.substring(index + 1), "UTF-8");
                                                    params.put(key, value);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Fields read from the parsed map are null when their pair was absent
                            // or dropped; productId instead comes straight from the context.
                            PayReportParams h5Params = new PayReportParams();
                            // query param
                            h5Params.appId = params.get("appid");
                            h5Params.openId = params.get("openid");
                            h5Params.openKey = params.get("openkey");
                            h5Params.sessionId = params.get("sessionid");
                            h5Params.sessionType = params.get("sessiontype");
                            h5Params.pf = params.get("pf");
                            h5Params.serviceCode = params.get("service");
                            h5Params.serviceName = params.get("service_name");
                            h5Params.productId = payContext2.product.mProduct;
                            h5Params.continuousMonth = params.get("continousmonth");
                            h5Params.continuousMonthType = params.get("continuous_month_type");
                            String cmn = params.get("cmn");
                            // cmn parses to 1 when the pair was added and defaults to 0 when
                            // absent.
                            h5Params.cmn = cmn == null ? 0 : Integer.parseInt(cmn);
                            h5Params.client = params.get("client");
                            // extra
                            JSONObject extra = new JSONObject();
                            try {
                                extra.put("url", h5Url);
                                extra.put("union_id", userInfo.unionId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            h5Params.extraJson = extra.toString();
                            ReportSender.sendReportData(h5Params);
                        }

                        // The intent receives the same string as h5Url under con_month_url, and
                        // the context's activity starts it.
                        intent.putExtra("con_month_url", builder.toString());
                        context1.activity.startActivity(intent);

                        ArrayList<String> reportItems2 = new ArrayList<>();
                        reportItems2.add("startpaybyh5");
                        SdkUtils.updatePlatformCache(278076, reportItems2);

                        HashMap<String, String> bundle2 = new HashMap<>();
                        AppUtils.putLongAndString(owner.serialId, bundle2, "serialId", "event", "startpaybyh5");
                        bundle2.put("product", owner.product.mProduct);
                        bundle2.put("source", owner.source);
                        ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, bundle2);
                    }

                    // Both paths then report the start under a page-mode id, from the same 2756xx,
                    // 2763xx and 843xx ranges MidasPayCallback uses for modes 1, 2 and 3; other
                    // modes report nothing.
                    if (((PayListenerWrapper) selectCallback).getPageMode() == 2) {
                        ArrayList<String> items = new ArrayList<>();
                        items.add(owner.source);
                        items.add(owner.product.mProduct);
                        items.add(owner.productTag);
                        SdkUtils.updatePlatformCache(276301, items);
                    } else if (((PayListenerWrapper) selectCallback).getPageMode() == 1) {
                        ArrayList<String> items = new ArrayList<>();
                        items.add(owner.source);
                        items.add(owner.product.mProduct);
                        items.add(owner.productTag);
                        SdkUtils.updatePlatformCache(275572, items);
                    } else if (((PayListenerWrapper) selectCallback).getPageMode() == 3) {
                        ArrayList<String> items = new ArrayList<>();
                        items.add(owner.source);
                        items.add(owner.product.mProduct);
                        items.add(owner.productTag);
                        SdkUtils.updatePlatformCache(84387, items);
                    }

                    // flowListener is cast to PayFlowListenerHolder; for a continuous product,
                    // message 101 with the product id goes to the product view's handler2, and
                    // activityInfo is reset to SdkUtils.getDefaultInstance() either way.
                    // payCallback.refresh() follows whether or not a listener is set.
                    ProductPopupHolder.PayFlowListener flowListener = owner.flowListener;
                    if (flowListener != null) {
                        PayResponseHandler.PayFlowListenerHolder handler = (PayResponseHandler.PayFlowListenerHolder) flowListener;
                        if (handler.info.isContinuous) {
                            Message m = Message.obtain(handler.owner.productView.handler2, 101);
                            m.obj = handler.info.mProduct;
                            m.sendToTarget();
                        }
                        handler.owner.productView.activityInfo = SdkUtils.getDefaultInstance();
                    }
                    ((PayListenerWrapper) selectCallback).payCallback.refresh();
                }
            });
        } else {
            // A non-zero code or an empty list skips Midas entirely: the step is marked
            // PayNeedReLoginForToken, the pay is cancelled through payCallback.onPayCancel and the
            // lifecycle event is sent; owner.token is left unchanged.
            ArrayList<String> reportItems2 = new ArrayList<>();
            reportItems2.add("PayNeedReLoginForToken");
            SdkUtils.updatePlatformCache(278076, reportItems2);
            ((PayListenerWrapper) selectCallback).payCallback.onPayCancel();

            HashMap<String, String> bundle = new HashMap<>();
            AppUtils.putLongAndString(owner.serialId, bundle, "serialId", "event", "PayNeedReLoginForToken");
            bundle.put("product", owner.product.mProduct);
            bundle.put("source", owner.source);
            ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, bundle);
        }
    }

    /**
     * Encodes form-style in UTF-8, e.g. a b&c becomes a+b%26c; null stays null and is appended as
     * the text null, and if the charset were unsupported the raw value is returned.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
