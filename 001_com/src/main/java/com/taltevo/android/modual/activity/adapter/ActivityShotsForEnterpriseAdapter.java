/*
 * Supplies rows for the enterprise activity list. getView reuses or inflates
 * list_item_activity_for_enterprise and caches a Holder in the row's tag, and the Holder binds
 * title, start time, place and guest, tag, finished mark and enrollment count from an ActivityDTO.
 * The tag text is also matched against six localized tag strings to choose a logo image and a
 * background colour for the tag label. Item ids come from the activity id rather than the
 * position.
 */
package com.taltevo.android.modual.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.activity.ActivityDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表适配器，根据标签设置图标和背景色。
 */
public class ActivityShotsForEnterpriseAdapter extends BaseAdapter {

    private List<ActivityDTO> activityDTOs = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Holds the caller's list reference, not a copy. A null list replaces the empty default, which
     * getCount and getItem then treat as no items.
     */
    public ActivityShotsForEnterpriseAdapter(Context context, List<ActivityDTO> activityDTOs) {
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
        ActivityDTO dto = getItem(position);
        // Uses the activity id and falls back to 0 for a missing item or a null id, so several
        // rows can share id 0.
        return dto == null ? 0 : (dto.getActivityId() != null ? dto.getActivityId() : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A reused row still shows its previous
        // item until bindView overwrites each view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_activity_for_enterprise, parent, false);
        }
        ActivityDTO activityDTO = getItem(position);

        Holder holder = getHolder(convertView);
        holder.bindView(activityDTO);
        return convertView;
    }

    public Holder getHolder(View convertView) {
        // The Holder is cached in the row's tag the first time, so findViewById runs once per
        // inflated row.
        Holder holder = (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class Holder {
        NetworkImageView imgPoster;
        ImageView ivTagLogo;
        TextView tvTitle;
        TextView tvTime;
        TextView tvAddress;
        TextView tvTag;//标签
        TextView tvDesc;//描述
        TextView tvEnrollCount;//已报名的人数

        public Holder(View view) {
            imgPoster = (NetworkImageView) view.findViewById(R.id.img_poster);
            ivTagLogo = (ImageView) view.findViewById(R.id.iv_tag_logo);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            tvEnrollCount = (TextView) view.findViewById(R.id.tv_enroll_count);
        }

        public void bindView(ActivityDTO activityDTO) {
            // A null or empty subject shows the default subject string instead.
            if(TextUtils.isEmpty(activityDTO.getSubject())){
                tvTitle.setText(R.string.activity_subject_default);
            }else{
                tvTitle.setText(activityDTO.getSubject());
            }

            tvTime.setText(TimeUtils.format4Activity(activityDTO.getStartTime()));

            // With a guest the address reads location, the honored-guest label, then guest (L +
            // label + G). Otherwise it is just the location.
            if (! Utils.isNullString(activityDTO.getGuest()))
                tvAddress.setText(activityDTO.getLocation() + context.getString(R.string.activity_honored_guest) + activityDTO.getGuest());
            else
                tvAddress.setText(activityDTO.getLocation());

            // When the tag is empty the label is hidden and the image of ivTagLogo is cleared.
            if(TextUtils.isEmpty(activityDTO.getTag())){
                tvTag.setVisibility(View.GONE);
                ivTagLogo.setImageDrawable(null);
            }else{
                tvTag.setText(activityDTO.getTag());
                tvTag.setVisibility(View.VISIBLE);

                // Tags are compared with localized string resources, so a logo and colour are
                // applied only when the tag equals one of the six strings in the current locale.
                // Any other tag leaves the logo and label background as this reused row last had
                // them.
                if (activityDTO.getTag().equals(context.getString(R.string.activity_tag_other))) {
                    ivTagLogo.setImageResource(R.drawable.ic_tag_other);
                    tvTag.setBackgroundColor(Color.parseColor("#f2c500"));
                } else if (activityDTO.getTag().equals(context.getString(R.string.activity_tag_maker))) {
                    ivTagLogo.setImageResource(R.drawable.ic_tag_maker);
                    tvTag.setBackgroundColor(Color.parseColor("#d20001"));
                } else if (activityDTO.getTag().equals(context.getString(R.string.activity_tag_hall))) {
                    ivTagLogo.setImageResource(R.drawable.ic_tag_lecture_hall);
                    tvTag.setBackgroundColor(Color.parseColor("#1fa24d"));
                } else if (activityDTO.getTag().equals(context.getString(R.string.activity_tag_social))) {
                    ivTagLogo.setImageResource(R.drawable.ic_tag_socials);
                    tvTag.setBackgroundColor(Color.parseColor("#e12324"));
                } else if (activityDTO.getTag().equals(context.getString(R.string.activity_tag_project))) {
                    ivTagLogo.setImageResource(R.drawable.ic_tag_project_matching);
                    tvTag.setBackgroundColor(Color.parseColor("#f58f3e"));
                } else if (activityDTO.getTag().equals(context.getString(R.string.activity_tag_salon))) {
                    ivTagLogo.setImageResource(R.drawable.ic_tag_president_salon);
                    tvTag.setBackgroundColor(Color.parseColor("#2468ac"));
                }
            }

            //活动结束的标志
            if(activityDTO.getProcessStatus() == null){
                // The null check comes first so the comparison with 3 below never unboxes null.
                // Only status 3 shows the expired text; every other value hides it.
                tvDesc.setVisibility(View.GONE);
            }else if(activityDTO.getProcessStatus() == 3){
                tvDesc.setText(R.string.activity_expired);
                tvDesc.setVisibility(View.VISIBLE);
            }else{
                tvDesc.setVisibility(View.GONE);
            }

            // The enrollment count is appended to the localized label by plain string
            // concatenation.
            tvEnrollCount.setText(context.getString(R.string.activity_enroll_user_count) + activityDTO.getEnrollUserCount());
        }
    }
}
