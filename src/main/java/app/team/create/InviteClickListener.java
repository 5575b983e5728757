/*
 * Handles a click on the member-limit tip shown by LimitTipRunnable. It passes an event id to
 * addItem, asks the ShareApi block to share with type "INVITE" from the activity on top of
 * ActivityStack, and then hides the tip.
 */
package app.team.create;

import android.view.View;

import app.common.ActivityStack;
import app.gallavia.GallaViaUploadController;
import app.toast.TipToastUtils;
import service.ServiceLocator;
import team.gallery.bridge.share.ShareApi;

public final class InviteClickListener implements View.OnClickListener {
    public static final InviteClickListener instance = new InviteClickListener();

    public InviteClickListener() {
    }

    @Override
    public final void onClick(View view) {
        GallaViaUploadController.addItem(1600127);
        ShareApi share = ServiceLocator.getBlock(ShareApi.class);
        ActivityStack instance = ActivityStack.instance;
        // The share target is whatever activity is on top at click time, not one captured when the
        // listener was built.
        share.share(instance.getTopActivity(), "INVITE", "");
        TipToastUtils.hideTip();
    }
}
