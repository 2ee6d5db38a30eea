/*
 * Shows a list of rental goods, one row per good with the good's name. The list's own checked
 * state records which goods are picked, not this adapter.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.rentalv2.RentalGoodItem;

import java.util.List;

/**
 * One checkable row per good; the list's checked positions tell the picked goods.
 */
public class MaterialAdapter extends BaseAdapter {
    private final List<RentalGoodItem> mGoodItems;

    public MaterialAdapter(List<RentalGoodItem> goodItems) {
        mGoodItems = goodItems;
    }

    @Override
    public int getCount() {
        // The goods list must not be null, since its size is read with no check.
        return mGoodItems.size();
    }

    @Override
    public RentalGoodItem getItem(int position) {
        return mGoodItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when given one. The row layout's root is cast to TextView, so
            // it must be one, and only its text is reset.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_material, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
