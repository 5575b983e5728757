/*
 * Runnable that shows the album_share_fail string resource as a red tip toast. The string is
 * looked up through the activity of an ImageCopyCallback. Both kinds do the same thing.
 */
package unnamed;

import com.tencent.teamgallery.album.R$string;
import com.tencent.teamgallery.widget.toast.TipType;

import app.album.photo.ImageCopyCallback;
import app.toast.TipToastUtils;

public final class ShareFailToastRunnable implements Runnable {
    public final int kind;
    public final Object fragment;

    public ShareFailToastRunnable(int i, Object fragment) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The activity is read when the runnable runs, not when it is built, so the string
                // is resolved against whatever activity the callback holds at that time.
                String string = ((ImageCopyCallback) this.fragment).activity.getString(R$string.album_share_fail);
                TipToastUtils.showTip(string, TipType.TYPE_RED, false, null, null);
                return;
            case 1:
                String string2 = ((ImageCopyCallback) this.fragment).activity.getString(R$string.album_share_fail);
                TipToastUtils.showTip(string2, TipType.TYPE_RED, false, null, null);
                return;
            default:
                throw null;
        }
    }
}
