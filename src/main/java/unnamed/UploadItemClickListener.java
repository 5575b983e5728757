/*
 * Click listener for an upload row. Kind 0 sends the item's uploadId and current transmit status
 * to the adapter's view model via onStateChanged. Kind 1 sends the uploadId to onSuccess.
 */
package unnamed;

import android.view.View;

import com.tencent.teamgallery.album.transmit.adapter.UploadAdapter;

import app.transmit.model.UploadBean;
import app.transmit.callback.TransmitCallback;

public final class UploadItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((UploadAdapter.UploadHolder) this.holder).adapter.viewModel.onSuccess(((UploadBean) this.item).uploadId);
                return;
            }
            // Any kind other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        UploadAdapter.UploadHolder uploadHolder = (UploadAdapter.UploadHolder) this.holder;
        TransmitCallback transmitCallback = uploadHolder.adapter.viewModel;
        UploadBean uploadBean = (UploadBean) this.item;
        // The status is read from the bean at click time.
        transmitCallback.onStateChanged(uploadBean.uploadId, uploadBean.transmit.status);
    }

    public UploadItemClickListener(int i, Object holder, Object item) {
        this.kind = i;
        this.holder = holder;
        this.item = item;
    }
}
