/*
 * Holds the list of items behind a tag row; subclasses build one view per item, and by default the
 * selection hooks only toggle that view's selected state.
 */
package com.taltevo.android.sdk.widget.tagflow;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout and hears which tag gets selected.
 */
public abstract class TagAdapter<T> {
    private List<T> mData;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    int getCount() {
        // A null list counts as empty, so setAdapter adds no views and never reaches getItem.
        return mData == null ? 0 : mData.size();
    }

    T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
        view.setSelected(true);
    }

    public void unSelected(int position, View view) {
        view.setSelected(false);
    }
}
