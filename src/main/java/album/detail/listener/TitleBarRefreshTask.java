/*
 * Runnable that passes the activity of its DismissDialogDelayedLambda parent to
 * CommonUtils.hideKeyboard each time it runs, reading the activity when run rather than when
 * built.
 */
package album.detail.listener;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.widget.TeamTitleBar;

import app.crash.CommonUtils;

public final class TitleBarRefreshTask implements Runnable {
    public final DismissDialogDelayedLambda parent;

    public TitleBarRefreshTask(DismissDialogDelayedLambda dismissDialogDelayedLambda) {
        this.parent = dismissDialogDelayedLambda;
    }

    @Override
    public final void run() {
        CommonUtils.hideKeyboard(this.parent.getActivity());
    }
}
