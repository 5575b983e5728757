/*
 * Builds and binds the photo grid cells of the detail list. Each bind sizes the cell, then loads
 * the thumbnail. When there is a thumbnail, the same signed URL is also sent as a download-only
 * request whose result goes to a PhotoUnionIdConsumer. Next it sets the video, check and cover
 * badges from the PhotoBean. Finally it attaches fresh click and long-click listeners that capture
 * this holder and bean.
 */
package com.tencent.teamgallery.album.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import album.detail.listener.PhotoBean;
import album.detail.listener.PhotoCheckClickListener;
import album.detail.listener.PhotoLongClickListener;
import album.detail.listener.PhotoUnionIdConsumer;
import team.gallery.bridge.cloud.SignedUrl;
import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;
import app.crash.CommonUtils;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;
import app.common.DisplayUtils;
import app.image.listener.ActivityImageLoader;
import app.image.listener.ImageDownloadListener;
import app.image.listener.ImageLoader;
import com.bumptech.glide.RequestManager;


public final class PhotoAdapter implements ViewHolderFactory {
    public final AlbumDetailViewModel viewModel;

    public final class DetailHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        /**
         * Lets listeners that receive the holder reach the adapter and its view model.
         */
        public final PhotoAdapter adapter = PhotoAdapter.this;

        public DetailHolder(View view) {
            super(view);

            this.rootView = view;
        }
    }

    public PhotoAdapter(AlbumDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_detail_photo, parent, false);

        return new DetailHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ListItem data) {
        DetailHolder detailHolder = (DetailHolder) holder;
        PhotoBean photoBean = (PhotoBean) data;

        ViewGroup.LayoutParams params = detailHolder.rootView.getLayoutParams();
        // With integer division, a 1080px-wide screen gives cells 270px tall. The height is set on
        // the existing LayoutParams object.
        params.height = DisplayUtils.getScreenWidth() / 4;

        CloudImageInfo photo = photoBean.photo;
        CosInfo thumbUrl = photo.thumbUrl;
        EasySign easySign = photo.easySign;
        // Photos without a thumbnail location show the default album drawable instead of making a
        // network request.
        if (thumbUrl == null) {
            ImageLoader.withView(detailHolder.rootView);
            ImageLoader.Request request = ImageLoader.instance.loadVersioned(R.drawable.album_album_default);
            ImageView thumbView = (ImageView) detailHolder.rootView.findViewById(R.id.ivThumb);
            request.builder.into(thumbView);
        } else {
            // The COS location and signature are paired into one model object, and both requests
            // below use it.
            SignedUrl signedUrl = new SignedUrl(thumbUrl, easySign);
            ImageLoader.withView(detailHolder.rootView);
            int placeholder = R.drawable.album_album_default;
            // The default drawable is shown while the image loads and stays if the load fails.
            ImageLoader.instance.requestManager.load(signedUrl).error(placeholder).placeholder(placeholder)
                    .into((ImageView) detailHolder.rootView.findViewById(R.id.ivThumb));

            View view = detailHolder.rootView;
            // This replaces the request manager on the shared ActivityImageLoader with one bound
            // to this cell's view, so the download below follows that view's lifecycle.
            ActivityImageLoader.instance.requestManager = Glide.with(view);
            PhotoUnionIdConsumer consumer = new PhotoUnionIdConsumer<>(detailHolder, photoBean);
            // Second request for the same image whose result is passed to the consumer
            RequestManager requestManager = ActivityImageLoader.instance.requestManager;
            if (requestManager != null) {
                ImageDownloadListener listener = new ImageDownloadListener(null, consumer);
                // downloadOnly fetches the file without displaying it. ImageDownloadListener then
                // hands the result to the consumer, which holds this holder and bean.
                requestManager.downloadOnly().load(signedUrl).listener(listener).submit();
            }
        }

        ImageView imageView = (ImageView) detailHolder.rootView.findViewById(R.id.ivVideo);
        // 0 is View.VISIBLE and 8 is View.GONE; the play badge appears only for video media.
        imageView.setVisibility(CommonUtils.isVideoMedia(photo) ? 0 : 8);
        ImageView imageView2 = (ImageView) detailHolder.rootView.findViewById(R.id.ivCheck);
        // The check mark shows while the list is in edit mode or picking a cover, and is removed
        // from layout otherwise.
        imageView2.setVisibility(!photoBean.edit && !photoBean.cover ? 8 : 0);
        ImageView imageView3 = (ImageView) detailHolder.rootView.findViewById(R.id.ivCheck);
        imageView3.setSelected(photoBean.select);
        TextView textView = (TextView) detailHolder.rootView.findViewById(R.id.tvCover);
        textView.setVisibility(!photoBean.isCover ? 8 : 0);
        // The listeners are rebuilt on every bind, so a recycled holder acts on the bean it
        // currently shows.
        detailHolder.rootView.setOnClickListener(new PhotoCheckClickListener(detailHolder, photoBean));
        detailHolder.rootView.setOnLongClickListener(new PhotoLongClickListener(detailHolder, photoBean));
    }
}
