/*
 * Holds two shared instances chosen by type. LIMIT_TIP (0) passes an event id to addItem and shows
 * the member-limit tip in red, with InviteClickListener.instance as its click handler. DISMISS_TIP
 * (1) hides the tip. TeamCreateInterceptor posts the first at once and the second three seconds
 * later.
 */
package app.team.create;

import app.gallavia.GallaViaUploadController;
import app.toast.TipToastUtils;
import com.tencent.teamgallery.widget.toast.TipType;

public final class LimitTipRunnable implements Runnable {
    public static final LimitTipRunnable LIMIT_TIP = new LimitTipRunnable(0);
    public static final LimitTipRunnable DISMISS_TIP = new LimitTipRunnable(1);

    public final int type;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GallaViaUploadController.addItem(1600126);
                TipToastUtils.showTip("团队人数已达上限，点击升级超大团队", TipType.TYPE_RED, true, null, InviteClickListener.instance);
                return;
            case 1:
                TipToastUtils.hideTip();
                return;
            default:
                throw null;
        }
    }

    public LimitTipRunnable(int i) {
        this.type = i;
    }
}
