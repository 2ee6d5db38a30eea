/*
 * Shows certification form sources in a ListView, one form name per row. Recycled rows are reused
 * instead of being inflated again.
 */
package com.taltevo.android.modual.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.ui.user.FormSourceDTO;

import java.util.List;

/**
 * The certification forms, one name per row.
 */
public class ApplyCertifyAdapter extends BaseAdapter {
    /**
     * The list must not be null, because getCount calls size on it directly.
     */
    private List<FormSourceDTO> sourceDTOs;

    public ApplyCertifyAdapter(List<FormSourceDTO> sourceDTOs) {
        this.sourceDTOs = sourceDTOs;
    }

    @Override
    public int getCount() {
        return sourceDTOs.size();
    }

    @Override
    public FormSourceDTO getItem(int position) {
        return sourceDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A new row is inflated only when there is no recycled view; a recycled view only gets
            // its text replaced.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_text, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getFormName());
        return view;
    }
}
