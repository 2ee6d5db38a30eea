/*
 * Adapts a list of community-map buildings to rows that show a display name and the address. The
 * alias is used as the name unless it is blank, in which case the building name is shown.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;

import java.util.List;

/**
 * Buildings in the row of OrganizationAdapter: the alias (or the name) and the address.
 */
public class BuildingAdapter extends BaseAdapter {

    private List<CommunityMapBuildingDTO> mDTOs;

    public BuildingAdapter(List<CommunityMapBuildingDTO> DTOs) {
        mDTOs = DTOs;
    }

    @Override
    public int getCount() {
        // The size is read directly, so the list given to the constructor must not be null.
        return mDTOs.size();
    }

    @Override
    public CommunityMapBuildingDTO getItem(int i) {
        return mDTOs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (null == convertView) {
            // Inflated against the parent but not attached, so the list can lay the row out and
            // still add it itself.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_community_map_building, viewGroup, false);
        }
        // The row shows the alias when it has text; when the alias is null or blank it falls back
        // to getName().
        CommunityMapBuildingDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(Utils.isNullString(dto.getAliasName()) ? dto.getName() : dto.getAliasName());
        ((TextView) convertView.findViewById(R.id.address)).setText(dto.getAddress());
        return convertView;
    }
}
