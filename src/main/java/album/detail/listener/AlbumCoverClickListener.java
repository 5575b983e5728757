package album.detail.listener;

import android.view.View;

import com.tencent.teamgallery.album.detail.AlbumDetailActivity;
import com.tencent.teamgallery.album.detail.AlbumDetailViewModel;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.widget.toast.TipType;

import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import app.toast.TipToastUtils;

public final class AlbumCoverClickListener implements View.OnClickListener {
    public final AlbumDetailActivity.CoverAction holder;

    public AlbumCoverClickListener(AlbumDetailActivity.CoverAction coverAction) {
        this.holder = coverAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlbumDetailActivity albumDetailActivity = this.holder.this$0;
        int noId = AlbumDetailActivity.NO_ID;
        AlbumDetailViewModel viewModel = albumDetailActivity.getViewModel();
        // Only the first selected item is used as the new cover.
        PhotoBean firstOrNull = z.g.c.j(viewModel.getSelectedItems());
        // Nothing selected shows a white tip and makes no request.
        if (firstOrNull == null) {
            TipToastUtils.showTip("还没选择封面喔", TipType.TYPE_WHITE, false, null, null);
        } else if (firstOrNull.isCover) {
            TipToastUtils.showTip("更换成功", TipType.TYPE_GREEN, false, null, null);
            viewModel.selectAll(false);
        } else {
            // Set before the request starts. The album uin must already be present here.
            viewModel.selectAllState.j(Boolean.TRUE);
            CloudAlbumApi cloudAlbumApi = ServiceLocator.getService(CloudAlbumApi.class);
            AlbumUin albumUin = viewModel.albumUin;
            z.k.b.g_2.c(albumUin);
            cloudAlbumApi.moveImage(albumUin, firstOrNull.photo, new SetCoverResultLambda(viewModel, firstOrNull));
        }
    }
}
