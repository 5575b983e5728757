/*
 * Creates and holds a PayContext for the given Activity.
 */
package app.vipcenter.product;

import android.app.Activity;

import app.vip.pay.PayContext;

public class ProductPopupHolder {
    public PayContext popup;

    public ProductPopupHolder(Activity context) {
        this.popup = new PayContext(context);
    }

    public interface PayFlowListener {
    }
}
