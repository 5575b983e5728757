/*
 * Mutable state for one payment attempt, shared by reference: PayTokenCallback stores the token
 * here and may swap product, then reads account, payType, source and pfExtra to build requests;
 * MidasPayCallback reads source, productTag, payItems and serialId for its reports.
 */
package app.vip.pay;

import android.app.Activity;

import com.tencent.ep.common.adapt.iservice.account.AccountInfo;
import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;

import app.coupon.model.CouponItem;
import app.vipcenter.product.ProductPopupHolder;
import app.product.ProductInfo;

import java.util.List;

public class PayContext {
    public Activity activity;

    public String source = "";

    public long startTime = 0;

    public int payType;
    public String token;
    public AccountInfo account;
    public MainAccountInfo mainAccount;
    public String clientType;

    public String lastProductKey;

    public List<CouponItem> payItems;

    public String productTag = "null";

    public long serialId = 0;
    public ProductInfo product;

    // 流程通知
    public ProductPopupHolder.PayFlowListener flowListener;

    public String pfExtra = "";

    public PayContext(Activity activity) {
        this.activity = activity;
    }
}
