/*
 * Binds album tiles for a RecyclerView list. createViewHolder inflates album_item_album_detail
 * into an AlbumViewHolder. bindViewHolder then sizes the tile, loads its cover and name, and
 * attaches an AlbumOpenListener. A missing cover loads the default drawable through
 * ImageLoader.loadVersioned. A present cover is fetched through a SignedUrl, with the same
 * drawable as placeholder and error picture. The tile height is set again on every bind, so a
 * recycled view never keeps an old size.
 */
package com.tencent.teamgallery.album.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.widget.round.RoundedImageView;

import app.album.list.AlbumBean;
import app.album.list.AlbumOpenListener;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;
import app.crash.CommonUtils;
import team.gallery.bridge.cloud.SignedUrl;
import app.common.DisplayUtils;
import app.image.listener.ImageLoader;


import kotlin.jvm.internal.Intrinsics;

public final class AlbumAdapter implements ViewHolderFactory {

    public final AlbumViewModel viewModel;

    /**
     * Inner class, so each holder carries a public reference to the adapter that created it, and
     * through it the adapter's viewModel.
     */
    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final AlbumAdapter adapter = AlbumAdapter.this;

        public AlbumViewHolder(View view) {
            super(view);
            this.rootView = view;
        }
    }

    public AlbumAdapter(AlbumViewModel albumViewModel) {
        this.viewModel = albumViewModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int type) {

        View albumHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_item_album_detail, viewGroup, false);
        return new AlbumViewHolder(albumHolder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {

        // Both casts assume this factory only receives its own holders and AlbumBean items; any
        // other type throws ClassCastException here.
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
        AlbumBean albumBean = (AlbumBean) listItem;

        View view = albumViewHolder.rootView;
        Intrinsics.checkNotNullParameter(albumViewHolder, "holder");
        Intrinsics.checkNotNullParameter(albumBean, "data");

        // Height is half of the screen width minus 30dp, in integer pixels. For example, a 1080 px
        // wide screen at density 3 gives (1080 - 90) / 2 = 495 px. Only the height is set; the
        // width comes from the layout.
        view.getLayoutParams().height = (DisplayUtils.getScreenWidth() - CommonUtils.dpToPx(albumViewHolder.rootView.getContext(), 30.0f)) / 2;

        // A null cover has nothing to sign, so the local default drawable is loaded instead of a
        // remote picture.
        if (albumBean.cover == null) {
            ImageLoader.withView(albumViewHolder.rootView);
            ImageLoader.Request request = ImageLoader.instance.loadVersioned(R.drawable.album_album_default);
            RoundedImageView riv_item_album_pic = (RoundedImageView) albumViewHolder.rootView.findViewById(R.id.riv_item_album_pic);
            request.builder.into(riv_item_album_pic);
            TextView tv_item_album_name = (TextView) albumViewHolder.rootView.findViewById(R.id.tv_item_album_name);
            Intrinsics.checkNotNullExpressionValue(tv_item_album_name, "view.tv_item_album_name");
            String str = albumBean.albumName;
            tv_item_album_name.setText(str);
        } else {
            ImageLoader.withView(albumViewHolder.rootView);
            // The cover is fetched through a SignedUrl built from the cover and easySign. The
            // default drawable is the placeholder and the error picture.
            SignedUrl signedUrl = new SignedUrl(albumBean.cover, albumBean.easySign);
            int placeholder = R.drawable.album_album_default;
            RoundedImageView riv_item_album_pic2 = (RoundedImageView) albumViewHolder.rootView.findViewById(R.id.riv_item_album_pic);
            ImageLoader.instance.requestManager.load(signedUrl).error(placeholder).placeholder(placeholder).into(riv_item_album_pic2);
            TextView tv_item_album_name2 = (TextView) albumViewHolder.rootView.findViewById(R.id.tv_item_album_name);
            Intrinsics.checkNotNullExpressionValue(tv_item_album_name2, "view.tv_item_album_name");
            String str2 = albumBean.albumName;
            tv_item_album_name2.setText(str2);
        }

        // A new listener is set on every bind, replacing the one from the holder's previous item,
        // so a recycled tile opens the album it now shows.
        albumViewHolder.rootView.setOnClickListener(new AlbumOpenListener(albumViewHolder, albumBean));
    }
}
