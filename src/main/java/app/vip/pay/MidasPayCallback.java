/*
 * Receives the Midas pay result and fans it out. It turns resultCode, payState and provideState
 * into platform-cache reports whose ids depend on the session's page mode. It passes a
 * ProductState, built from the response and the shared PayContext, to session.onPayResult. It then
 * sends the raw values to ReportLogService and a lifecycle event. PayTokenCallback creates one per
 * native subscribe launch, giving it the context, the page model and the product chosen at that
 * moment; MidasPayNeedLogin instead refreshes the session and records the step.
 */
package app.vip.pay;

import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;

import app.vip.model.SdkUtils;
import app.event.listener.AppLifecycleListener;
import service.ServiceLocator;
import sdk.common.adapt.service.ReportLogService;
import app.coupon.model.CouponItem;
import app.vipcenter.product.ProductPageModel;
import app.vipcenter.product.ProductState;
import app.product.ProductInfo;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * midas 支付结果回调
 */
public class MidasPayCallback implements IAPMidasPayCallBack {
    /**
     * Shared payment state; source, productTag, payItems and serialId are read from it only when
     * the result arrives.
     */
    public final PayContext owner;
    public final ProductPageModel session;
    /**
     * Product captured when the callback was built; report args use it, while the lifecycle
     * bundles read owner.product, which PayTokenCallback.onResult may have replaced since.
     */
    public final ProductInfo product;

    public MidasPayCallback(PayContext owner, ProductPageModel session, ProductInfo product) {
        this.owner = owner;
        this.session = session;
        this.product = product;
    }

