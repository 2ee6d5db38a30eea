/*
 * Feeds a list-backed widget one row per promotion entity, inflating or reusing the large-picture
 * row layout and filling in its poster and subject. The instance config, when present, caps how
 * many lines the subject may take.
 */
package com.taltevo.android.modual.launchpad.feedview.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.vendor.widget.aspectratioview.NetworkAspectRatioImageView;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.util.List;

/**
 * Binds promotion entities to large-picture feed rows: a poster with the subject under it.
 */
public class LargePicAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; a null list makes getCount throw.
     */
    private List<ModulePromotionEntityDTO> mEntities;
    private OPPushInstanceConfig mInstanceConfig;

    public LargePicAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig instanceConfig) {
        mEntities = entities;
        mInstanceConfig = instanceConfig;
    }

    @Override
    public int getCount() {
        return mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entity when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row; otherwise the recycled row is reused with
        // the settings it already has.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_large_pic_feed, parent, false);
        }
        NetworkAspectRatioImageView picture = (NetworkAspectRatioImageView) convertView.findViewById(R.id.picture);
        TextView subject = (TextView) convertView.findViewById(R.id.subject);
        ModulePromotionEntityDTO entity = mEntities.get(position);
        RequestManager.applyPortrait(picture, entity.getPosterUrl());
        // A null or empty subject hides the text view entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(entity.getSubject())) {
            subject.setVisibility(View.GONE);
        } else {
            subject.setText(entity.getSubject());
            // subjectHeight is used as a line count; without a config or a value, the row keeps
            // whatever max lines it already has.
            if (mInstanceConfig != null && mInstanceConfig.getSubjectHeight() != null) {
                subject.setMaxLines(mInstanceConfig.getSubjectHeight());
            }
            subject.setEllipsize(TextUtils.TruncateAt.END);
            // Visibility is restored here because a recycled row may have been hidden for an
            // earlier entity that had no subject.
            subject.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
