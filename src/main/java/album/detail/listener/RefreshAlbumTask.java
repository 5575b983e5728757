/*
 * Runnable that, when run, tells the given detail activity's view model to exit select mode; it
 * holds no state besides that activity.
 */
package album.detail.listener;

import com.tencent.teamgallery.album.detail.AlbumDetailActivity;

public final class RefreshAlbumTask implements Runnable {
    public final AlbumDetailActivity activity;

    public RefreshAlbumTask(AlbumDetailActivity albumDetailActivity) {
        this.activity = albumDetailActivity;
    }

    @Override
    public final void run() {
        AlbumDetailActivity albumDetailActivity = this.activity;
        int noId = AlbumDetailActivity.NO_ID;
        albumDetailActivity.getViewModel().exitSelectMode();
    }
}
