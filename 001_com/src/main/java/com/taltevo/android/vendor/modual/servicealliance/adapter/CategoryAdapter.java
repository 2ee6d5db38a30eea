/*
 * Feeds service alliance categories to an AdapterView, one row per DTO. getView inflates a row
 * only when no recycled view is given, getHolder caches a ViewHolder in the view's tag, and
 * bindData writes the name and logo into it. The adapter keeps the list reference it is given, so
 * changes the caller makes to that list show up after the next refresh.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    private static final String TAG = CategoryAdapter.class.getSimpleName();

    /**
     * The constructor replaces the initial empty list, so the argument must not be null: getCount
     * calls size on it.
     */
    private ArrayList<ServiceAllianceCategoryDTO> mServiceAllianceCategoryDTOs = new ArrayList<>();

    public CategoryAdapter(ArrayList<ServiceAllianceCategoryDTO> serviceAllianceCategoryDTOs) {
        mServiceAllianceCategoryDTOs = serviceAllianceCategoryDTOs;
    }

    @Override
    public int getCount() {
        return mServiceAllianceCategoryDTOs.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public ServiceAllianceCategoryDTO getCategory(int position) {
        return mServiceAllianceCategoryDTOs.get(position);
    }

    /**
     * The id is the position itself, so it does not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /** 1. set view */
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_service_alliance_category, parent, false);
        }

        /** 2. set tag */
        ViewHolder holder = getHolder(convertView);

        /** 3. bind data */
        ServiceAllianceCategoryDTO serviceAllianceCategoryDTO = getCategory(position);
        holder.bindData(serviceAllianceCategoryDTO);

        return convertView;
    }

    private ViewHolder getHolder(View convertView) {
        // A recycled row already carries its holder in the tag, so findViewById runs once per row
        // view rather than on every bind.
        ViewHolder holder = (ViewHolder) (convertView.getTag());
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Used here only to hold the row's view references; the BaseAdapter never hands it to a
     * RecyclerView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView logo;
        private TextView title;

        public ViewHolder(View convertView) {
            super(convertView);
            logo = (NetworkImageView) convertView.findViewById(R.id.logo);
            title = (TextView) convertView.findViewById(R.id.title);
        }

        public void bindData(ServiceAllianceCategoryDTO dto) {
            // With an empty name, the title is cleared and gets the size of a short name.
            if (TextUtils.isEmpty(dto.getName())) {
                title.setText("");
                title.setTextSize(16);
            } else {
                title.setText(dto.getName());
                // Seven or more characters get 14 sp and shorter names 16 sp, so "ABCDEFG" shows
                // at 14 and "ABCDEF" at 16.
                if (dto.getName().length() > 6) {
                    title.setTextSize(14);
                } else {
                    title.setTextSize(16);
                }
            }

            // default_bg is the placeholder shown while the logo loads.
            RequestManager.applyPortrait(logo, R.drawable.default_bg, dto.getLogoUrl());
        }
    }
}
