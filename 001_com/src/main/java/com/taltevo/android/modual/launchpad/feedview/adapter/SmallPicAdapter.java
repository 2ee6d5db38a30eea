/*
 * Binds a list of promotion entities to list rows, each showing a poster image, an optional
 * subject and up to three info lines. getView reuses a recycled row when one is given and fetches
 * its cached Holder from the view tag, so id lookups happen once per row view. It then fills the
 * holder from the entity at that position. The optional instance config only changes how many
 * lines the subject may take.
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
import com.taltevo.rest.promotion.ModulePromotionInfoDTO;
import com.taltevo.rest.promotion.ModulePromotionInfoType;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SmallPicAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, so later changes to it appear after
     * notifyDataSetChanged; getCount fails if it is null.
     */
    private List<ModulePromotionEntityDTO> mEntities;
    /**
     * May be null; in that case setMaxLines is never called on the subject.
     */
    private OPPushInstanceConfig mInstanceConfig;

    public SmallPicAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig instanceConfig) {
        this.mEntities = new ArrayList();
        this.mEntities = entities;
        this.mInstanceConfig = instanceConfig;
    }

    public int getCount() {
        return this.mEntities.size();
    }

    public Object getItem(int position) {
        return this.mEntities.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a fresh one is inflated
        // without attaching it to parent, because the list attaches rows itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_small_pic_feed, parent, false);
        }
        Holder holder = getHolder(convertView);
        ModulePromotionEntityDTO entityDTO = (ModulePromotionEntityDTO) getItem(position);
        RequestManager.applyPortrait(holder.mPicture, entityDTO.getPosterUrl());
        if (!TextUtils.isEmpty(entityDTO.getSubject())) {
            holder.mSubject.setText(entityDTO.getSubject());
            // Subject height is used as a maximum line count; when the config or its height is
            // null, the view keeps whatever line limit it already had.
            if (this.mInstanceConfig != null && this.mInstanceConfig.getSubjectHeight() != null) {
                holder.mSubject.setMaxLines(this.mInstanceConfig.getSubjectHeight().intValue());
            }
            holder.mSubject.setEllipsize(TextUtils.TruncateAt.END);
            // The subject is hidden when it is null or empty.
            holder.mSubject.setVisibility(View.VISIBLE);
        } else {
            holder.mSubject.setVisibility(View.GONE);
        }
        // Every info line is hidden first because a recycled row may still show lines from an
        // earlier, longer entity; only lines that have data are shown again below.
        for (TextView textView : holder.mInfoTextViews) {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
        if (CollectionUtils.isNotEmpty(entityDTO.getInfoList())) {
            // Entries map to the holder's info views by index; with five entries, indices 0 to 2
            // fill info1 to info3, and 3 and 4 are dropped because no view exists for them.
            for (int i = 0; i < entityDTO.getInfoList().size(); i++) {
                ModulePromotionInfoDTO infoDTO = entityDTO.getInfoList().get(i);
                TextView textView;
                if (i < holder.mInfoTextViews.size()) {
                    textView = holder.mInfoTextViews.get(i);
                } else {
                    textView = null;
                }
                // A null view, as when the layout lacks that id, is skipped together with its
                // entry.
                if (textView != null) {
                    Byte infoType = infoDTO.getInfoType();
                    String iconUrl = infoDTO.getIconUrl();
                    String content = infoDTO.getContent();
                    setTextInfo(textView, infoType, iconUrl, content);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Only a non-null code that fromCode maps to TEXT writes content into the view; any other
     * code, an unmapped code or null leaves the view's text as it was, though getView still makes
     * the view visible.
     */
    private void setTextInfo(TextView infoTextView, Byte infoType, String iconUrl, String content) {
        if (infoType != null) {
            ModulePromotionInfoType infoTypeEnum = ModulePromotionInfoType.fromCode(infoType);
            if (infoTypeEnum != null) {
                switch (infoTypeEnum) {
                    case TEXT:
                        infoTextView.setText(content);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The holder is created once per row view and stored as its tag, so later calls for the same
     * recycled view skip the findViewById lookups.
     */
    private Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Keeps the three info views both as fields and, in layout order, in mInfoTextViews, so
     * getView can address them by index.
     */
    public static class Holder {
        List<TextView> mInfoTextViews;
        private TextView mInfo1;
        private TextView mInfo2;
        private TextView mInfo3;
        TextView mDesc;
        NetworkAspectRatioImageView mPicture;
        TextView mSubject;

        public Holder(View convertView) {
            this.mInfoTextViews = new ArrayList();
            this.mPicture = (NetworkAspectRatioImageView) convertView.findViewById(R.id.picture);
            this.mSubject = (TextView) convertView.findViewById(R.id.subject);
            this.mDesc = (TextView) convertView.findViewById(R.id.desc);
            this.mInfo1 = (TextView) convertView.findViewById(R.id.info1);
            this.mInfoTextViews.add(this.mInfo1);
            this.mInfo2 = (TextView) convertView.findViewById(R.id.info2);
            this.mInfoTextViews.add(this.mInfo2);
            this.mInfo3 = (TextView) convertView.findViewById(R.id.info3);
            this.mInfoTextViews.add(this.mInfo3);
        }
    }
}
