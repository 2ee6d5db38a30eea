/*
 * Lists report reasons from a string array as one text row per reason. Row views are reused when
 * the list offers them, and a row's id is its position.
 */
package com.taltevo.android.modual.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The report reasons; the screen marks the chosen row's check image itself.
 */
public class ReportListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] items;

    public ReportListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list rather than failing.
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row only has its text replaced, so any other state set on it stays.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_item_report, parent, false);
        ((TextView) view.findViewById(R.id.select_item_tv)).setText(items[position]);
        return view;
    }
}
