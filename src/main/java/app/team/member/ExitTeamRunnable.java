/*
 * When run, shows a green success tip built from the exit-success string of the activity held by
 * the wrapped RunOnUiThreadAction, then finishes that activity. getString and finish both go to
 * owner.owner.
 */
package app.team.member;

import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.widget.toast.TipType;

import app.toast.TipToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ExitTeamRunnable implements Runnable {
    public final RunOnUiThreadAction owner;

    @Override
    public final void run() {
        String content = owner.owner.getString(R.string.mine_exit_success);
        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.mine_exit_success)");
        TipToastUtils.showTip(content, TipType.TYPE_GREEN, false, null, null);
        owner.owner.finish();
    }

    public ExitTeamRunnable(RunOnUiThreadAction owner) {
        this.owner = owner;
    }
}
