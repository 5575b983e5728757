/*
 * Counts down a coupon's remaining time on a ProductSelectView. Each tick writes the time left as
 * HH:mm:ss into the first coupon label. When the countdown finishes, the pay info is fetched again
 * through a CouponService task.
 */
package app.vip.privilege.product;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.tencent.ep.vipui.api.view.ProductSelectView;

import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import java.text.DecimalFormat;

public class CouponCountdownTimer extends CountDownTimer {

    public final ProductSelectView productView;

    public CouponCountdownTimer(ProductSelectView vpSelectView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        productView = vpSelectView;
    }

    @Override
    public void onFinish() {
        // The reload is queued as a task named "loadCoupon" rather than run directly inside the
        // callback.
        ServiceLocator.get(CouponService.class).addTask(new Runnable() {
            @Override
            public void run() {
                ProductSelectView.fetchPayInfo(productView);
            }
        }, "loadCoupon");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView view = productView.firstCoupon;
        long seconds = millisUntilFinished / 1000L;
        // remaining time as HH:mm:ss
        DecimalFormat format = new DecimalFormat("00");
        // For example, 3725999 ms gives 3725 s, then 1 hour, 2 minutes and 5 seconds, shown as
        // 01:02:05. Leftover milliseconds are dropped, and 100 hours or more prints three hour
        // digits.
        int hours = (int) (seconds / 3600L);
        long rest = seconds % 3600L;
        int minutes = (int) (rest / 60L);
        int secs = (int) (rest % 60L);
        String time = format.format(hours) + ":" + format.format(minutes) + ":" + format.format(secs);
        view.setText(time + "后失效");
        productView.firstCoupon.setTypeface(Typeface.MONOSPACE);
    }

}
