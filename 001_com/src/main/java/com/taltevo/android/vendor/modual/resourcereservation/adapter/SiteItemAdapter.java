/*
 * Lists a site's extra items with a minus and a plus control per row and keeps the picked count
 * for each row position. Each step tells an OnChangeListener the price change.
 * getUserSelectedSiteItems turns the counts into request items that carry only the id and the
 * count.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.resourcereservation.OnChangeListener;
import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The site's items, each with a count the user picks between 0 and the item's stock.
 */
public class SiteItemAdapter extends BaseAdapter {
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");
    private final Context mContext;
    private final List<SiteItemDTO> mSiteItems;
    /**
     * Counts are keyed by row position, and a position never touched reads as 0, so the counts
     * stay tied to the list order given in the constructor.
     */
    private final SparseIntArray mCounts = new SparseIntArray();
    private OnChangeListener mListener;

    public SiteItemAdapter(Context context, List<SiteItemDTO> siteItems) {
        mContext = context;
        mSiteItems = siteItems;
    }

    public void setListener(OnChangeListener listener) {
        mListener = listener;
    }

    /**
     * The picked items, each a copy carrying the picked count.
     */
    public List<SiteItemDTO> getUserSelectedSiteItems() {
        List<SiteItemDTO> list = new ArrayList<>();
        for (int i = 0; i < mSiteItems.size(); i++) {
            int count = mCounts.get(i);
            if (count > 0) {
                // A new DTO holding just the id and the count, so the source items stay unchanged;
                // rows at 0 were skipped above.
                SiteItemDTO item = new SiteItemDTO();
                item.setId(mSiteItems.get(i).getId());
                item.setCounts(count);
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return mSiteItems.size();
    }

    @Override
    public SiteItemDTO getItem(int position) {
        return mSiteItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_site_item, parent, false);
        }
        final SiteItemDTO item = getItem(position);
        final int count = mCounts.get(position);
        // A null price counts as 0 and shows the free text. Other prices print with up to two
        // decimals: 12.5 as 12.5, 10.0 as 10 and 3.456 as 3.46.
        final double price = item.getItemPrice() == null ? 0 : item.getItemPrice().doubleValue();
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(item.getItemName());
        ((TextView) convertView.findViewById(R.id.tv_item_price)).setText(price == 0
                ? mContext.getString(R.string.resource_reservation_free) : mContext.getString(R.string.price, DECIMAL_FORMAT.format(price)));
        ((TextView) convertView.findViewById(R.id.tv_item_count)).setText(String.valueOf(count));
        MildClickListener listener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // One listener serves both buttons: the increase button steps +1 and the decrease
                // button steps -1.
                int type = v.getId() == R.id.iv_item_increase ? 1 : -1;
                int stock = item.getCounts() == null ? 0 : item.getCounts();
                // Keeps the count between 0 and the stock, and a null stock counts as 0, so such
                // an item cannot be picked. With count 2 and stock 2, plus is ignored.
                if (count + type < 0 || count + type > stock) {
                    return;
                }
                mCounts.put(position, count + type);
                // Redraws the list, so this row binds again with the new count and gets a new
                // listener holding that count.
                notifyDataSetChanged();
                if (mListener != null) {
                    // Passes the price delta, the new count and the step: at price 30, going from
                    // 2 to 1 sends -30, 1, -1.
                    mListener.onChange(type * price, count + type, type);
                }
            }
        };
        convertView.findViewById(R.id.iv_item_decrease).setOnClickListener(listener);
        convertView.findViewById(R.id.iv_item_increase).setOnClickListener(listener);
        return convertView;
    }
}
