/*
 * Shows each shop as a row with its name and a one-line address built from its buildings and their
 * apartments. getView reuses recycled rows, keeps a ViewHolder in each row's tag, and sets both
 * texts on every bind, so no text from a previous shop survives recycling. The adapter reads the
 * caller's list directly, and getCount calls size() on it, so the list must be set before the view
 * asks for a count.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapShopDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchShopAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself; later changes to it appear once the list view is told the
     * data changed.
     */
    private List<CommunityMapShopDTO> mDTOs = new ArrayList<>();

    public SearchShopAdapter(List<CommunityMapShopDTO> DTOs) {
        this.mDTOs = DTOs;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    public CommunityMapShopDTO getShop(int position) {
        return mDTOs.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getShop(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_community_map_building, parent, false);
        }
        ViewHolder holder = getHolder(convertView);
        CommunityMapShopDTO dto = getShop(position);
        if (!Utils.isNullString(dto.getShopName())) {
            holder.name.setText(dto.getShopName());
        } else {
            // Clears the name explicitly so a recycled row never keeps the previous shop's name.
            holder.name.setText("");
        }
        //门牌号
        if (CollectionUtils.isNotEmpty(dto.getBuildings())) {
            List<CommunityMapBuildingDTO> buildings = dto.getBuildings();
            // Each building name is followed by its apartment names joined by "，"; buildings A
            // with apartments 101 and 102 and B with 201 give "A101，102、B201".
            StringBuilder sb = new StringBuilder();
            for (int i = 0, sizei = buildings.size(); i < sizei; i++) {
                CommunityMapBuildingDTO building = buildings.get(i);
                sb.append(building.getName());
                if (CollectionUtils.isNotEmpty(building.getApartments())) {
                    List<ApartmentDTO> apartments = building.getApartments();
                    for (int j = 0, sizej = apartments.size(); j < sizej; j++) {
                        ApartmentDTO apartmentDTO = apartments.get(j);
                        sb.append(apartmentDTO.getApartmentName());
                        if (j != sizej - 1) {
                            sb.append("，");
                        }
                    }
                    // The "、" between buildings is appended only inside the apartments branch, and
                    // only after a building that is not the last.
                    if (i != sizei - 1) {
                        sb.append("、");
                    }
                }
            }
            holder.address.setText(sb.toString());
        } else {
            holder.address.setText("");
        }

        return convertView;
    }

    public ViewHolder getHolder(View convertView) {

        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Caches the name and address views, found once when the row is first inflated.
     */
    class ViewHolder {

        TextView name;

        TextView address;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
        }
    }
}
