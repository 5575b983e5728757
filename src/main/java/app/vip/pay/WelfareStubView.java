/*
 * NetSuccessCallback that always reports itself active and applies no change to the view.
 */
package app.vip.pay;

import android.view.View;

public class WelfareStubView extends NetSuccessCallback {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void apply(View view, float pivotY) {
    }
}
