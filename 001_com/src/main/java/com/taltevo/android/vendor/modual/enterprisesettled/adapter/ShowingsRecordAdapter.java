/*
 * Shows a list of enterprise entry applications as list rows, each with a place name, a processing
 * status, enterprise and contact lines, and the creation time. The constructor also reads the
 * parallel description and order-type lists into two text fields, matching each description to a
 * type by its index. getView reuses or inflates a row, gets its cached ViewHolder and writes every
 * field, using fixed placeholder text when a value is missing.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.techpark.expansion.ApplyEntryStatus;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryDTO;
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class ShowingsRecordAdapter extends BaseAdapter {

    private List<EnterpriseApplyEntryDTO> enterpriseApplyEntryDTOs = new ArrayList<>();
    private String leasePromotion = "";
    private String parkIntroduce = "";

    /**
     * The description list must have an entry at each index that leasePromotionOrder has, because
     * both are read with the same index i. An empty or null order list leaves both texts as empty
     * strings.
     */
    public ShowingsRecordAdapter(List<EnterpriseApplyEntryDTO> enterpriseApplyEntryDTOs, ArrayList<String> description, ArrayList<Integer> leasePromotionOrder){
        this.enterpriseApplyEntryDTOs = enterpriseApplyEntryDTOs;
        // Descriptions are matched to their order type by index
        if (CollectionUtils.isNotEmpty(leasePromotionOrder)){
            for (int i = 0, len = leasePromotionOrder.size(); i< len; i++){
                LeasePromotionOrder order = LeasePromotionOrder.fromType(leasePromotionOrder.get(i).byteValue());
                // Type codes that LeasePromotionOrder does not recognise give null and are
                // skipped, along with their descriptions.
                if (order == null){
                    continue;
                }
                switch (order){
                    case PARK_INTRODUCE:
                        // If the same type appears more than once, the later description replaces
                        // the earlier one.
                        parkIntroduce = description.get(i);
                        break;
                    case LEASE_PROMOTION:
                        leasePromotion = description.get(i);
                        break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return enterpriseApplyEntryDTOs.size();
    }

    @Override
    public EnterpriseApplyEntryDTO getItem(int position) {
        return enterpriseApplyEntryDTOs.get(position);
    }

    /**
     * Formats dates to the minute on a 24-hour clock. The locale is fixed so that the output does
     * not depend on the device's language settings. The instance is static and shared.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    public long getItemId(int position) {
        // The id is the position, not a value taken from the application.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_showings_record, parent, false);
        }

        ViewHolder holder = getHolder(convertView);
        EnterpriseApplyEntryDTO item = getItem(position);

        // Builds the name the same way as the building name, apartment name, or both joined by a
        // space. The view is hidden only when both are empty.
        if(!Utils.isNullString(item.getBuildingName())){
            if(!Utils.isNullString(item.getApartmentName())){
                holder.name.setText(item.getBuildingName()+" "+item.getApartmentName());
            }else{
                holder.name.setText(item.getBuildingName());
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

        // DEFAULT shows the pending text, while PROCESSING and RESIDED_IN both show the same
        // processed text.
        holder.status.setText("");
        // The status text is cleared just above, so a recycled row does not keep an old status. A
        // null status, or a status not listed in the switch, leaves the view blank.
        if(item.getStatus() != null){
            switch (ApplyEntryStatus.fromType(item.getStatus())) {
                case DEFAULT:
                    holder.status.setText("待处理");
                    break;
                case PROCESSING:
                    holder.status.setText("已处理");
                    break;
                case RESIDED_IN:
                    holder.status.setText("已处理");
                    break;
            }
        }

        // When the enterprise name or contact is empty, the same label prefix is followed by a
        // fixed placeholder, so every row has the same layout.
        if(!Utils.isNullString(item.getEnterpriseName())){
            holder.enterprise.setText("企业："+item.getEnterpriseName());
        }else{
            holder.enterprise.setText("企业：无");
        }

        if(!Utils.isNullString(item.getApplyContact())){
            holder.mobile.setText("电话："+item.getApplyContact());
        }else{
            holder.mobile.setText("电话：无");
        }

        // A missing create time shows the placeholder instead of a formatted date.
        if(item.getCreateTime() != null){
            holder.time.setText(FORMAT.format(item.getCreateTime()));
        }else{
            holder.time.setText("无");
        }
        return convertView;
    }

    /**
     * Looks up the ViewHolder stored in the row's tag and creates it only on the first bind of a
     * newly inflated row.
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
        private TextView name;
        private TextView status;
        private TextView enterprise;
        private TextView mobile;
        private TextView time;

        public ViewHolder(View itemView) {
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.status = (TextView) itemView.findViewById(R.id.status);
            this.enterprise = (TextView) itemView.findViewById(R.id.enterprise);
            this.mobile = (TextView) itemView.findViewById(R.id.mobile);
            this.time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
