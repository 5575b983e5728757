/*
 * Handles a click that makes the detail view model's first selected photo the album cover. With
 * nothing selected it shows a hint toast. If that photo is already the cover, it shows a success
 * toast and clears the selection. Otherwise it asks the cloud album service to move the image and
 * hands the result to SetCoverResultLambda with the view model and the bean.
 */
package album.detail.listener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import android.view.View;

import com.tencent.teamgallery.album.detail.AlbumDetailActivity;
import com.tencent.teamgallery.album.detail.AlbumDetailViewModel;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.widget.toast.TipType;

import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import app.toast.TipToastUtils;

public final class AlbumCoverClickListener implements View.OnClickListener {
    public final AlbumDetailActivity holder;

    public AlbumCoverClickListener(AlbumDetailActivity coverAction) {
        this.holder = coverAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlbumDetailActivity albumDetailActivity = this.holder;
        int noId = AlbumDetailActivity.NO_ID;
        AlbumDetailViewModel viewModel = albumDetailActivity.getViewModel();
        PhotoBean firstOrNull = CollectionsKt.firstOrNull(viewModel.getSelectedItems());
        if (firstOrNull == null) {
            TipToastUtils.showTip("还没选择封面喔", TipType.TYPE_WHITE, false, null, null);
        } else if (firstOrNull.isCover) {
            TipToastUtils.showTip("更换成功", TipType.TYPE_GREEN, false, null, null);
            viewModel.selectAll(false);
        } else {
            // selectAllState is set to true before the asynchronous move request is sent.
            viewModel.selectAllState.setValue(Boolean.TRUE);
            CloudAlbumApi cloudAlbumApi = ServiceLocator.getService(CloudAlbumApi.class);
            AlbumUin albumUin = viewModel.albumUin;
            // The move request needs an album id, so a null albumUin throws here before any
            // service call is made.
            Intrinsics.checkNotNull(albumUin);
            cloudAlbumApi.moveImage(albumUin, firstOrNull.photo, new SetCoverResultLambda(viewModel, firstOrNull));
        }
    }
}
