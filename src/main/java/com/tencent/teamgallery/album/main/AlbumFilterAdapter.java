/*
 * Binds the rows of a sort-filter list. createViewHolder inflates album_item_filter into a
 * FilterHolder, which finds its text view once. bindViewHolder picks a fixed label from the
 * ordinal of the item's filter enum and attaches a FilterClickListener built from this adapter.
 */
package com.tencent.teamgallery.album.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.album.R;

import album.detail.listener.FilterBean;
import app.album.list.FilterClickListener;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumFilterAdapter implements ViewHolderFactory {

    public final AlbumViewModel viewModel;

    public AlbumFilterAdapter(AlbumViewModel albumViewModel) {
        this.viewModel = albumViewModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int type) {

        View filterHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_item_filter, viewGroup, false);
        return new FilterHolder(filterHolder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {
        FilterHolder filterHolder = (FilterHolder) viewHolder;
        FilterBean filterBean = (FilterBean) listItem;

        // Labels are chosen by ordinal, so the order of the enum constants fixes which label each
        // filter shows. 0, 1 and 2 read as sorting by backup time, creation time and file size.
        int ordinal = filterBean.filter.ordinal();
        if (ordinal == 0) {
            TextView tvFilter3 = (TextView) filterHolder.textView;
            tvFilter3.setText("按照备份时间");

        } else if (ordinal == 1) {
            TextView tvFilter4 = (TextView) filterHolder.textView;
            tvFilter4.setText("按照创建时间");

        } else if (ordinal == 2) {
            TextView tvFilter5 = (TextView) filterHolder.textView;
            tvFilter5.setText("按照文件大小");
        } else {
            // Any ordinal past 2 throws, so an added enum constant needs a branch here or binding
            // fails.
            throw new NoWhenBranchMatchedException();
        }

        // The listener receives only this adapter, not this row's FilterBean.
        filterHolder.rootView.setOnClickListener(new FilterClickListener(this));
    }

    /**
     * Caches the label view at construction, so binding does no view lookup.
     */
    public static final class FilterHolder extends RecyclerView.ViewHolder {

        public final View rootView;

        public final TextView textView;

        public FilterHolder(View view) {
            super(view);

            this.rootView = view;

            View findViewStrict = view.findViewById(R.id.tvFilter);
            // Throws if the layout has no tvFilter, failing when the holder is created rather than
            // later at bind time.
            Intrinsics.checkNotNullExpressionValue(findViewStrict, "view.findViewById(R.id.tvFilter)");
            this.textView = (TextView) findViewStrict;
        }
    }
}
