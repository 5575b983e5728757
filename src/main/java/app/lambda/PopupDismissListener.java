/*
 * When a tip popup closes, posts PopupDismissRunnable on the main handler after 500 ms, so
 * PopupTips.isShowing stays true for that half second.
 */
package app.lambda;

import android.widget.PopupWindow;

import app.crash.CommonUtils;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public static final PopupDismissListener INSTANCE = new PopupDismissListener();

    @Override
    public final void onDismiss() {
        CommonUtils.getMainHandler().postDelayed(PopupDismissRunnable.INSTANCE, 500L);
    }

}