    /**
     * Reports the Midas result for each pay type, hands it to the session, then logs the raw
     * values. The pay type comes from session.getPageMode(), not from owner.payType.
     */
    @Override
    public void MidasPayCallBack(APMidasResponse midasResponse) {
        ArrayList<String> args;

        // The response is packed into ProductState fields whose names don't match: pageIndex holds
        // resultCode and selectedIndex holds payState, which the coupon report below tests.
        ProductState productState = new ProductState();
        productState.pageIndex = midasResponse.resultCode;
        productState.selectedIndex = midasResponse.payState;
        int eventId = 0;

        args = new ArrayList<>();
        args.add(owner.source);
        args.add(product.mProduct);
        args.add(owner.productTag);
        args.add(String.valueOf(midasResponse.resultCode));
        args.add(String.valueOf(midasResponse.payState));
        // Only page mode 1 gets this combined resultCode and payState report here.
        if (session.getPageMode() == 1) {
            SdkUtils.updatePlatformCache(275610, args);
        }

        // This list carries payState only; resultCode instead selects the event id below.
        args = new ArrayList<>();
        args.add(owner.source);
        args.add(product.mProduct);
        args.add(owner.productTag);
        args.add(String.valueOf(midasResponse.payState));
        // Each page mode has its own id set for resultCode -1, 0, 2, 3 and 100; e.g. mode 3 with
        // resultCode 2 gives 84391. Any other code, or a mode outside 1 to 3, leaves eventId at 0
        // and the guard below skips the report.
        if (session.getPageMode() == 2) {
            int result = midasResponse.resultCode;
            if (result == -1) {
                eventId = 276303;
            } else if (result == 0) {
                eventId = 276304;
            } else if (result == 2) {
                eventId = 276305;
            } else if (result == 3) {
                eventId = 276306;
            } else if (result == 100) {
                eventId = 276307;
            }
        } else if (session.getPageMode() == 1) {
            int result = midasResponse.resultCode;
            if (result == -1) {
                eventId = 275613;
            } else if (result == 0) {
                eventId = 275614;
            } else if (result == 2) {
                eventId = 275615;
            } else if (result == 3) {
                eventId = 275616;
            } else if (result == 100) {
                eventId = 275617;
            }
        } else if (session.getPageMode() == 3) {
            int result = midasResponse.resultCode;
            if (result == -1) {
                eventId = 84389;
            } else if (result == 0) {
                eventId = 84390;
            } else if (result == 2) {
                eventId = 84391;
            } else if (result == 3) {
                eventId = 84392;
            } else if (result == 100) {
                eventId = 84393;
            }
        }
        if (eventId != 0) {
            SdkUtils.updatePlatformCache(eventId, args);
        }

        // Combined report for modes 2 and 3; mode 1 sent its own above.
        args = new ArrayList<>();
        args.add(owner.source);
        args.add(product.mProduct);
        args.add(owner.productTag);
        args.add(String.valueOf(midasResponse.resultCode));
        args.add(String.valueOf(midasResponse.payState));
        if (session.getPageMode() == 2) {
            SdkUtils.updatePlatformCache(276308, args);
        } else if (session.getPageMode() == 3) {
            SdkUtils.updatePlatformCache(84394, args);
        }

        // provideState goes to a separate report for each of modes 1, 2 and 3.
        args = new ArrayList<>();
        args.add(owner.source);
        args.add(product.mProduct);
        args.add(owner.productTag);
        args.add(String.valueOf(midasResponse.provideState));
        if (session.getPageMode() == 2) {
            SdkUtils.updatePlatformCache(276302, args);
        } else if (session.getPageMode() == 1) {
            SdkUtils.updatePlatformCache(275611, args);
        } else if (session.getPageMode() == 3) {
            SdkUtils.updatePlatformCache(84388, args);
        }

        // onPayResult gets the coupon list from the shared context, the page mode in total and the
        // session source in message.
        productState.products = owner.payItems;
        productState.total = session.getPageMode();
        productState.message = session.getSource();
        session.onPayResult(productState);

        // After onPayResult returns, mode 2 with payState 0 reports the source plus, when the list
        // is non-empty, the first coupon's code; a null or empty list sends only the source.
        if (session.getPageMode() == 2) {
            if (productState.selectedIndex == 0) {
                args = new ArrayList<>();
                args.add(productState.message);
                List<CouponItem> products = productState.products;
                if (products != null && products.size() > 0) {
                    args.add(productState.products.get(0).couponCode);
                }
                SdkUtils.updatePlatformCache(276357, args);
            }
        }

        // Raw response values, payChannel included, are logged under VIP whatever the page mode.
        ServiceLocator.get(ReportLogService.class).reportWithExtra("VIP", "native_pay_state", String.valueOf(midasResponse.payState));
        ServiceLocator.get(ReportLogService.class).reportWithExtra("VIP", "native_pay_result", String.valueOf(midasResponse.resultCode));
        ServiceLocator.get(ReportLogService.class).reportWithExtra("VIP", "native_pay_channel", String.valueOf(midasResponse.payChannel));
        ServiceLocator.get(ReportLogService.class).reportWithExtra("VIP", "native_provide_state", String.valueOf(midasResponse.provideState));

        // 278076 is the shared step marker: the same id records initMidas, startpaybynative,
        // startpaybyh5 and PayNeedReLoginForToken in PayTokenCallback.
        args = new ArrayList<>();
        args.add("MidasPayCallBack");
        SdkUtils.updatePlatformCache(278076, args);

        // Lifecycle event 1000020 carries owner.serialId and the step name through
        // AppUtils.putLongAndString, plus product, source and the two result codes.
        HashMap<String, String> bundle = new HashMap<>();
        AppUtils.putLongAndString(owner.serialId, bundle, "serialId", "event", "MidasPayCallBack");
        bundle.put("product", owner.product.mProduct);
        bundle.put("source", owner.source);

        bundle.put("resultCode", String.valueOf(midasResponse.resultCode));
        bundle.put("payState", String.valueOf(midasResponse.payState));
        ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, bundle);
    }

    @Override
    public void MidasPayNeedLogin() {
        // A login request from Midas only refreshes the session and records the step; no result
        // reports or onPayResult call follow.
        session.onRefresh();
        ArrayList<String> args = new ArrayList<>();
        args.add("MidasPayNeedLogin");
        SdkUtils.updatePlatformCache(278076, args);

        HashMap<String, String> bundle = new HashMap<>();
        AppUtils.putLongAndString(owner.serialId, bundle, "serialId", "event", "MidasPayNeedLogin");
        bundle.put("product", owner.product.mProduct);
        bundle.put("source", owner.source);
        ServiceLocator.get(AppLifecycleListener.class).onEvent(1000020, bundle);
    }
}
