/*
 * Adapts a list of buildings to rows that show each building's name, and marks the one row whose
 * name equals the checked name. The caller sets that name through setChecked, and getView compares
 * it with every row it binds.
 */
package com.taltevo.android.vendor.modual.communityenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.community.BuildingDTO;

import java.util.List;

/**
 * Building names; the row of the checked name is marked.
 */
public class CommBuildingAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<BuildingDTO> buildings;
    /**
     * Matched with equals against each building name, so null marks no row, and two buildings with
     * the same name are both marked.
     */
    private String checked;

    public CommBuildingAdapter(Context context, List<BuildingDTO> buildings) {
        this.inflater = LayoutInflater.from(context);
        this.buildings = buildings;
    }

    /**
     * Only stores the name; rows already on screen show the change after the caller calls
     * notifyDataSetChanged.
     */
    public void setChecked(String checked) {
        this.checked = checked;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing.
        return buildings == null ? 0 : buildings.size();
    }

    @Override
    public Object getItem(int position) {
        return buildings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_list_scope, parent, false);
        String name = buildings.get(position).getBuildingName();
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        // Set to GONE, not just left alone, so a recycled row does not keep the mark from the
        // building it showed before.
        view.findViewById(R.id.img_select).setVisibility(name != null && name.equals(checked) ? View.VISIBLE : View.GONE);
        return view;
    }
}
