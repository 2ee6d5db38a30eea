/*
 * Shows earlier-task addresses in the same row layout as the chooser: address text and a check
 * image visible for the chosen entry. The inflater comes from the parent view's context, since no
 * Context is stored.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.AddressCheck;

import java.util.List;

/**
 * Addresses used in earlier tasks; a long press offers to delete one.
 */
public class HistoryAddressAdapter extends BaseAdapter {
    /**
     * Replaced whole by refresh; a null list gives zero rows.
     */
    private List<AddressCheck> mData;

    public HistoryAddressAdapter(List<AddressCheck> data) {
        mData = data;
    }

    public void refresh(List<AddressCheck> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public AddressCheck getItem(int position) {
        // Expects a position below getCount, as the list view passes.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and its fields are overwritten below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address, parent, false);
        AddressCheck address = getItem(position);
        ((TextView) view.findViewById(R.id.tv_address)).setText(address.getAddress());
        // INVISIBLE keeps the check mark's space, so rows stay aligned whether or not they are
        // chosen.
        view.findViewById(R.id.img_checked).setVisibility(address.isChoosen() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
