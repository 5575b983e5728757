/*
 * Implements the CouponHandler callbacks for index changes and for start, stop and reset, and
 * carries a LoadRunnable in its public task field.
 */
package app.vip.pay;

import app.coupon.model.CouponHandler;

public class ActionCallback implements CouponHandler {

    public void onIndexChanged(int index) {
        throw null;
    }

    @Override
    public int getIndex() {
        throw null;
    }

    @Override
    public void onStop() {
        throw null;
    }

    @Override
    public void onStart() {
        throw null;
    }

    @Override
    public void onReset() {
        throw null;
    }

    public LoadRunnable task;

}
