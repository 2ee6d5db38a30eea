/*
 * Shows site price rules as list rows, each row pairing a time-unit label picked from the rule's
 * rental type with the rule's price string. The list passed to the constructor becomes the backing
 * list, and getCount, getItem and getView all read it. getView reuses recycled rows and keeps
 * their text views in a holder stored as the row's tag.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SitePriceRuleDTO;

import java.util.ArrayList;
import java.util.List;

//选择预约类型使用的adapter
public class ChooseTimeUnitAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the one it is given, without copying it, so a
     * null argument makes getCount throw.
     */
    private List<SitePriceRuleDTO> mSitePriceRules = new ArrayList<>();

    public ChooseTimeUnitAdapter(
            List<SitePriceRuleDTO> sitePriceRules) {
        this.mSitePriceRules = sitePriceRules;
    }

    @Override
    public int getCount() {
        return mSitePriceRules.size();
    }

    @Override
    public SitePriceRuleDTO getItem(int position) {
        return mSitePriceRules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_time_unit, parent, false);
        }
        ViewHolder holder = getHolder(convertView);
        SitePriceRuleDTO sitePriceRule = getItem(position);
        // The label is cleared first because a recycled row still holds the previous rule's text,
        // so a rule with a null or unmatched rental type shows an empty label.
        holder.timeUnit.setText("");
        if (sitePriceRule.getRentalType() != null) {
            switch (RentalType.fromCode(sitePriceRule.getRentalType())) {
                case HOUR:
                    holder.timeUnit.setText("按小时");
                    break;
                case DAY:
                    holder.timeUnit.setText("按整日");
                    break;
                case MONTH:
                    holder.timeUnit.setText("按月");
                    break;
                // HALFDAY and THREETIMEADAY fall through to the same half-day label.
                case HALFDAY:
                case THREETIMEADAY:
                    holder.timeUnit.setText("按半天");
                    break;
                default:
                    break;
            }
        }
        holder.pricePerTimeUnit.setText(sitePriceRule.getPriceStr());
        return convertView;
    }

    private ViewHolder getHolder(View view) {
        // A freshly inflated row has no tag yet, so each view gets one holder, created on its
        // first bind and reused afterwards.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder {
        private TextView pricePerTimeUnit;
        private TextView timeUnit;

        public ViewHolder(View itemView) {
            this.timeUnit = (TextView) itemView.findViewById(R.id.time_unit);
            this.pricePerTimeUnit = (TextView) itemView.findViewById(R.id.price_per_time_unit);
        }
    }
}
