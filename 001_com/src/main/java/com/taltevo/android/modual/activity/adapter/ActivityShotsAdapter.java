/*
 * Supplies rows for a list of activities. getView reuses or inflates list_item_activity and gets a
 * Holder cached in the row's tag through getHolder. The Holder then fills the poster, title, start
 * time, place and guest, tag, finished mark and enrollment count from one ActivityDTO. A null list
 * is treated as empty.
 */
package com.taltevo.android.modual.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.activity.ActivityDTO;

import java.util.ArrayList;
import java.util.List;

public class ActivityShotsAdapter extends BaseAdapter {

    private List<ActivityDTO> activityDTOs = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Keeps the caller's list itself, not a copy, so changes to it show once the adapter is told
     * its data changed. A null list replaces the empty default and is covered by the null checks
     * below.
     */
    public ActivityShotsAdapter(Context context, List<ActivityDTO> activityDTOs) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.activityDTOs = activityDTOs;
    }

    @Override
    public int getCount() {
        return activityDTOs == null ? 0 : activityDTOs.size();
    }

    @Override
    public ActivityDTO getItem(int position) {
        return activityDTOs == null ? null : activityDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled row. A recycled row keeps whatever its
        // last bind set, so bindView sets each view on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_activity, parent, false);
        }
        ActivityDTO activityDTO = getItem(position);

        Holder holder = getHolder(convertView);
        holder.bindView(activityDTO);
        return convertView;
    }

    public Holder getHolder(View convertView) {
        // The Holder is stored in the row's tag on first use, so later binds of the same row skip
        // the findViewById lookups.
        Holder holder = (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class Holder {
        NetworkImageView imgPoster;
        TextView tvTitle;
        TextView tvTime;
        TextView tvAddress;
        TextView tvTag;//标签
        TextView tvDesc;//描述
        TextView tvEnrollCount;//已报名的人数

        public Holder(View view) {
            imgPoster = (NetworkImageView) view.findViewById(R.id.img_poster);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            tvEnrollCount = (TextView) view.findViewById(R.id.tv_enroll_count);
        }

        public void bindView(ActivityDTO activityDTO) {
            // Visibility is set in both branches because the row may come from an item whose
            // poster state differed.
            if (activityDTO.getPosterUrl() != null) {
                RequestManager.applyPortrait(imgPoster, activityDTO.getPosterUrl());
                imgPoster.setVisibility(View.VISIBLE);
            } else {
                imgPoster.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(activityDTO.getSubject())){
                tvTitle.setText(R.string.activity_subject_default);
            }else{
                tvTitle.setText(activityDTO.getSubject());
            }

            tvTime.setText(TimeUtils.format4Activity(activityDTO.getStartTime()));

            // With a guest the text is location, the honored-guest label, then guest (L + label +
            // G). Without one it is the location alone.
            if (! Utils.isNullString(activityDTO.getGuest()))
                tvAddress.setText(activityDTO.getLocation() + context.getString(R.string.activity_honored_guest) + activityDTO.getGuest());
            else
                tvAddress.setText(activityDTO.getLocation());

            if(TextUtils.isEmpty(activityDTO.getTag())){
                tvTag.setVisibility(View.GONE);
            }else{
                tvTag.setText(activityDTO.getTag());
                tvTag.setVisibility(View.VISIBLE);
            }

            //活动结束的标志
            if(activityDTO.getProcessStatus() == null){
                // Null is tested first so the comparison with 3 never unboxes null. Only status 3
                // shows the expired text.
                tvDesc.setVisibility(View.GONE);
            }else if(activityDTO.getProcessStatus() == 3){
                tvDesc.setText(R.string.activity_expired);
                tvDesc.setVisibility(View.VISIBLE);
            }else{
                tvDesc.setVisibility(View.GONE);
            }

            // The count is appended to the localized label by string concatenation.
            tvEnrollCount.setText(context.getString(R.string.activity_enroll_user_count) + activityDTO.getEnrollUserCount());
        }
    }
}
