/*
 * The host supplies this to the coupon feature to hand out a product view factory, a settings
 * launcher and an agreement-click text callback.
 */
package app.coupon;

import app.vipcenter.page.ActivityResultHandler;
import app.vip.privilege.product.ProductViewFactory;
import app.vip.privilege.product.TextCallback;

/**
 * 优惠券信息提供接口类
 */
public interface CouponProvider {

    ProductViewFactory getProductViewFactory();

    ActivityResultHandler getSettingsLauncher();

    TextCallback getAgreementClickListener();

}
