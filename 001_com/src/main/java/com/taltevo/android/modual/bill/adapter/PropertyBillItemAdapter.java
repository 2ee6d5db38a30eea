/*
 * Lists the rows of one property bill in a ListView. Recycled row views are reused, and the three
 * text views are looked up and filled on each bind.
 */
package com.taltevo.android.modual.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.bill.modual.PmBillItem;

import java.util.List;

/**
 * The rows of one property bill: label, date (hidden when absent) and amount.
 */
public class PropertyBillItemAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PmBillItem> mItems;

    public PropertyBillItemAdapter(Context context, List<PmBillItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public PmBillItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id because a bill row carries no id of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_property_bill, parent, false);
        }
        PmBillItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
        tvDate.setText(item.getDate());
        // The visibility is set both ways on every bind, so a recycled row that hid its date shows
        // it again for a dated item. A payment row built by PmBillItem.wrap without a create time
        // has a null date.
        tvDate.setVisibility(item.getDate() == null ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(item.getAmount());
        return convertView;
    }
}
