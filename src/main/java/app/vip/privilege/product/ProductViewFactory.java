/*
 * Creates, for an activity, the pay request handler and the header callback.
 */
package app.vip.privilege.product;

import android.app.Activity;

/**
 * 商品视图工厂接口
 */
public interface ProductViewFactory {

    PayRequestHandler createProductView(Activity context);

    ProductCallback createHeaderView(Activity context);
}
