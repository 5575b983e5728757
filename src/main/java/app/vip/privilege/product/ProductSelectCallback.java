package app.vip.privilege.product;

import com.tencent.ep.vipui.api.view.ProductSelectView;
import com.tencent.ep.vipui.api.view.ProductSelectView.PayListenerWrapper;

import app.coupon.model.CouponListener;

public class ProductSelectCallback implements CouponListener {
    public final ProductSelectView productView;
    
    public ProductSelectCallback(ProductSelectView productView) {
        this.productView = productView;
    }
    
    /**
     * Account selection, login and completion do nothing here. Only the account type is forwarded
     * to the pay listener.
     */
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
        return ((PayListenerWrapper) productView.payListener).getAccountType();
    }
}
