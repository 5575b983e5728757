/*
 * Click handler on an album row that opens the album detail page, passing the row's album id and
 * team id as one AlbumUin string through the shared router.
 */
package app.album.list;

import android.os.Bundle;
import android.view.View;

import com.tencent.teamgallery.album.main.AlbumAdapter;
import com.tencent.teamgallery.album.main.AlbumViewModel;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;

import app.router.UriRouter;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AlbumOpenListener implements View.OnClickListener {
    public final AlbumAdapter.AlbumViewHolder holder;
    public final AlbumBean albumBean;

    @Override
    public final void onClick(View it) {
        AlbumViewModel viewModel = holder.adapter.viewModel;
        AlbumBean data = albumBean;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(data, "data");
        Bundle bundle = new Bundle();
        // The detail page receives the album as a single string under album_uin, built from
        // AlbumUin's text form.
        bundle.putString("album_uin", (new AlbumUin(data.albumId, data.teamId)).toString());
        // The router is one shared instance, so path and extras are overwritten here and must both
        // be set before navigate runs.
        UriRouter router = UriRouter.Holder.instance;
        router.path = "/album/album_detail";
        router.extras = bundle;
        router.navigate();
    }

    public AlbumOpenListener(AlbumAdapter.AlbumViewHolder holder, AlbumBean albumBean) {
        this.holder = holder;
        this.albumBean = albumBean;
    }
}
