/*
 * Adapts a list of flow buttons to a list view, one row per button showing its name. A row layout
 * is inflated only when no recycled view is offered.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.flow.FlowButtonDTO;

import java.util.List;

/**
 * Rows of the "更多" popup: one button name each.
 */
public class ChooseMoreAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<FlowButtonDTO> mData;

    public ChooseMoreAdapter(Context context, List<FlowButtonDTO> buttons) {
        mInflater = LayoutInflater.from(context);
        mData = buttons;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing and asks for no items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public FlowButtonDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the list passes a recycled view it is reused, and only its text is reset for the
        // new row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_work_flow_more, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getButtonName());
        return convertView;
    }
}
