/*
 * Fills a list of organization rows, each showing the organization name and one line that
 * summarizes its buildings and their apartments. getView reuses a recycled row when one is passed
 * in. It gets the row's ViewHolder from the row tag through getHolder, which creates and stores
 * the holder on first use. The DTO list is held as passed in, and each row id is simply its
 * position.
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
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OrganizationAdapter extends BaseAdapter {

    /**
     * Caches the two TextViews so that findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView name;
        TextView address;
        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
        }
    }

    private List<CommunityMapOrganizationDTO> mDTOs = new ArrayList<>();

    public OrganizationAdapter (List<CommunityMapOrganizationDTO> DTOs){
        mDTOs = DTOs;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public CommunityMapOrganizationDTO getItem(int i) {
        return mDTOs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (null == convertView){
            convertView =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_community_map_building, viewGroup, false);
        }

        ViewHolder holder =  getHolder(convertView);
        CommunityMapOrganizationDTO dto = getItem(position);
        if (!Utils.isNullString(dto.getName())){
            holder.name.setText(dto.getName() );
        }else {
            // Recycled rows keep their old text, so both fields are reset when there is nothing to
            // show.
            holder.name.setText("");
        }

        if (CollectionUtils.isNotEmpty(dto.getBuildings())) {
            List<CommunityMapBuildingDTO> buildings = dto.getBuildings();
            // Buildings A (apartments 101 and 102) and B (apartment 201) become "A101，102、B201":
            // apartments are joined by a full-width comma, and buildings by an enumeration comma.
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = buildings.size(); i < size; i++) {
                CommunityMapBuildingDTO buildingDTO = buildings.get(i);
                sb.append(buildingDTO.getName());

                // The building separator is appended only inside this branch. A building without
                // apartments therefore adds just its name and runs into the next one: A with no
                // apartments followed by B with apartment 1 gives "AB1".
                if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                    List<ApartmentDTO> apartments = buildingDTO.getApartments();
                    for (int j = 0, size1 = apartments.size(); j < size1; j++) {
                        ApartmentDTO apartmentDTO = apartments.get(j);
                        sb.append(apartmentDTO.getApartmentName());
                        if (j == size1 - 1) {
                            continue;
                        } else {
                            sb.append("，");
                        }
                    }
                    if (i == size - 1) {
                        continue;
                    } else {
                        sb.append("、");
                    }
                }

            }
            holder.address.setText(sb.toString());
        }else {
            holder.address.setText("");
        }
        return convertView;
    }

    public ViewHolder getHolder(View convertView) {
        // A newly inflated row has no tag yet; the holder is created and stored only on that first
        // call.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder){
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

}
