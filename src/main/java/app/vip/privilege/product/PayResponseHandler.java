package app.vip.privilege.product;

import app.product.ProductInfo;
import app.vipcenter.product.ProductPopupHolder;

/**
 * Flow listeners of a pay started from the product select view.
 */
public class PayResponseHandler {

    /**
     * The pay started by one click: its task (and so its view) and the product paid for.
     */
    public static final class PayFlowListenerHolder implements ProductPopupHolder.PayFlowListener {
        public final ProductSelectClickTask owner;
        public final ProductInfo info;

        public PayFlowListenerHolder(ProductSelectClickTask owner, ProductInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }
}
