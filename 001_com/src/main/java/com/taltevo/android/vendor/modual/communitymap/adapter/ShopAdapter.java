/*
 * Binds a list of shops to list rows showing the shop logo, shop name and an address line, using
 * the same row layout as the enterprise list. getView inflates or reuses a row, and getHolder
 * keeps its child views in the row's tag. The address is concatenated from the shop's buildings
 * whose name or alias contains the keyword. When a shop has no buildings at all and a keyword is
 * set, the keyword itself is shown as the address.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapShopDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ShopAdapter extends BaseAdapter {

    /**
     * The constructor swaps this default for the caller's list without copying it, so the count
     * and items always reflect that list.
     */
    private List<CommunityMapShopDTO> mDTOs = new ArrayList<>();
    /**
     * Used both to filter buildings and as the fallback address text for shops with no buildings.
     */
    private String mKeyword;

    public ShopAdapter(List<CommunityMapShopDTO> dtos, String keyword) {
        this.mDTOs = dtos;
        this.mKeyword = keyword;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public CommunityMapShopDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and do not identify a shop across data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            // This reuses the enterprise row layout, so it must provide the logo, name and address
            // views the holder looks up.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_settled_enterprise, parent, false);
        }

        ViewHolder holder = getHolder(view);
        CommunityMapShopDTO dto = getItem(position);
        RequestManager.applyPortrait(holder.logo, dto.getShopLogo());

        // A blank shop name is replaced by an empty string so a recycled row does not keep stale
        // text.
        if (!Utils.isNullString(dto.getShopName())) {
            holder.name.setText(dto.getShopName());
        } else {
            holder.name.setText("");
        }

        // Example: keyword "Tower", buildings "Tower 1" (first apartment "Unit 5") and "Annex"
        // with alias "Old Tower", gives "Tower 1Unit 5Annex" with no separators.
        if (CollectionUtils.isNotEmpty(dto.getBuildings())) {
            List<CommunityMapBuildingDTO> buildings = dto.getBuildings();
            StringBuilder address = new StringBuilder();
            for (int i = 0, count = buildings.size(); i < count; i++) {
                CommunityMapBuildingDTO building = buildings.get(i);
                // Only buildings whose name or alias matches the keyword are shown
                if (Utils.isNullString(mKeyword)
                        || !((!Utils.isNullString(building.getName()) && building.getName().contains(mKeyword))
                        || (!Utils.isNullString(building.getAliasName()) && building.getAliasName().contains(mKeyword)))) {
                    // A null or empty keyword lands here for every building, so the address
                    // becomes an empty string.
                    continue;
                }

                address.append(building.getName());

                if (CollectionUtils.isNotEmpty(building.getApartments())) {
                    List<ApartmentDTO> apartments = building.getApartments();
                    // Only the first apartment of a matching building is appended, and it is
                    // skipped when null or unnamed.
                    ApartmentDTO apartment = apartments.get(0);
                    if (null == apartment) {
                        continue;
                    }
                    if (Utils.isNullString(apartment.getApartmentName())) {
                        continue;
                    }
                    address.append(apartment.getApartmentName());
                }

            }
            holder.address.setText(address.toString());
        } else if (!Utils.isNullString(mKeyword)) {
            holder.address.setText(mKeyword);
        } else {
            holder.address.setText("");
        }
        return view;
    }

    /**
     * Looks up the holder in the row's tag and creates it on first use, keeping the findViewById
     * calls to once per row view.
     */
    public ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (null == holder) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Caches one row's views; the field names match the view ids read in the constructor.
     */
    class ViewHolder {
        NetworkImageView logo;
        TextView name;
        TextView address;

        public ViewHolder(View view) {
            logo = (NetworkImageView) view.findViewById(R.id.logo);
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
        }
    }
}
