/*
 * Builds and sizes the placeholder row shown when the detail list has no photos. The row is
 * inflated without being attached, and binding then stretches it so it fills most of the usable
 * screen.
 */
package com.tencent.teamgallery.album.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.album.R;

import app.crash.CommonUtils;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;
import app.common.DisplayUtils;

public final class EmptyAdapter implements ViewHolderFactory {
    public final static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_detail_empty, parent, false);

        return new EmptyHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ListItem data) {
        // The cast holds only for holders made by createViewHolder above; the data argument is
        // never read.
        EmptyHolder emptyHolder = (EmptyHolder) holder;
        View view = emptyHolder.itemView;

        // Stretch the empty row to the screen height minus 250dp
        ViewGroup.LayoutParams params = view.getLayoutParams();
        View itemView = emptyHolder.itemView;
        // On a screen with 2000px usable height and density 3, 250dp is 750px, so the row becomes
        // 1250px tall. The existing LayoutParams object is modified in place.
        params.height = DisplayUtils.getUsableScreenHeight() - CommonUtils.dpToPx(itemView.getContext(), 250.0f);
    }
}
