/*
 * Lists apartments by name in a grid, with a flag image whose level reflects each apartment's
 * living status. It uses the same pattern as the building grid: the caller's list is held by
 * reference and rows are recycled through a tagged ViewHolder.
 */
package com.taltevo.android.contacts.neighbors.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.ApartmentDTO;

import java.util.ArrayList;
import java.util.List;

public class NeighborAptsAdapter extends BaseAdapter {

	private Context mContext;
	private List<ApartmentDTO> mList = new ArrayList<>();

	public NeighborAptsAdapter(Context context, List<ApartmentDTO> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public ApartmentDTO getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		ApartmentDTO dto = getItem(position);
		// Address id serves as the row id, falling back to 0 when the item or its id is null.
		return dto == null ? 0 : (dto.getAddressId() == null ? 0 : dto.getAddressId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.grid_item_doorplate, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.setData(getItem(position));
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivFlag;
		private TextView tvText;
		private ApartmentDTO mBean;
		
		public ViewHolder(View view) {
			ivFlag = (ImageView) view.findViewById(R.id.iv_flag);
			tvText = (TextView) view.findViewById(R.id.tv_text);
		}
		
		public void setData(ApartmentDTO bean){
			mBean = bean;
			if(null == mBean){
				return;
			}
			// String.valueOf converts the name to text even when it is null.
			tvText.setText(String.valueOf(bean.getApartmentName()));
			// Level 1 for a positive status byte, otherwise 0. For example, status 2 gives level
			// 1, while null, 0 or a negative value give level 0.
			ivFlag.setImageLevel(bean.getLivingStatus()==null?0:(bean.getLivingStatus().byteValue()>0?1:0));
		}
	}
}
