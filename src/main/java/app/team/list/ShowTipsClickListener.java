/*
 * Asks the ShareApi block to share with type "TIPS" from the given activity, then passes the
 * stored requestCode to GallaViaUploadController.addItem as its event id.
 */
package app.team.list;

import android.app.Activity;
import android.view.View;

import app.gallavia.GallaViaUploadController;
import service.ServiceLocator;
import team.gallery.bridge.share.ShareApi;

public final class ShowTipsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public ShowTipsClickListener(Activity activity, int i) {
        this.activity = activity;
        this.requestCode = i;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        int i = this.requestCode;
        ServiceLocator.getBlock(ShareApi.class).share(activity, "TIPS", "");
        // requestCode is used only as the id given to addItem; it is not given to share.
        GallaViaUploadController.addItem(i);
    }
}
