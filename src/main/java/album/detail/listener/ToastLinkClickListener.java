package album.detail.listener;

import android.view.View;

import app.crash.CommonUtils;
import app.gallavia.GallaViaUploadController;
import service.ServiceLocator;
import team.gallery.bridge.share.ShareApi;
import app.toast.TipToastUtils;

public final class ToastLinkClickListener implements View.OnClickListener {
    public final ToastShareAction owner;

    public ToastLinkClickListener(ToastShareAction owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Shares through the share service tagged "TOAST", records the usage item, then hides the
        // tip.
        CommonUtils.shareVia(ServiceLocator.getService(ShareApi.class), this.owner.this$0, "TOAST", null, 4, null);
        GallaViaUploadController.addItem(1600122);
        TipToastUtils.hideTip();
    }
}
