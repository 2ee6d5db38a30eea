/*
 * Shows each hotline's name and contact in a ListView row. A tap on a row dials that contact
 * through DeviceUtils.call, and recycled rows are reused.
 */
package com.taltevo.android.modual.hotlines.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.rest.servicehotline.HotlineDTO;

import java.util.List;

/**
 * Hotline rows: name and number; tapping a row dials the number.
 */
public class HotlinesAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<HotlineDTO> mHotlines;

    public HotlinesAdapter(Activity activity, List<HotlineDTO> hotlines, Byte layoutType) {
        mActivity = activity;
        mHotlines = hotlines;
    }

    @Override
    public int getCount() {
        // mHotlines must not be null; an empty list shows no rows.
        return mHotlines.size();
    }

    @Override
    public HotlineDTO getItem(int position) {
        return mHotlines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_hotline, parent, false);
        }
        final HotlineDTO hotline = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(hotline.getName());
        ((TextView) convertView.findViewById(R.id.tv_contact)).setText(hotline.getContact());
        // The listener is replaced on every bind and captures this position's hotline, so a
        // recycled row dials the number it now shows, not the one it showed before.
        convertView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                DeviceUtils.call(mActivity, hotline.getContact());
            }
        });
        return convertView;
    }
}
