/*
 * Receives coupon load results for a ProductSelectView. On success the list becomes the view's
 * coupon list, the view is marked loaded, and a TimerStartTask is posted to refresh the entrance.
 * The other callbacks do nothing.
 */
package app.vip.privilege.product;

import com.tencent.ep.vipui.api.view.ProductSelectView;
import com.tencent.ep.vipui.api.view.PayListenerWrapper;

import app.coupon.model.CouponList;
import app.coupon.model.CouponListener;
import app.vipcenter.util.MainThread;

public class ProductSelectCallback implements CouponListener {
    public final ProductSelectView productView;
    
    public ProductSelectCallback(ProductSelectView productView) {
        this.productView = productView;
    }
    
    @Override
    public void selectAccountType() {
    }
    
    @Override
    public void login() {
    }
    
    @Override
    public void onComplete() {
    }
    
    @Override
    public int getAccountType() {
        // Answers the account type with the wrapper's getMaxCount, the same value
        // ProductSelectClickTask uses as pay type.
        return ((PayListenerWrapper) productView.payListener).getMaxCount();
    }

    /**
     * The loaded coupons become the view's list, and the coupon entrance is rebuilt on the main
     * thread.
     */
    @Override
    public void onLoadSuccess(int category, CouponList list) {
        productView.productList = list;
        productView.couponLoaded = true;
        MainThread.mainHandler.post(new TimerStartTask(this));
    }

    @Override
    public void onLoadFailure(boolean retry) {
    }
}
