/*
 * Shows the red tip for a resource that failed to load, taking the text from the owning callback's
 * activity. It is posted through runOnUiThread, so it runs on the UI thread.
 */
package app.album.photo;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.widget.toast.TipType;

import app.toast.TipToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceFailToastRunnable implements Runnable {
        public final PhotoLoadFailedCallback owner;

        @Override
        public final void run() {
            String tip = owner.activity.getString(R.string.album_resource_fail_try_later);
            Intrinsics.checkNotNullExpressionValue(tip, "getString(R.string.album_resource_fail_try_later)");
            TipToastUtils.showTip(tip, TipType.TYPE_RED, false, null, null);
        }

        public ResourceFailToastRunnable(PhotoLoadFailedCallback owner) {
            this.owner = owner;
        }
    }
