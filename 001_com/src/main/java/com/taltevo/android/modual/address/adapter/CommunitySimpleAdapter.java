/*
 * Shows communities as a plain list with one name per row. It works the same way as the grid
 * adapter but uses the simple text row layout. The inflater is made once from the given context.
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
 * One community name per row.
 */
public class CommunitySimpleAdapter extends BaseAdapter {
    /**
     * The list must not be null, because getCount and getItem read it without a check.
     */
    private List<CommunityDTO> communityDTOs;
    private LayoutInflater inflater;

    public CommunitySimpleAdapter(Context context, List<CommunityDTO> communityDTOs) {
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
            // A row is inflated only when the list offers no recycled view.
            view = inflater.inflate(R.layout.simple_list_item_text, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return view;
    }
}
