/*
 * A long-click handler for one download row: it passes the bean's union id to onLongPress on the
 * view model of the holder's adapter and returns that result, which Android treats as whether the
 * long click was consumed.
 */
package app.transmit.listener;

import android.view.View;

import app.transmit.model.DownloadBean;

import com.tencent.teamgallery.album.transmit.adapter.DownloadAdapter;

public final class DownloadLongClickListener implements View.OnLongClickListener {
    public final DownloadAdapter.DownloadHolder holder;
    public final DownloadBean bean;

    public DownloadLongClickListener(DownloadAdapter.DownloadHolder downloadHolder, DownloadBean downloadBean) {
        this.holder = downloadHolder;
        this.bean = downloadBean;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.holder.adapter.viewModel.onLongPress(this.bean.unionId);
    }
}
