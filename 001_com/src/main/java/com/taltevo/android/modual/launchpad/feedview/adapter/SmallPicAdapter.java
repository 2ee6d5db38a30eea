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
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Binds promotion entities to small-picture feed rows. Each row shows a poster, an optional
 * subject and up to three info lines (info1 to info3). Entries beyond the third are ignored.
 */
public class SmallPicAdapter extends BaseAdapter {
    private static transient boolean[] $jacocoData = null;
    private List<ModulePromotionEntityDTO> mEntities;
    private OPPushInstanceConfig mInstanceConfig;

    public SmallPicAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig instanceConfig) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        this.mEntities = new ArrayList();
        // Keeps the caller's list by reference, so later edits to that list appear after
        // notifyDataSetChanged.
        this.mEntities = entities;
        this.mInstanceConfig = instanceConfig;
        $jacocoInit[1] = true;
    }

    public int getCount() {
        boolean[] $jacocoInit = $jacocoInit();
        int size = this.mEntities.size();
        $jacocoInit[2] = true;
        return size;
    }

    public Object getItem(int i) {
        boolean[] $jacocoInit = $jacocoInit();
        Object obj = this.mEntities.get(i);
        $jacocoInit[3] = true;
        return obj;
    }

    /**
     * The position is used as the id, so ids are not stable when the list changes.
     */
    public long getItemId(int i) {
        boolean[] $jacocoInit = $jacocoInit();
        long j = (long) i;
        $jacocoInit[4] = true;
        return j;
    }

    /**
     * Rows are recycled, so every field a row can show is set or hidden here. Otherwise a reused
     * view would keep the previous entity's subject or info lines.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (convertView != null) {
            $jacocoInit[5] = true;
        } else {
            $jacocoInit[6] = true;
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_small_pic_feed, parent, false);
            $jacocoInit[7] = true;
        }
        // Builds the Holder once per inflated view and reuses it from the tag on later binds.
        Holder holder = getHolder(convertView);
        $jacocoInit[8] = true;
        ModulePromotionEntityDTO entityDTO = (ModulePromotionEntityDTO) getItem(position);
        $jacocoInit[9] = true;
        RequestManager.applyPortrait(holder.mPicture, entityDTO.getPosterUrl());
        $jacocoInit[10] = true;
        if (!TextUtils.isEmpty(entityDTO.getSubject())) {
            $jacocoInit[11] = true;
            holder.mSubject.setText(entityDTO.getSubject());
            $jacocoInit[12] = true;
            // Max lines changes only when the config and its subject height are both present.
            // Otherwise a recycled row keeps whatever limit it had before.
            if (this.mInstanceConfig == null) {
                $jacocoInit[13] = true;
            } else if (this.mInstanceConfig.getSubjectHeight() == null) {
                $jacocoInit[14] = true;
            } else {
                $jacocoInit[15] = true;
                holder.mSubject.setMaxLines(this.mInstanceConfig.getSubjectHeight().intValue());
                $jacocoInit[16] = true;
            }
            holder.mSubject.setEllipsize(TextUtils.TruncateAt.END);
            $jacocoInit[17] = true;
            // 0 is View.VISIBLE and 8 is View.GONE. The subject is hidden when it is null or
            // empty.
            holder.mSubject.setVisibility(0);
            $jacocoInit[18] = true;
        } else {
            holder.mSubject.setVisibility(8);
            $jacocoInit[19] = true;
        }
        // Hide every info slot first, then show only the ones filled below. For example, an entity
        // with one info entry after one with three leaves info2 and info3 hidden.
        $jacocoInit[20] = true;
        for (TextView textView : holder.mInfoTextViews) {
            // findViewById returns null when the layout lacks that id, so null slots are skipped
            // throughout.
            if (textView == null) {
                $jacocoInit[21] = true;
            } else {
                $jacocoInit[22] = true;
                textView.setVisibility(8);
                $jacocoInit[23] = true;
            }
            $jacocoInit[24] = true;
        }
        if (CollectionUtils.isNotEmpty(entityDTO.getInfoList())) {
            $jacocoInit[26] = true;
            $jacocoInit[27] = true;
            for (int i = 0; i < entityDTO.getInfoList().size(); i++) {
                $jacocoInit[29] = true;
                ModulePromotionInfoDTO infoDTO = (ModulePromotionInfoDTO) entityDTO.getInfoList().get(i);
                $jacocoInit[30] = true;
                TextView textView;
                // The info list may be longer than the three slots. Indices past the last slot get
                // no view and are dropped.
                if (i < holder.mInfoTextViews.size()) {
                    textView = (TextView) holder.mInfoTextViews.get(i);
                    $jacocoInit[31] = true;
                } else {
                    textView = null;
                    $jacocoInit[32] = true;
                }
                if (textView == null) {
                    $jacocoInit[33] = true;
                } else {
                    $jacocoInit[34] = true;
                    Byte infoType = infoDTO.getInfoType();
                    $jacocoInit[35] = true;
                    String iconUrl = infoDTO.getIconUrl();
                    $jacocoInit[36] = true;
                    String content = infoDTO.getContent();
                    $jacocoInit[37] = true;
                    setTextInfo(textView, infoType, iconUrl, content);
                    $jacocoInit[38] = true;
                    textView.setVisibility(0);
                    $jacocoInit[39] = true;
                }
                $jacocoInit[40] = true;
            }
            $jacocoInit[28] = true;
        } else {
            $jacocoInit[25] = true;
        }
        $jacocoInit[41] = true;
        return convertView;
    }

    /**
     * Only the TEXT type writes content. A null code, an unrecognised code or any other type
     * leaves the view's text unchanged. The caller still makes the view visible in all these
     * cases.
     */
    private void setTextInfo(TextView infoTextView, Byte infoType, String iconUrl, String content) {
        boolean[] $jacocoInit = $jacocoInit();
        if (infoType == null) {
            $jacocoInit[42] = true;
        } else {
            $jacocoInit[43] = true;
            ModulePromotionInfoType infoTypeEnum = ModulePromotionInfoType.fromCode(infoType);
            if (infoTypeEnum == null) {
                $jacocoInit[44] = true;
            } else {
                $jacocoInit[45] = true;
                switch (infoTypeEnum) {
                    case TEXT:
                        infoTextView.setText(content);
                        $jacocoInit[47] = true;
                        break;
                    default:
                        $jacocoInit[46] = true;
                        break;
                }
            }
        }
        $jacocoInit[48] = true;
    }

    /**
     * The tag caches the Holder, so findViewById runs only on the first bind of each inflated
     * view.
     */
    private Holder getHolder(View convertView) {
        boolean[] $jacocoInit = $jacocoInit();
        Holder holder = (Holder) convertView.getTag();
        if (holder != null) {
            $jacocoInit[49] = true;
        } else {
            $jacocoInit[50] = true;
            holder = new Holder(convertView);
            $jacocoInit[51] = true;
            convertView.setTag(holder);
            $jacocoInit[52] = true;
        }
        $jacocoInit[53] = true;
        return holder;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-1496249567488701451L, "com/taltevo/android/modual/launchpad/feedview/adapter/SmallPicAdapter", 54);
        $jacocoData = probes;
        return probes;
    }

    /**
     * The add order fixes the mapping: info slot index i is view info(i+1), which lines up with
     * infoList index i.
     */
    public static class Holder {
        private static transient boolean[] $jacocoData = null;
        List<TextView> mInfoTextViews;
        private TextView mInfo1;
        private TextView mInfo2;
        private TextView mInfo3;
        TextView mDesc;
        NetworkAspectRatioImageView mPicture;
        TextView mSubject;

        private static boolean[] $jacocoInit() {
            boolean[] zArr = $jacocoData;
            if (zArr != null) {
                return zArr;
            }
            boolean[] probes = Offline.getProbes(-1257631636882146145L, "com/taltevo/android/modual/launchpad/feedview/adapter/SmallPicAdapter$Holder", 11);
            $jacocoData = probes;
            return probes;
        }

        public Holder(View convertView) {
            boolean[] $jacocoInit = $jacocoInit();
            $jacocoInit[0] = true;
            this.mInfoTextViews = new ArrayList();
            $jacocoInit[1] = true;
            this.mPicture = (NetworkAspectRatioImageView) convertView.findViewById(R.id.picture);
            $jacocoInit[2] = true;
            this.mSubject = (TextView) convertView.findViewById(R.id.subject);
            $jacocoInit[3] = true;
            this.mDesc = (TextView) convertView.findViewById(R.id.desc);
            $jacocoInit[4] = true;
            this.mInfo1 = (TextView) convertView.findViewById(R.id.info1);
            $jacocoInit[5] = true;
            this.mInfoTextViews.add(this.mInfo1);
            $jacocoInit[6] = true;
            this.mInfo2 = (TextView) convertView.findViewById(R.id.info2);
            $jacocoInit[7] = true;
            this.mInfoTextViews.add(this.mInfo2);
            $jacocoInit[8] = true;
            this.mInfo3 = (TextView) convertView.findViewById(R.id.info3);
            $jacocoInit[9] = true;
            this.mInfoTextViews.add(this.mInfo3);
            $jacocoInit[10] = true;
        }
    }
}
