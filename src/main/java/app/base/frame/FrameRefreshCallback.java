/*
 * A Choreographer frame callback that, when its frame fires, calls loadData on the activity it was
 * built with.
 */
package app.base.frame;

import android.view.Choreographer;

import com.tencent.teamgallery.base.BaseActivity;

public final class FrameRefreshCallback implements Choreographer.FrameCallback {
    public final BaseActivity activity;

    public FrameRefreshCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.activity.loadData();
    }
}
