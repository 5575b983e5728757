/*
 * Click handler that shares from the owning detail activity through ShareApi with the tag "TOAST",
 * passes 1600122 to GallaViaUploadController.addItem, and then hides the tip toast. The steps run
 * in that order on every click.
 */
package album.detail.listener;

import android.view.View;

import com.tencent.teamgallery.album.detail.AlbumDetailActivity;

import app.crash.CommonUtils;
import app.gallavia.GallaViaUploadController;
import service.ServiceLocator;
import team.gallery.bridge.share.ShareApi;
import app.toast.TipToastUtils;

public final class ToastLinkClickListener implements View.OnClickListener {
    public final AlbumDetailActivity owner;

    public ToastLinkClickListener(AlbumDetailActivity owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServiceLocator.getService(ShareApi.class).share(this.owner, "TOAST", "");
        GallaViaUploadController.addItem(1600122);
        TipToastUtils.hideTip();
    }
}
