/*
 * Binds a list of promotion entities to gallery cards: a poster image, a subject, one info line,
 * and an optional logo and struck-through price label read from each entity's JSON metadata. The
 * adapter holds the caller's list and optional instance config. Each bind resets the margins and
 * visibilities that a recycled holder may carry, then caps info1's width so it fits beside info2.
 * Clicks report the adapter position through OnItemClickListener, which must be set before any
 * holder is created.
 */
package com.taltevo.android.modual.launchpad.feedview.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.widget.aspectratioview.NetworkAspectRatioImageView;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.promotion.ModulePromotionInfoDTO;
import com.taltevo.rest.promotion.ModulePromotionInfoType;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy; that
     * list must not be null, since getItemCount reads its size.
     */
    private List<ModulePromotionEntityDTO> mEntities = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * May be null; subject line limits then fall back to 1.
     */
    private OPPushInstanceConfig mInstanceConfig;
    public GalleryAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig mInstanceConfig) {
        this.mEntities = entities;
        this.mInstanceConfig = mInstanceConfig;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_gallery_feed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModulePromotionEntityDTO entity = mEntities.get(position);

        // margin
        int spacing_medium = holder.mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
        // Half of the medium spacing minus the tiny margin becomes each card's left margin; for
        // example 16px and 4px give 12, so left is 6.
        int body_margin = spacing_medium - holder.mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.margin_tiny);
        int left = body_margin/2;
        int spacing_tiny = holder.mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_tiny);
        // Fresh params on every bind keep a recycled holder from keeping margins set for an
        // earlier position.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With three items, position 0 gets (0, tiny), position 1 gets (left, tiny) and position 2
        // gets (left, 0); a single item takes the first branch and keeps its right margin.
        if (position == 0) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = spacing_tiny;
        } else if (position == getItemCount()-1) {
            layoutParams.leftMargin = left;
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.leftMargin = left;
            layoutParams.rightMargin = spacing_tiny;
        }
        holder.mContainer.setLayoutParams(layoutParams);


        // picture
        RequestManager.applyPortrait(holder.mPicture, entity.getPosterUrl());

        // subject
        if (!TextUtils.isEmpty(entity.getSubject())) {
            holder.mSubject.setText(entity.getSubject());
            // One line when there is no config or it has no subject height; otherwise the
            // configured height.
            holder.mSubject.setMaxLines(mInstanceConfig == null ? 1 : mInstanceConfig.getSubjectHeight() != null ? mInstanceConfig.getSubjectHeight() : 1);
            holder.mSubject.setEllipsize(TextUtils.TruncateAt.END);
            holder.mSubject.setVisibility(View.VISIBLE);
        } else {
            holder.mSubject.setVisibility(View.GONE);
        }

        // info
        for (TextView textView : holder.mInfoViews) {
            textView.setVisibility(View.GONE);
        }
        if (CollectionUtils.isNotEmpty(entity.getInfoList())) {
            int i = 0;
            for (ModulePromotionInfoDTO info : entity.getInfoList()) {
                // mInfoViews holds only mInfo1, and i advances even for null entries, so only the
                // list's first entry can be shown, and only when it is not null.
                if (info != null && i < holder.mInfoViews.size()) {
                    TextView textView = holder.mInfoViews.get(i);
                    setTextInfo(textView, info.getInfoType(), info.getIconUrl(), info.getContent());
                    textView.setVisibility(View.VISIBLE);
                }
                i++;
            }
        }

        // The logo and price start hidden, so a recycled holder shows them only when this entity's
        // metadata supplies them.
        holder.mIvLogo.setVisibility(View.GONE);
        holder.mInfo2.setVisibility(View.GONE);

        // If parsing fails, the catch still runs fixInfo1Width but leaves the logo and price
        // hidden.
        try {
            JSONObject result = new JSONObject(entity.getMetadata() == null ? "" : entity.getMetadata());
            String logo = result.optString("activityLogoUrl");
            if (!Utils.isNullString(logo)) {
                RequestManager.applyPortrait(holder.mIvLogo, logo);
                holder.mIvLogo.setVisibility(View.VISIBLE);
            }

            String priceLabel = result.optString("priceLabel");
            if (!Utils.isNullString(priceLabel)) {
                // mInfo2 was given the strike-through flag in the holder, so the price label is
                // drawn crossed out.
                holder.mInfo2.setText(priceLabel);
                holder.mInfo2.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            holder.fixInfo1Width();
            return;
        }
        holder.fixInfo1Width();

    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    private void setTextInfo(TextView textView, Byte infoType, String iconUrl, String content) {
        // Only the TEXT type writes text; a null type, an unknown code or any other type leaves
        // the view's text unchanged.
        if (null == infoType) {
            return;
        }

        ModulePromotionInfoType moduleInfoType = ModulePromotionInfoType.fromCode(infoType);
        if (null == moduleInfoType) {
            return;
        }

        switch (moduleInfoType) {
            case TEXT:
                textView.setText(content);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout mContainer;
        NetworkAspectRatioImageView mPicture;
        TextView mSubject;
        TextView mDesc;
        TextView mInfo1;
        TextView mInfo2;
        NetworkImageView mIvLogo;
        /**
         * Its size caps how many info entries a card can show.
         */
        List<TextView> mInfoViews = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);

            mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
            mIvLogo = (NetworkImageView) itemView.findViewById(R.id.iv_logo);
            mPicture = (NetworkAspectRatioImageView) itemView.findViewById(R.id.picture);
            mSubject = (TextView) itemView.findViewById(R.id.subject);
            mDesc = (TextView) itemView.findViewById(R.id.desc);
            mInfo1 = (TextView) itemView.findViewById(R.id.info1);
            mInfoViews.add(mInfo1);
            mInfo2 = (TextView) itemView.findViewById(R.id.info2);
            //添加删除线
            mInfo2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The click handler is attached only if a listener exists when the holder is built; a
            // listener set later has no effect on existing holders.
            if (mOnItemClickListener != null) {
                mContainer.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while a removal is
                // pending, and it is passed on unchanged.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }

        public void fixInfo1Width() {
            // measure(0, 0) uses UNSPECIFIED specs, so info2 reports its natural text width. This
            // relies on the picture's layout params holding a pixel width; for example, 300 minus
            // 80 caps info1 at 220.
            mInfo2.measure(0, 0);
            mInfo1.setMaxWidth(mPicture.getLayoutParams().width - mInfo2.getMeasuredWidth());

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
