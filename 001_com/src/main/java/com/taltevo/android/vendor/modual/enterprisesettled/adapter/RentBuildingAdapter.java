/*
 * Binds a list of rentable building units to list rows for a ListView, one row per element of the
 * list passed to the constructor. The constructor also fixes two settings for every row: the
 * action type, which picks the area label, and the rent amount flag, which picks between a
 * description and a price. Each getView call reuses or inflates a row, gets its cached ViewHolder
 * and fills the poster, name, area and then either the HTML description or the price with its
 * unit.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.widget.aspectratioview.NetworkAspectRatioImageView;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RentBuildingAdapter extends BaseAdapter{

    /**
     * Allows at most two fraction digits and drops trailing zeros, so 1500.0 prints as "1500" and
     * 2.5 as "2.5". The instance is static, so every adapter shares it.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");
    private List<BuildingForRentDTO> mDTOs = new ArrayList<>();

    private String mActionType = "1";
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();

    /**
     * The list is stored by reference and read directly by getCount, getItem and getView, so it
     * must be non-null and later changes to it show up once the list view redraws.
     */
    public RentBuildingAdapter(List<BuildingForRentDTO> dtos, String actionType, Byte rentAmountFlag){
        mDTOs = dtos;
        mActionType = actionType;
        mRentAmountFlag = rentAmountFlag;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public BuildingForRentDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a building if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row that may still hold another building's text and
        // visibility, which is why each branch below sets visibility in both directions.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rent, parent, false);
        }
        BuildingForRentDTO item = mDTOs.get(position);

        ViewHolder holder = getHolder(convertView);
        RequestManager.applyPortrait(holder.poster, item.getPosterUrl());
        // The name joins the rent position and apartment name with a space, for example "A1" and
        // "Room 3" give "A1 Room 3". If only one is present it is shown alone; if neither is, the
        // name view is hidden.
        if(!Utils.isNullString(item.getRentPosition())){
            if(!Utils.isNullString(item.getApartmentName())){
                holder.name.setText(item.getRentPosition()+" "+item.getApartmentName());
            }else{
                holder.name.setText(item.getRentPosition());
            }
            holder.name.setVisibility(View.VISIBLE);
        }else{
            if(!Utils.isNullString(item.getApartmentName())){
                holder.name.setText(item.getApartmentName());
                holder.name.setVisibility(View.VISIBLE);
            }else{
                holder.name.setVisibility(View.GONE);
            }
        }

        if(!Utils.isNullString(item.getRentAreas())){
            // Only the action type "office_cubicle" formats the area as a station count; a null or
            // any other action type formats it as square meters.
            if(mActionType == null){
                holder.area.setText(holder.area.getContext().getString(R.string.square_meters, item.getRentAreas()));
            }else if(mActionType.equals("office_cubicle")){
                holder.area.setText(holder.area.getContext().getString(R.string.stations_count, item.getRentAreas()));
            }else {
                holder.area.setText(holder.area.getContext().getString(R.string.square_meters, item.getRentAreas()));
            }
            holder.area.setVisibility(View.VISIBLE);
        }else{
            holder.area.setVisibility(View.GONE);
        }

        // When the flag equals the FALSE code, the row shows the description, parsed as HTML, and
        // hides the price group. Any other flag value hides the description and shows the price
        // instead.
        if(mRentAmountFlag == TrueOrFalseFlag.FALSE.getCode()){
            if(!Utils.isNullString(item.getDescription())){
                holder.desc.setText(Html.fromHtml(item.getDescription()));
                holder.desc.setVisibility(View.VISIBLE);
            }else{
                holder.desc.setVisibility(View.GONE);
            }

            // The container and both price views are hidden here because a recycled row may have
            // shown them.
            holder.amountContainer.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
        }else{
            holder.desc.setVisibility(View.GONE);

            if (item.getRentAmount() != null) {
                holder.amountContainer.setVisibility(View.VISIBLE);
                // The amount goes through FORMAT before it is put into the price string, so 1500.0
                // shows as "1500". The unit text comes straight from the item.
                holder.amount.setText(holder.amount.getContext().getString(R.string.price, FORMAT.format(item.getRentAmount())));
                holder.amount.setVisibility(View.VISIBLE);
                holder.unit.setText(item.getUnit());
                holder.unit.setVisibility(View.VISIBLE);
            } else {
                holder.amountContainer.setVisibility(View.GONE);
                holder.amount.setVisibility(View.GONE);
                holder.unit.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches the ViewHolder in the row's tag, so the findViewById lookups run once per inflated
     * row rather than on every bind.
     */
    private ViewHolder getHolder(View convertView){
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if(viewHolder == null){
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    static class ViewHolder{
        private NetworkAspectRatioImageView poster;
        private TextView name;
        private TextView area;
        private View amountContainer;
        private TextView amount;
        private TextView unit;
        private TextView desc;

        public ViewHolder(View itemView) {
            this.poster = (NetworkAspectRatioImageView) itemView.findViewById(R.id.img_enterprise);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.area = (TextView) itemView.findViewById(R.id.area);
            this.amountContainer = itemView.findViewById(R.id.amount_container);
            this.amount = (TextView) itemView.findViewById(R.id.amount);
            this.unit = (TextView) itemView.findViewById(R.id.unit);
            this.desc = (TextView) itemView.findViewById(R.id.desc);
        }
    }
}
