/*
 * Lists parking lot names as single text rows and paints the row whose position equals mHighlight
 * in the theme colour, with every other row in the primary text colour.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.parking.ParkingLotDTO;

import java.util.List;

/**
 * Rows of parking lot names for the lot popup; the highlighted row shows the current lot.
 */
public class ParkPopupAdapter extends BaseAdapter {
    private List<ParkingLotDTO> mParkingLotDTOs;
    /**
     * -1 matches no position, so no row is highlighted until setHighlight is called.
     */
    private int mHighlight = -1;

    public ParkPopupAdapter(List<ParkingLotDTO> parkingLotDTOs) {
        mParkingLotDTOs = parkingLotDTOs;
    }

    public void setHighlight(int position) {
        mHighlight = position;
        // Redraws the visible rows so the old highlighted row loses its colour and the new one
        // gains it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mParkingLotDTOs == null ? 0 : mParkingLotDTOs.size();
    }

    @Override
    public ParkingLotDTO getItem(int position) {
        return mParkingLotDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the inflated item layout is used directly as a TextView, so the layout
            // must consist of a single text view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_park_popup, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(getItem(position).getName());
        textView.setTextColor(ContextCompat.getColor(parent.getContext(),
                position == mHighlight ? R.color.sdk_color_theme : R.color.text_primary));
        return convertView;
    }
}
