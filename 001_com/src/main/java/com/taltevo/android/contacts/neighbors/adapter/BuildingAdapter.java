/*
 * Renders each building name in a grid. The one whose name equals the selected value gets the
 * theme colour and a visible check icon. It keeps the caller's list by reference, so the owner
 * edits that list and calls notifyDataSetChanged. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.taltevo.android.contacts.neighbors.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.BuildingDTO;

import java.util.ArrayList;
import java.util.List;

public class BuildingAdapter extends BaseAdapter {

	private Context mContext;
	private List<BuildingDTO> mList = new ArrayList<>();
	/**
	 * Starts empty but may be set to null, which setData treats as nothing selected.
	 */
	private String selectedBuildingNum = "";

	public BuildingAdapter(Context context, List<BuildingDTO> list) {
		this.mContext = context;
		// Replaces the initial ArrayList with the caller's own list.
		this.mList = list;
	}

	public void setSelectedBuildingNum(String num){
		selectedBuildingNum = num;
	}
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public BuildingDTO getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the DTO's hashCode widened to long, or 0 for a null list or a null entry.
		return mList == null ? 0 : (mList.get(position)==null?0:mList.get(position).hashCode());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			// A row is inflated only when no recycled view is offered, and its holder is cached in
			// the tag.
			convertView = View.inflate(mContext, R.layout.grid_item_building, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.setData(getItem(position));
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivBuildingCheck;
		private TextView tvNum;
		
		public ViewHolder(View view) {
			tvNum = (TextView) view.findViewById(R.id.tv_num);
			ivBuildingCheck = (ImageView)view.findViewById(R.id.iv_building_checked);
		}
		
		public void setData(BuildingDTO bean){
			// A null item leaves the recycled row showing whatever it last displayed.
			if(null == bean){
				return;
			}
			tvNum.setText(bean.getBuildingName());
			// Matching is by building name. For example, with selection "3", bean "3" gets the
			// theme colour and the check, while every other bean, or any bean when the selection
			// is null, gets the light black colour and an INVISIBLE check that still keeps its
			// layout space.
			if(selectedBuildingNum==null||!selectedBuildingNum.equals(bean.getBuildingName())){
				tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_black_light));
				ivBuildingCheck.setVisibility(View.INVISIBLE);
			}else {
				tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_theme));
				ivBuildingCheck.setVisibility(View.VISIBLE);
			}
		}
	}
}
