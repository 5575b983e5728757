/*
 * Builds and binds the sort selector row at the top of the detail list. Binding turns the bean's
 * MediaFilter into a Chinese label by ordinal. Clicking goes to a listener that holds this
 * adapter, and through it the shared view model.
 */
package com.tencent.teamgallery.album.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.album.filter.MediaFilter;

import album.detail.listener.FilterBean;
import album.detail.listener.PhotoFilterClickListener;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

import kotlin.NoWhenBranchMatchedException;

public final class PhotoFilterAdapter implements ViewHolderFactory {
    public final AlbumDetailViewModel viewModel;

    public PhotoFilterAdapter(AlbumDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final static class FilterHolder extends RecyclerView.ViewHolder {
        public final TextView filterText;

        public FilterHolder(View view) {
            super(view);

            View findViewById = view.findViewById(R.id.tvFilter);

            this.filterText = (TextView) findViewById;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_filter, parent, false);

        return new FilterHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ListItem data) {
        FilterHolder filterHolder = (FilterHolder) holder;
        FilterBean bean = (FilterBean) data;

        TextView textView = filterHolder.filterText;
        MediaFilter mediaFilter = bean.filter;
        // The label is picked by ordinal. UPLOADED (0) reads "按照备份时间" (by backup time). CREATE (1)
        // keeps the default "按拍摄时间" (by capture time). SIZE (2) reads "按照文件大小" (by file size).
        int ordinal = mediaFilter.ordinal();
        String str = "按拍摄时间";
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Any ordinal beyond 2 throws, so a new constant added to MediaFilter needs a
                    // label here first.
                    throw new NoWhenBranchMatchedException();
                }
                str = "按照文件大小";
            }
        } else {
            str = "按照备份时间";
        }
        textView.setText(str);
        TextView textView2 = filterHolder.filterText;
        // A new listener is created on each bind and receives this adapter rather than the bean.
        textView2.setOnClickListener(new PhotoFilterClickListener(this));
    }
}
