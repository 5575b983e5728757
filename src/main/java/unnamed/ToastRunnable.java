/*
 * Runnable with two shared instances, each showing a fixed red tip. Kind 0 shows a tip wired to
 * ShareReportClickListener, and kind 1 shows a plain tip with no listener.
 */
package unnamed;

import app.feed.info.DismissTipRunnable;
import app.feed.info.ShareReportClickListener;
import app.crash.CommonUtils;
import app.toast.TipToastUtils;

import com.tencent.teamgallery.widget.toast.TipType;

public final class ToastRunnable implements Runnable {
    public static final ToastRunnable LINK_LIMIT_TOAST = new ToastRunnable(0);
    public static final ToastRunnable LINK_PERMISSION_TOAST = new ToastRunnable(1);
    public final int kind;

    public ToastRunnable(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Unlike kind 1, this call passes true and ShareReportClickListener.INSTANCE, and
                // only this kind schedules a removal.
                TipToastUtils.showTip("传播链接数量已达上限，点击升级", TipType.TYPE_RED, true, null, ShareReportClickListener.INSTANCE);
                // Dismisses the tip after three seconds.
                CommonUtils.getMainHandler().postDelayed(DismissTipRunnable.INSTANCE, 3000L);
                return;
            case 1:
                // No delayed dismissal is posted for this tip.
                TipToastUtils.showTip("只能查看链接, 可联系管理员开通编辑权限", TipType.TYPE_RED, false, null, null);
                return;
            default:
                throw null;
        }
    }
}
