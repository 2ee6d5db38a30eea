/*
 * Adapts the lease issuer's buildings to the platform's one-line list row, showing each building
 * name. Recycled rows are reused.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.rest.community.BuildingDTO;

import java.util.List;

/**
 * The lease issuer's buildings by name.
 */
public class ChooseBuildingAdapter extends BaseAdapter {
    private List<BuildingDTO> mBuildings;

    public ChooseBuildingAdapter(List<BuildingDTO> buildings) {
        this.mBuildings = buildings;
    }

    @Override
    public int getCount() {
        // The size is read without a null check, so a non-null list must be passed in.
        return mBuildings.size();
    }

    @Override
    public BuildingDTO getItem(int position) {
        return mBuildings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 row holds one TextView, text1, which the building
            // name fills.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mBuildings.get(position).getBuildingName());
        return convertView;
    }
}
