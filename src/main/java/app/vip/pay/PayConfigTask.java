/*
 * Runnable holding a VipCenterView, whose run reads that view's payShowConfig through
 * Objects.requireNonNull.
 */
package app.vip.pay;

import java.io.IOException;
import java.util.Objects;

public class PayConfigTask implements Runnable {
    public VipCenterView view;

    @Override
    public void run() {
        try {
            if (false) {
                throw (IOException) null;
            }
            Objects.requireNonNull(this.view.payShowConfig);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }
}
