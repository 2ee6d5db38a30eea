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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

//选择预约类型使用的adapter
public class ChooseTimeUnitAdapter extends BaseAdapter {
    private static transient boolean[] $jacocoData = null;
    /**
     * Holds the caller's list itself rather than a copy, so changes to that list appear here after
     * the adapter is notified.
     */
    private List<SitePriceRuleDTO> mSitePriceRules = new ArrayList<>();

    /**
     * The list must not be null, because getCount calls size() on it without a check.
     */
    public ChooseTimeUnitAdapter(
            List<SitePriceRuleDTO> sitePriceRules) {
        $jacocoInit()[0] = true;
        this.mSitePriceRules = sitePriceRules;
        $jacocoInit()[1] = true;
    }

    @Override
    public int getCount() {
        $jacocoInit()[2] = true;
        return mSitePriceRules.size();
    }

    @Override
    public SitePriceRuleDTO getItem(int position) {
        SitePriceRuleDTO sitePriceRule = mSitePriceRules.get(position);
        $jacocoInit()[3] = true;
        return sitePriceRule;
    }

    /**
     * Ids are plain positions, so they change whenever rules are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        $jacocoInit()[4] = true;
        return position;
    }

    /**
     * Rows are recycled. A new row is inflated only when the ListView offers none, with
     * attachToRoot false because the ListView attaches the row itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean[] probes = $jacocoInit();
        if (convertView != null) {
            probes[5] = true;
        } else {
            probes[6] = true;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_time_unit, parent, false);
            probes[7] = true;
            convertView = itemView;
        }
        ViewHolder holder = getHolder(convertView);
        probes[8] = true;
        SitePriceRuleDTO sitePriceRule = getItem(position);
        probes[9] = true;
        holder.timeUnit.setText("");
        if (sitePriceRule.getRentalType() == null) {
            probes[10] = true;
        } else {
            probes[11] = true;
            // Morning and afternoon rules share one half-day label. Any other type goes to default
            // and sets no label.
            switch (RentalType.fromCode(sitePriceRule.getRentalType())) {
                case HOUR:
                    holder.timeUnit.setText("按小时");
                    probes[13] = true;
                    break;
                case DAY:
                    holder.timeUnit.setText("按整日");
                    probes[14] = true;
                    break;
                case MONTH:
                    holder.timeUnit.setText("按月");
                    probes[16] = true;
                    break;
                case HALFDAY:
                case THREETIMEADAY:
                    holder.timeUnit.setText("按半天");
                    probes[15] = true;
                    break;
                default:
                    probes[12] = true;
                    break;
            }
        }
        // The price line is set on every bind, so a recycled row never keeps the previous rule's
        // price.
        holder.pricePerTimeUnit.setText(sitePriceRule.getPriceStr());
        probes[17] = true;
        return convertView;
    }

    /**
     * The holder is cached in the view's tag. The findViewById lookups then run once per inflated
     * row, not on every bind.
     */
    private ViewHolder getHolder(View view) {
        boolean[] probes = $jacocoInit();
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            probes[18] = true;
        } else {
            probes[19] = true;
            holder = new ViewHolder(view);
            probes[20] = true;
            view.setTag(holder);
            probes[21] = true;
        }
        probes[22] = true;
        return holder;
    }

    /**
     * Caches the unit label and the price label of one row.
     */
    static class ViewHolder {
        private static transient boolean[] $jacocoData = null;
        private TextView pricePerTimeUnit;
        private TextView timeUnit;

        public ViewHolder(View itemView) {
            boolean[] probes = $jacocoInit();
            probes[0] = true;
            this.timeUnit = (TextView) itemView.findViewById(R.id.time_unit);
            probes[1] = true;
            this.pricePerTimeUnit = (TextView) itemView.findViewById(R.id.price_per_time_unit);
            probes[2] = true;
        }

        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(-1854205045827378099L, "com/taltevo/android/vendor/modual/resourcereservation/adapter/ChooseTimeUnitAdapter$ViewHolder", 5);
                $jacocoData = probes;
            }
            return probes;
        }
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-4374447853038224641L, "com/taltevo/android/vendor/modual/resourcereservation/adapter/ChooseTimeUnitAdapter", 24);
            $jacocoData = probes;
        }
        return probes;
    }
}
