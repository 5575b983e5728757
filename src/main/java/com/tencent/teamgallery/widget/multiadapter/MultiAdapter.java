/*
 * Dispatches each row of a public item list to the factory registered for the item's class.
 * getItemViewType maps the class to a view type, and onCreateViewHolder and onBindViewHolder look
 * up the factory by that type.
 */
package com.tencent.teamgallery.widget.multiadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

/**
 * A list of rows of several kinds: each ListItem class is registered with the factory that shows
 * it and its view type. The owner changes items and notifies the adapter itself.
 */
public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ListItem> items = new ArrayList<>();
    private final Map<Class<?>, Integer> types = new HashMap<>();
    private final Map<Integer, ViewHolderFactory> factories = new HashMap<>();

    /**
     * Keys are exact classes, and each view type has one factory. After register(A, fa, 1) and
     * then register(B, fb, 1), fb builds and binds the A rows as well.
     */
    public void register(Class<?> itemClass, ViewHolderFactory factory, int viewType) {
        types.put(itemClass, viewType);
        factories.put(viewType, factory);
    }

    @Override
    public int getItemViewType(int position) {
        // A subclass of a registered class has no entry of its own, so it throws here.
        Integer type = types.get(items.get(position).getClass());
        if (type == null) {
            throw new IllegalStateException("no factory for " + items.get(position).getClass());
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
        factories.get(holder.getItemViewType()).bindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
