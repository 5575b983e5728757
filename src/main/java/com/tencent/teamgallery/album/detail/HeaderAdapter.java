/*
 * Builds and binds the header row of the detail list. The holder looks up the member image strip,
 * the title and the photo count once when it is created, and binding fills them from a HeadBean.
 * Tapping the member strip goes to one shared toggle listener.
 */
package com.tencent.teamgallery.album.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.widget.TeamImgList;

import album.detail.listener.ConfigToggleListener;
import album.detail.listener.HeadBean;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

public final class HeaderAdapter implements ViewHolderFactory {
    public final static class HeadHolder extends RecyclerView.ViewHolder {
        public final TeamImgList imageList;
        public final TextView titleText;
        public final TextView countText;

        public HeadHolder(View view) {
            super(view);

            View findViewById = view.findViewById(R.id.imgList);

            // The cast assumes the layout's imgList view is a TeamImgList; a different view type
            // fails here when the holder is created.
            this.imageList = (TeamImgList) findViewById;

            View findViewById2 = view.findViewById(R.id.tv_album_title);

            this.titleText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_photo_count);

            this.countText = (TextView) findViewById3;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_detail_head, parent, false);

        return new HeadHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ListItem data) {
        HeadHolder headHolder = (HeadHolder) holder;
        // The data must be a HeadBean; any other row type throws ClassCastException.
        HeadBean bean = (HeadBean) data;

        headHolder.titleText.setText(bean.title);
        // The count is followed by a fixed Chinese suffix, so photoNum 12 shows as "12 张照片".
        headHolder.countText.setText(String.valueOf(bean.photoNum) + " 张照片");
        TeamImgList imageList = headHolder.imageList;
        imageList.setImageList(bean.members);
        // Every header uses the same static listener instance, so no per-row state reaches it
        // through the click.
        imageList.setOnClickListener(ConfigToggleListener.instance);
    }
}
