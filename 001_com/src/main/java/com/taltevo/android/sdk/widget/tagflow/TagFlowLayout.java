/*
 * Builds one clickable child per adapter item and keeps at most one of them selected, tracking it
 * by index.
 */
package com.taltevo.android.sdk.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout of the adapter's tags; a tap selects a tag, unselecting the one selected before, and
 * a second tap unselects it.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    /**
     * Index of the selected tag, -1 when none; it is also the child index, because setAdapter adds
     * the views in item order.
     */
    private int mSelected = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        // Cleared together with the old views, so a selection from the previous adapter cannot
        // point at a new child.
        mSelected = -1;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            View view = adapter.getView(this, i, adapter.getItem(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position, v);
                }
            });
            addView(view);
        }
    }

    private void onTagClick(int position, View view) {
        if (mSelected == position) {
            mSelected = -1;
            mAdapter.unSelected(position, view);
            return;
        }
        if (mSelected >= 0) {
            // Example: with tag 2 selected, tapping tag 5 first unselects child 2 and then selects
            // 5.
            mAdapter.unSelected(mSelected, getChildAt(mSelected));
        }
        mSelected = position;
        mAdapter.onSelected(position, view);
    }
}
