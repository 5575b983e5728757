/*
 * A long-click handler for one upload row; it forwards the bean's upload id to onLongPress on the
 * view model of the holder's adapter, and that boolean tells Android whether the long click was
 * consumed.
 */
package app.transmit.listener;

import android.view.View;

import app.transmit.model.UploadBean;

import com.tencent.teamgallery.album.transmit.adapter.UploadAdapter;

public final class UploadLongClickListener implements View.OnLongClickListener {
    public final UploadAdapter.UploadHolder holder;
    public final UploadBean bean;

    @Override
    public final boolean onLongClick(View view) {
        return this.holder.adapter.viewModel.onLongPress(this.bean.uploadId);
    }

    public UploadLongClickListener(UploadAdapter.UploadHolder uploadHolder, UploadBean uploadBean) {
        this.holder = uploadHolder;
        this.bean = uploadBean;
    }
}
