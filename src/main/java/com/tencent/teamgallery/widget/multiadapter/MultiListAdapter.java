/*
 * Uses the same dispatch by item class as MultiAdapter, but the rows come from the ListAdapter's
 * current list. That list is set through submitList and compared using the DiffUtil callback
 * passed to the constructor.
 */
package com.tencent.teamgallery.widget.multiadapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

/**
 * A ListAdapter over rows of several classes: each class is registered with the factory that shows
 * it and its view type.
 */
public class MultiListAdapter extends ListAdapter<ListItem, RecyclerView.ViewHolder> {
    private final HashMap<Class<?>, Integer> types = new HashMap<>();
    private final SparseArray<ViewHolderFactory> factories = new SparseArray<>();

    public MultiListAdapter(DiffUtil.ItemCallback<ListItem> diff) {
        super(diff);
    }

    /**
     * A later registration under the same viewType replaces the factory for every class mapped to
     * that type.
     */
    public void register(Class<? extends ListItem> itemClass, ViewHolderFactory factory, int viewType) {
        types.put(itemClass, viewType);
        factories.put(viewType, factory);
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup is by exact class, so an unregistered class, subclasses included, throws
        // instead of falling back.
        Integer type = types.get(getItem(position).getClass());
        if (type == null) {
            throw new IllegalStateException("no factory registered for " + getItem(position).getClass());
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return factories.get(viewType).createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position instead of reading it from the holder; both give
        // the same type for the item being bound.
        factories.get(getItemViewType(position)).bindViewHolder(holder, getItem(position));
    }
}
