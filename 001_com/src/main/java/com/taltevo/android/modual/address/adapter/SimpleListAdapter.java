/*
 * Shows a list of strings, one per row, in the simple text row layout. The inflater is made once
 * from the given context, and recycled rows are reused.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.List;

/**
 * One text per row.
 */
public class SimpleListAdapter extends BaseAdapter {
    /**
     * The list must not be null, because getCount reads its size directly.
     */
    private List<String> items;
    private LayoutInflater inflater;

    public SimpleListAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A row is inflated only when the list offers no recycled view.
            view = inflater.inflate(R.layout.simple_list_item_text, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        return view;
    }
}
