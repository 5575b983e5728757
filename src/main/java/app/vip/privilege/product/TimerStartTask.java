/*
 * Runnable that ProductSelectCallback posts after coupons load. Running it rebuilds the coupon
 * entrance of the callback's ProductSelectView through refreshCoupon.
 */
package app.vip.privilege.product;

import com.tencent.ep.vipui.api.view.ProductSelectView;

public class TimerStartTask implements Runnable {
    public final ProductSelectCallback callback;
    
    public TimerStartTask(ProductSelectCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        ProductSelectView.refreshCoupon(callback.productView);
    }
}
