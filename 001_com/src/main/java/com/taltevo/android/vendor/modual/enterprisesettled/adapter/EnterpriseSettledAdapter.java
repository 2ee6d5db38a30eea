/*
 * Adapts lease buildings to rows showing a poster image, the name and a plain-text description.
 * getView reuses recycled rows and fills all three views on every bind.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;

import java.util.List;

/**
 * Lease buildings in the row of AllLeaseProjectAdapter: poster, name and plain-text description.
 */
public class EnterpriseSettledAdapter extends BaseAdapter {
    /**
     * Used only to inflate rows, so it must stay valid for as long as the list does.
     */
    private Context context;
    private List<LeaseBuildingDTO> mDTOs;

    public EnterpriseSettledAdapter(Context context, List<LeaseBuildingDTO> mDTOs) {
        this.context = context;
        this.mDTOs = mDTOs;
    }

    @Override
    public int getCount() {
        // The size is read without a null check, so the list must be non-null.
        return mDTOs.size();
    }

    @Override
    public LeaseBuildingDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_enterprise_settle, parent, false);
        }
        LeaseBuildingDTO dto = mDTOs.get(position);
        // The poster is applied on every bind, so a recycled row gets the current building's URL.
        RequestManager.applyPortrait((NetworkImageView) convertView.findViewById(R.id.img_enterprise), dto.getPosterUrl());
        ((TextView) convertView.findViewById(R.id.showEnterpriseName)).setText(dto.getName());
        // A null description becomes empty text. Otherwise the tags are stripped first, and then
        // trim removes the outer whitespace left behind.
        String desc = dto.getDescription() == null ? "" : StringUtils.stripTags(dto.getDescription()).trim();
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(desc);
        return convertView;
    }
}
