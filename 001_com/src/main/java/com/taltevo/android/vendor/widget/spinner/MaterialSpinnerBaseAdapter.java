package com.taltevo.android.vendor.widget.spinner;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * The rows of a MaterialSpinner: each row's item and the text the spinner shows once it is picked.
 */
public abstract class MaterialSpinnerBaseAdapter extends BaseAdapter {
    protected final Context context;

    public MaterialSpinnerBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract Object get(int position);

    public abstract String getText(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }
}
