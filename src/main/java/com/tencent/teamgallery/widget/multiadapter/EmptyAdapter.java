package com.tencent.teamgallery.widget.multiadapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crash.CommonUtils;
import app.team.gallery.base.list.EmptyItem;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

/**
 * Shows an EmptyItem: its text, centred in a row the width of the list.
 */
public class EmptyAdapter implements ViewHolderFactory {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dpToPx(parent.getContext(), 40f);
        view.setPadding(0, padding, 0, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
        ((TextView) holder.itemView).setText(((EmptyItem) item).textRes);
    }
}
