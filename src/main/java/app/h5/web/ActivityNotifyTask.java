/*
 * Runs on the main handler after CouponQueryTask posts it. When the bridge holds an activity
 * reference, it casts that reference to SecureWebViewActivity, which throws ClassCastException for
 * any other ActivityRef type.
 */
package app.h5.web;

import com.tencent.teamgallery.h5.SecureWebViewActivity;

import java.util.Objects;

public class ActivityNotifyTask implements Runnable
{
    public final NativeBridge bridge;

    public final String couponId;

    public ActivityNotifyTask (final NativeBridge bridge, final String couponId)
    {
        this.bridge = bridge;
        this.couponId = couponId;
    }

    @Override
    public void run ()
    {
        final NativeBridge.ActivityRef activityRef = this.bridge.activityRef;
        if (activityRef != null)
        {
            Objects.requireNonNull ((SecureWebViewActivity) activityRef);
        }
    }
}
