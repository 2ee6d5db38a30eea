/*
 * Adapts a building's apartments to the platform's one-line list row, showing each apartment name.
 * Recycled rows are reused.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.rest.address.AddressDTO;

import java.util.List;

/**
 * The apartments of a building by apartment name.
 */
public class ChooseApartmentAdapter extends BaseAdapter {
    private List<AddressDTO> mApartments;

    public ChooseApartmentAdapter(List<AddressDTO> apartments) {
        this.mApartments = apartments;
    }

    @Override
    public int getCount() {
        // The size is read without a null check, so the constructor needs a non-null list.
        return mApartments.size();
    }

    @Override
    public AddressDTO getItem(int position) {
        return mApartments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 layout gives a single TextView with the id text1.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mApartments.get(position).getApartmentName());
        return convertView;
    }
}
