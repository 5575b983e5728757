/*
 * Opens the coupon list dialog for one product when its coupon entrance is clicked, then reports
 * that the dialog was opened. The dialog's listener takes source, location and page mode from the
 * view's PayListenerWrapper and the product id from the product. A chosen coupon is stored in the
 * view's productStates under the product id, and the entrance is refreshed. ProductSelectClickTask
 * later reads that entry as the coupon to pay with.
 */
package app.vip.privilege.product;

import android.app.Activity;
import android.view.View;

import com.tencent.ep.vipui.api.view.CouponListDialog;
import com.tencent.ep.vipui.api.view.ProductSelectView;
import com.tencent.ep.vipui.api.view.PayListenerWrapper;

import app.vip.model.SdkUtils;
import app.coupon.model.CouponItem;
import app.product.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * CouponList的点击监听器
 */
public class CouponListClickListener implements View.OnClickListener {
    public final ProductSelectView productView;
    public final List couponList;
    public final ProductInfo product;
    /**
     * Passed unchanged to the dialog as its mode.
     */
    public final int couponMode;

    public CouponListClickListener(ProductSelectView productView, List couponList, ProductInfo product, int couponMode) {
        this.productView = productView;
        this.couponList = couponList;
        this.product = product;
        this.couponMode = couponMode;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be an Activity, or the cast throws ClassCastException.
        new CouponListDialog(
                (Activity) productView.context,
                couponList,
                new CouponListDialog.CouponListListener() {
                    public String getSource() {
                        return ((PayListenerWrapper) productView.payListener).getSource();
                    }

                    public String getLocation() {
                        return productView.viewLocation;
                    }

                    public int getPageType() {
                        return ((PayListenerWrapper) productView.payListener).getPageMode();
                    }

                    public String getProductId() {
                        return product.mProduct;
                    }

                    // The chosen coupon (or null, no coupon) is remembered for this product and
                    // the coupon entrance is rebuilt with it.
                    public void select(CouponItem item) {
                        // Keyed by product id, so each product keeps its own choice, and a new
                        // choice replaces the old one.
                        productView.productStates.put(product.mProduct, item);
                        ProductSelectView.refreshCoupon(productView);
                    }

                    // Declining stores null for the product, so the later pay sends an empty
                    // coupon list.
                    public void notSelect() {
                        select(null);
                    }

                    // Closing the dialog changes nothing, and any earlier choice stays stored.
                    public void close() {
                    }
                },
                couponMode
        ).show();
        // Report payload, in order: source, then view location.
        ArrayList<String> itemId = new ArrayList<>();
        itemId.add(((PayListenerWrapper) productView.payListener).getSource());
        itemId.add(productView.viewLocation);

        // Page modes 1, 2 and 3 each update their own key; any other mode reports nothing.
        if (((PayListenerWrapper) productView.payListener).getPageMode() == 2) {
            SdkUtils.updatePlatformCache(276346, itemId);
        } else if (((PayListenerWrapper) productView.payListener).getPageMode() == 1) {
            SdkUtils.updatePlatformCache(275589, itemId);
        } else if(((PayListenerWrapper) productView.payListener).getPageMode() == 3){
            SdkUtils.updatePlatformCache(84406,  itemId);
        }

        final List list = new ArrayList();
        list.add(((PayListenerWrapper) productView.payListener).getSource());
        list.add(productView.viewLocation);
        // A second key per page mode is reported with the same source and location payload.
        if (((PayListenerWrapper) productView.payListener).getPageMode() == 2) {
            SdkUtils.updatePlatformCache(276347,  itemId);
        } else if (((PayListenerWrapper) productView.payListener).getPageMode() == 1) {
            SdkUtils.updatePlatformCache(275590,  itemId);
        } else if(((PayListenerWrapper) productView.payListener).getPageMode() == 3){
            SdkUtils.updatePlatformCache(84407,  itemId);
        }
    }
}
