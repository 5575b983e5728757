/*
 * Chains two Choreographer frames for one activity: this doFrame only queues a new
 * FrameRefreshCallback, and that callback's loadData runs when its own frame fires.
 */
package app.base.frame;

import android.view.Choreographer;

import com.tencent.teamgallery.base.BaseActivity;

public final class RepeatingFrameCallback implements Choreographer.FrameCallback {
    public final BaseActivity activity;

    public RepeatingFrameCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // defers the refresh to the following frame
        Choreographer.getInstance().postFrameCallback(new FrameRefreshCallback(this.activity));
    }
}
