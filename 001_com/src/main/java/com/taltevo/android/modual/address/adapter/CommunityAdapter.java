/*
 * Supplies CommunityDTO items to a list view, showing each community's name and, below it, its
 * address or else its city name. getView inflates a row only when none is recycled, and the holder
 * finds the text views once and is stored as the view's tag. Binding then happens on every call. A
 * null list counts as empty.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {
    private List<CommunityDTO> communityDTOs;
    private LayoutInflater inflater;
    private Context context;
    public CommunityAdapter(Context context, List<CommunityDTO> communityDTOs){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.communityDTOs = communityDTOs;
    }
    @Override
    public int getCount() {
        return communityDTOs==null?0:communityDTOs.size();
    }

    @Override
    public CommunityDTO getItem(int position){
        return communityDTOs==null?null:communityDTOs.get(position);
    }
    @Override
    public long getItemId(int position) {
        // A null community id maps to 0, so such rows share that id.
        return communityDTOs==null?0:(communityDTOs.get(position).getId()==null?0:communityDTOs.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.recycler_item_enterprise, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // bindData reads fields from the item directly, so every item in the list must be
        // non-null.
        viewHolder.bindData(getItem(position));
        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the row's views; it is kept in the view tag of
     * a plain list adapter.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvEnterpriseName;
        private TextView mTvAddress;

        public ViewHolder(View view) {
            super(view);
            // The first description line is hidden once, when the row is built; bindData never
            // shows it, so it stays hidden on reuse.
            view.findViewById(R.id.tv_desc1).setVisibility(View.GONE);
            mTvEnterpriseName = (TextView) view.findViewById(R.id.tv_name);
            mTvAddress = (TextView) view.findViewById(R.id.tv_desc2);
        }

        public void bindData(CommunityDTO dto) {
            mTvEnterpriseName.setText(dto.getName());

            // Prefer the address, fall back to the city name
            if (!Utils.isNullString(dto.getAddress())) {
                // Visibility is set again because a reused row may have been hidden by the last
                // branch for an earlier item.
                mTvAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(dto.getAddress());
            } else if (!Utils.isNullString(dto.getCityName())) {
                mTvAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(dto.getCityName());
            } else {
                mTvAddress.setVisibility(View.GONE);
            }
        }
    }
}
