/*
 * Lays out positions as headers, then the inner adapter's items, then footers. Headers and footers
 * are encoded as view types offset from two base values, so onCreateViewHolder can recover which
 * fixed view to wrap. Only inner items are bound; header and footer holders show their views as
 * given.
 */
package com.taltevo.android.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its items and footer views after them.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter {

    /**
     * Types from 100000 up are header indexes, and from 200000 up footer indexes. The inner
     * adapter's own view types must stay below 100000, or they would be taken for headers.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFootView(View view) {
        footViews.add(view);
    }

    /**
     * No change is notified here, so the caller must notify the adapter for RecyclerView to drop
     * the footer rows.
     */
    public void removeAllFooterViews() {
        footViews.clear();
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each header gets its own type, so each keeps its own holder.
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        int realPosition = position - headerViews.size();
        if (realPosition >= getRealItemCount()) {
            // Example with 2 headers, 3 items and 1 footer. Position 1 gives 100001. Position 3
            // gives real position 1, the inner type. Position 5 gives real position 3, so 200000 +
            // 3 - 3 = 200000.
            return TYPE_FOOTER + realPosition - getRealItemCount();
        }
        return innerAdapter.getItemViewType(realPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer check comes first, because footer types are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            return new FixedViewHolder(footViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int realPosition = position - headerViews.size();
        // Header and footer positions bind nothing; their views are shown as added.
        if (position < headerViews.size() || realPosition >= getRealItemCount()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, realPosition);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getRealItemCount() + footViews.size();
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
