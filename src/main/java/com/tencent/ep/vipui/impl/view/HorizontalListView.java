/*
 * Lays out all adapter items in one horizontal LinearLayout inside a HorizontalScrollView, with no
 * view recycling. A DataSetObserver on the current adapter calls fill on every change or
 * invalidation. fill discards all item views, asks the adapter for fresh ones, and attaches a
 * click handler to each when a listener is set.
 */
package com.tencent.ep.vipui.impl.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's item views that scrolls sideways; the row is rebuilt when the adapter's
 * data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter from rebuilding this row. It also lets the
        // same adapter be set again, since DataSetObservable throws when one observer is
        // registered twice.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * A tap on an item view reports its position (the AdapterView argument is null).
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        // Rebuilding here lets existing items gain or lose their click handler. With a null
        // listener, items get none.
        fill();
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so every change rebuilds each item view afresh, at a
            // cost that grows with getCount.
            final View item = adapter.getView(i, null, row);
            if (itemClickListener != null) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                });
            }
            row.addView(item);
        }
    }
}
