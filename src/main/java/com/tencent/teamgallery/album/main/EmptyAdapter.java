/*
 * Supplies the row shown when the album list is empty. createViewHolder inflates
 * album_item_album_empty. bindViewHolder only casts its arguments, so the row shows the layout
 * exactly as inflated.
 */
package com.tencent.teamgallery.album.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.album.R;

import app.album.list.EmptyBean;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

public final class EmptyAdapter implements ViewHolderFactory {

    public static final class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int type) {
        View emptyHolder = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.album_item_album_empty, viewGroup, false);
        return new EmptyHolder(emptyHolder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {
        // These casts are the only checks; a holder or item of another type throws
        // ClassCastException.
        EmptyHolder emptyHolder = (EmptyHolder) viewHolder;
        EmptyBean emptyBean = (EmptyBean) listItem;
    }
}
