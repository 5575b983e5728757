/*
 * Single-method callback that receives a selected product's pay request together with its pay
 * options.
 */
package app.vip.privilege.product;

import app.vipcenter.product.ProductPageView;
import app.product.ProductInfo;

/**
 * 支付请求处理接口
 */
public interface PayRequestHandler {
    void onPay(ProductInfo product, int payType, int coupon, int quantity,
               DisplayOption extra, ProductPageView eventHandler, int serialId);
}
