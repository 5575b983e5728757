/*
 * Click listener for a download row. Kind 0 reports the item's unionId and its current transmit
 * status to the adapter's view model through onStateChanged. Kind 1 passes the unionId to
 * onSuccess.
 */
package unnamed;

import android.view.View;

import com.tencent.teamgallery.album.transmit.adapter.DownloadAdapter;

import app.transmit.model.DownloadBean;
import app.transmit.callback.TransmitCallback;

public final class DownloadItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((DownloadAdapter.DownloadHolder) this.holder).adapter.viewModel.onSuccess(((DownloadBean) this.item).unionId);
                return;
            }
            throw null;
        }
        // The status is read from the bean when the row is clicked, so the callback gets the
        // item's state at that moment rather than when the listener was created.
        DownloadAdapter.DownloadHolder downloadHolder = (DownloadAdapter.DownloadHolder) this.holder;
        TransmitCallback transmitCallback = downloadHolder.adapter.viewModel;
        DownloadBean downloadBean = (DownloadBean) this.item;
        transmitCallback.onStateChanged(downloadBean.unionId, downloadBean.transmit.status);
    }

    public DownloadItemClickListener(int i, Object holder, Object item) {
        this.kind = i;
        this.holder = holder;
        this.item = item;
    }
}
