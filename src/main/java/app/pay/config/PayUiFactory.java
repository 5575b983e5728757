/*
 * Provides the UI pieces CouponManager asks for. A factory builds ProductView and HeaderCardView,
 * a starter routes SDK page intents to EPPrivilegeDetailPage, and a handler opens agreement pages
 * in the in-app web view through UriRouter. The starter and handler are shared singletons, while
 * getProductViewFactory builds a new factory on each call.
 */
package app.pay.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.teamgallery.pay.config.HeaderCardView;
import com.tencent.teamgallery.pay.config.ProductView;
import com.tencent.teamgallery.pay.privilege.EPPrivilegeDetailPage;

import app.coupon.CouponProvider;
import app.router.UriRouter;
import app.vipcenter.page.ActivityResultHandler;
import app.vip.privilege.product.ProductCallback;
import app.vip.privilege.product.PayRequestHandler;
import app.vip.privilege.product.TextCallback;
import app.vip.privilege.product.ProductViewFactory;

import kotlin.jvm.internal.Intrinsics;

public final class PayUiFactory implements CouponProvider {
    public PayUiFactory() {
    }

    @Override
    public ProductViewFactory getProductViewFactory() {
        // A new factory on each call; it holds no state of its own.
        return new PayProductViewFactory();
    }

    @Override
    public ActivityResultHandler getSettingsLauncher() {
        return PayActivityStarter.INSTANCE;
    }

    @Override
    public TextCallback getAgreementClickListener() {
        return AgreementWebOpener.INSTANCE;
    }

    public static final class AgreementWebOpener implements TextCallback {
        public static final AgreementWebOpener INSTANCE = new AgreementWebOpener();
        @Override
        public final void onAgreementClick(String it) {
            // Null or empty text is ignored; any other text navigates, even when it matches
            // neither title below.
            boolean empty = it == null || it.length() == 0;
            if (!empty) {
                String title = "";
                String url = "";
                // Each recognized agreement title maps to its own web page address and is passed
                // on unchanged as the page title; unmatched text keeps the empty url and title.
                if (it.equals("《会员用户协议》")) {
                    title = "《会员用户协议》";
                    url = "https://agreement.example/member-terms";
                } else if (it.equals("《自动续费说明》")) {
                    title = "《自动续费说明》";
                    url = "https://docs.example/auto-renewal";
                }

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                // The router is a shared instance, so the extras and path from each click replace
                // those set by the previous one.
                UriRouter router = UriRouter.Holder.instance;
                router.extras = bundle;
                router.path = "/h5_webview/normal";
                router.navigate();
            }
        }
    }

    public static final class PayActivityStarter implements ActivityResultHandler {
        public static final PayActivityStarter INSTANCE = new PayActivityStarter();


        @Override
        public final void launch(Activity activity, int requestCode, Intent intent) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // The SDK's pages send their extras (PDPK_*) without a component: they are meant for
            // the privilege detail page. requestCode is ignored and startActivity is used, so no
            // result comes back to the activity.
            intent.setClass(activity, EPPrivilegeDetailPage.class);
            activity.startActivity(intent);
        }
    }


    public static final class PayProductViewFactory implements ProductViewFactory {


        @Override
        public PayRequestHandler createProductView(Activity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // A new view bound to the given activity on each call.
            return new ProductView(context);
        }

        @Override
        public ProductCallback createHeaderView(Activity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // A new header card per call, also bound to the given activity.
            return new HeaderCardView(context);
        }
    }
}
