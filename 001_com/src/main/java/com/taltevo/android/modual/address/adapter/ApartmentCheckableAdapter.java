/*
 * Fills a grid with apartment names. Each cell has a checkbox and a flag image. The checked state
 * comes from whether the selection list holds the apartment, and it is worked out again each time
 * getView binds a cell. The flag image level shows whether the apartment's living status is
 * positive. View holders are kept in tags so recycled cells skip the view lookups.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.ApartmentDTO;

import java.util.ArrayList;
import java.util.List;

public class ApartmentCheckableAdapter extends BaseAdapter {

    private Context mContext;
    private List<ApartmentDTO> mList =  new ArrayList<>();

    /**
     * Only read here. The list passed to initSelectedList is kept by reference, so changes the
     * caller makes to it appear on the next getView.
     */
    private ArrayList<Object> selectedList = new ArrayList<>();

    /**
     * The given list replaces the default empty one and is kept by reference. A null list yields a
     * count of 0.
     */
    public ApartmentCheckableAdapter(Context context, List<ApartmentDTO> dtos) {
        this.mContext = context;
        this.mList = dtos;
    }

    public void initSelectedList(ArrayList<Object> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ApartmentDTO getItem(int position) {
        // Returns null only for a null list. For a non-null list, an out-of-range position throws
        // from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null ) {
            view = View.inflate(mContext, R.layout.grid_item_apartment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.setData(getItem(position));
        return view;
    }

    private class ViewHolder {
        TextView tvText;
        CheckBox checkBox;
        ApartmentDTO mBean;
        ImageView ivFlag;

        public ViewHolder(View convertView) {
            ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
            tvText = (TextView) convertView.findViewById(R.id.tv_text);
            checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
        }

        public void setData(ApartmentDTO bean) {
            this.mBean = bean;
            if (bean != null) {
                tvText.setText(bean.getApartmentName());
                //0表示未入驻；非0表示已经入驻.
                ivFlag.setImageLevel(bean.getLivingStatus() == null ? 0 : bean.getLivingStatus() > 0 ? 1 : 0);
                // contains uses ApartmentDTO.equals, so the box is checked only when the selection
                // list holds an element equal to this apartment.
                checkBox.setChecked(selectedList.contains(bean));

            }
        }

    }

}
