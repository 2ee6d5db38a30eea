/*
 * Shows communities as grid cells, one name per cell, using a layout built for the grid. The
 * inflater is taken from the given context once, and recycled cells are reused.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

/**
 * Community names as grid cells.
 */
public class CommunityGridAdapter extends BaseAdapter {
    /**
     * The list must not be null, because getCount and getItem read it without a check.
     */
    private List<CommunityDTO> communityDTOs;
    private LayoutInflater inflater;

    public CommunityGridAdapter(Context context, List<CommunityDTO> communityDTOs) {
        this.inflater = LayoutInflater.from(context);
        this.communityDTOs = communityDTOs;
    }

    @Override
    public int getCount() {
        return communityDTOs.size();
    }

    @Override
    public CommunityDTO getItem(int position) {
        return communityDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A cell is inflated only when the grid offers no recycled view.
            view = inflater.inflate(R.layout.grid_item_community, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return view;
    }
}
