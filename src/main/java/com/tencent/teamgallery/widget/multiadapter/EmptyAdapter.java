/*
 * Builds a plain, centred TextView as the row for an empty list and sets the EmptyItem's text on
 * it when the row is bound.
 */
package com.tencent.teamgallery.widget.multiadapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.team.gallery.base.list.EmptyItem;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

/**
 * Shows an EmptyItem: its text, centred across the list.
 */
public final class EmptyAdapter implements ViewHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions makes the single row fill the RecyclerView, so the text
        // sits in its centre.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    /**
     * The cast to EmptyItem means this factory suits only that item class.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
        ((TextView) holder.itemView).setText(((EmptyItem) item).textRes);
    }
}
