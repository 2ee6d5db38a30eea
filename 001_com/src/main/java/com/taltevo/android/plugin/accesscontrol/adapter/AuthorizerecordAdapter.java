/*
 * Binds a list of door grants owned by the caller to history rows, reusing recycled row views. It
 * also exposes formatValidity so that the detail screen formats a grant's validity the same way,
 * using its own formatter.
 */
package com.taltevo.android.plugin.accesscontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.aclink.DoorAuthDTO;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Rows of the grant history: door, who got the key, and its validity. Item ids are positions.
 */
public class AuthorizerecordAdapter extends BaseAdapter {
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Context mContext;
    /**
     * The caller's list is kept by reference, so after changing it the caller only needs
     * notifyDataSetChanged.
     */
    private final List<DoorAuthDTO> mData;

    public AuthorizerecordAdapter(Context context, List<DoorAuthDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a row.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_accesscontrol_authorizerecord, parent, false);
        // The user line joins name and phone with a space and skips a null part: name A and phone
        // 138 give "A 138", and a null name gives just "138".
        DoorAuthDTO dto = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_door_name)).setText(dto.getDoorName());
        ((TextView) view.findViewById(R.id.tv_user)).setText((dto.getUserName() == null ? "" : dto.getUserName() + " ")
                + (dto.getPhone() == null ? "" : dto.getPhone()));
        ((TextView) view.findViewById(R.id.tv_time)).setText(formatValidity(mDateFormat, dto));
        return view;
    }

    /** "from..to", or "长期有效" without an end. */
    public static String formatValidity(SimpleDateFormat format, DoorAuthDTO dto) {
        // Without an end time the start is ignored. A null start gives only " 至 " followed by the
        // end time.
        if (dto.getValidEndMs() == null) {
            return "长期有效";
        }
        return (dto.getValidFromMs() == null ? "" : format.format(dto.getValidFromMs())) + " 至 " + format.format(dto.getValidEndMs());
    }
}
