package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltevo.android.sdk.widget.RecyclerItemClickListener;

/**
 * A tap on a row of the RecyclerView, reported with the row's view, position and id.
 */
abstract class OnItemClickListener extends RecyclerItemClickListener {
    private final RecyclerView mRecyclerView;

    OnItemClickListener(RecyclerView recyclerView) {
        super(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    protected void onItemClick(@NonNull RecyclerView.ViewHolder vh) {
        onItemClick(mRecyclerView, vh.itemView, vh.getAdapterPosition(), vh.getItemId());
    }

    public abstract void onItemClick(RecyclerView parent, View view, int position, long id);
}
