/*
 * Supplies community names to a material spinner and marks one chosen community with a visible
 * flag and a highlighted background. The list is held as given, and items, counts and labels are
 * all read from it by position. setCheckedCommunity looks up the chosen entry's index and redraws
 * the list. getView compares each position with that index, and it reuses row views together with
 * holders cached in their tags.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.widget.spinner.MaterialSpinnerBaseAdapter;
import com.taltevo.rest.address.CommunityDTO;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends MaterialSpinnerBaseAdapter {
    private List<CommunityDTO> communityDTOs = new ArrayList<>();
    /**
     * Starts at 0, so the first row shows as checked until setCheckedCommunity is called. It
     * becomes -1 when the chosen community is not in the list, and then no row is checked.
     */
    private long checkedIndex = 0;

    public SpinnerAdapter(Context context, List<CommunityDTO> communityDTOs) {
        super(context);

        this.communityDTOs = communityDTOs;
    }

    @Override
    public CommunityDTO getItem(int position) {
        return communityDTOs.get(position);
    }

    @Override
    public int getCount() {
        return communityDTOs.size();
    }

    @Override
    public CommunityDTO get(int position) {
        return communityDTOs.get(position);
    }

    @Override
    public String getText(int position) {
        return communityDTOs.get(position).getName();
    }

    public void setCheckedCommunity(CommunityDTO communityDTO) {
        // A null choice keeps the row that was checked before.
        if (communityDTO == null) {
            return;
        }

        // indexOf matches by equals, so an equal but separate instance still selects its row.
        checkedIndex = communityDTOs.indexOf(communityDTO);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_material_spinner, container, false);
        }

        ViewHolder holder = getHolder(container.getContext(), convertView);

        holder.textView.setText(getText(position));

        if (position == checkedIndex) {
            holder.checkedFlag.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.sdk_color_003));
        } else {
            holder.checkedFlag.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
        }

        return convertView;
    }

    private SpinnerAdapter.ViewHolder getHolder(Context context, View convertView) {
        // The holder is cached in the row's tag, so the views are looked up only the first time a
        // row view is inflated.
        SpinnerAdapter.ViewHolder holder = (SpinnerAdapter.ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new SpinnerAdapter.ViewHolder(context, convertView);
            convertView.setTag(holder);
        }

        return holder;
    }

    private static class ViewHolder {
        private View checkedFlag;
        private TextView textView;

        private ViewHolder(Context context, View convertView) {
            checkedFlag = convertView.findViewById(R.id.view_checked_flag);
            textView = (TextView) convertView.findViewById(R.id.tv_tinted_spinner);
            // Set up RTL support, if available
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17 and above, a right-to-left layout direction makes the label text
                // right-to-left; older versions keep the default direction.
                final Configuration config = context.getResources().getConfiguration();

                final int layoutDirection = config.getLayoutDirection();
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    textView.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
            }
        }
    }
}
