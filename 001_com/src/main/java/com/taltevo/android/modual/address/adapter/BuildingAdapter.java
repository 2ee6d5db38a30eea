/*
 * Supplies BuildingDTO items to a list view, one text row per building showing its name and, when
 * it has one, its alias. A null list counts as empty. getView reuses recycled rows through a
 * holder kept in the view's tag.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.BuildingDTO;

import java.util.List;

public class BuildingAdapter extends BaseAdapter {
    private List<BuildingDTO> buildingDTOs;

    private LayoutInflater inflater;
    private Context context;
    public BuildingAdapter(Context context, List<BuildingDTO> buildingDTOs){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.buildingDTOs = buildingDTOs;
    }
    @Override
    public int getCount() {
        return buildingDTOs==null?0:buildingDTOs.size();
    }

    @Override
    public BuildingDTO getItem(int position){
        return buildingDTOs==null?null:buildingDTOs.get(position);
    }
    @Override
    public long getItemId(int position) {
        BuildingDTO dto = getItem(position);
        // The id is the item's hashCode, so it depends entirely on BuildingDTO.hashCode; a null
        // item gives 0.
        return dto==null?0:dto.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.simple_list_item_paddingleft_xl, null);
            holder.tv = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuildingDTO dto = getItem(position);
        // A null item returns the row unchanged, so a reused row keeps the text it last showed.
        if(dto == null)
            return convertView;
        // Example: name "Tower" with alias "North" gives "Tower ( North ) ", while an empty or
        // null alias shows just "Tower".
        if(TextUtils.isEmpty(dto.getBuildingAliasName()))
            holder.tv.setText(dto.getBuildingName());
        else
            holder.tv.setText(dto.getBuildingName() + " ( " + dto.getBuildingAliasName() + " ) ");
        return convertView;
    }

    private class ViewHolder{
        TextView tv;
    }
}
