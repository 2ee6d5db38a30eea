/*
 * Shows a titled, horizontally scrolling strip of promotion entities inside a launch-pad layout,
 * built on FeedBaseView. getView inflates the layout once and wires the recycler view, adapter and
 * "more" link, then calls updateData, which sets the title and asks the base class for data. New
 * entities arrive through onUpdate, which refills the list, refreshes the adapter, toggles the
 * "more" link and passes the list to any registered listener. Taps on a strip item or on "more"
 * both go to the base itemClick.
 */
package com.taltevo.android.modual.launchpad.feedview.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.modual.launchpad.feedview.adapter.GalleryAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.widget.NestedRecyclerView;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.ArrayList;
import java.util.List;

public class GalleryFeedView extends FeedBaseView implements GalleryAdapter.OnItemClickListener {
    private GalleryAdapter mAdapter;
    private List<ModulePromotionEntityDTO> mEntities;
    private MildClickListener mMildClickListener;
    private NestedRecyclerView mRecyclerView;
    private TextView mTvMore;
    private TextView mTvTitle;
    private View mView;

    public GalleryFeedView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO itemDTO) {
        super(activity, groupDTO, itemDTO);
        // The list is created here, before getView, so the adapter built there can be handed this
        // same list object.
        this.mEntities = new ArrayList();
        // "More" clicks pass the base class's mEntityDTO to itemClick, not an entry from the
        // strip.
        this.mMildClickListener = new MildClickListener() {
            public void onMildClick(View v) {
                GalleryFeedView galleryFeedView = GalleryFeedView.this;
                galleryFeedView.itemClick(galleryFeedView.mEntityDTO);
            }
        };
    }

    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // The layout is built only on the first call that has a non-null parent; until then this
        // returns null, and later calls return the same view.
        if (this.mView == null && parent != null) {
            this.mView = inflater.inflate(R.layout.layout_gallery_feed, parent, false);
            this.mTvTitle = (TextView) this.mView.findViewById(R.id.tv_title);
            this.mTvMore = (TextView) this.mView.findViewById(R.id.tv_more);
            this.mTvMore.setOnClickListener(this.mMildClickListener);
            this.mRecyclerView = (NestedRecyclerView) this.mView.findViewById(R.id.gallery);
            // Horizontal, not reversed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            this.mRecyclerView.setLayoutManager(layoutManager);
            // Fixed size tells the recycler that item changes do not alter the strip's own size,
            // and nested scrolling is turned off for the strip.
            this.mRecyclerView.setHasFixedSize(true);
            this.mRecyclerView.setNestedScrollingEnabled(false);
            this.mAdapter = new GalleryAdapter(this.mEntities, this.mInstanceConfig);
            this.mRecyclerView.setAdapter(this.mAdapter);
            this.mAdapter.setOnItemClickListener(this);
            // Data is requested only after the adapter and listener are in place, so onUpdate
            // finds mAdapter set.
            updateData(this.mLaunchPadItemDTO);
        }
        return this.mView;
    }

    /**
     * pos is an index into mEntities in adapter order; a null entry is ignored instead of clicked.
     */
    public void onItemClick(int pos) {
        ModulePromotionEntityDTO dto = this.mEntities.get(pos);
        if (dto != null) {
            itemClick(dto);
        }
    }

    public void updateData(LaunchPadItemDTO itemDTO) {
        this.mLaunchPadItemDTO = itemDTO;
        // Needs a non-null itemDTO and the views from getView, since mTvTitle is set only there;
        // an empty label keeps the previous title text.
        if (!TextUtils.isEmpty(itemDTO.getItemLabel())) {
            this.mTvTitle.setText(itemDTO.getItemLabel());
        }
        getNetworkData();
    }

    protected void onUpdate(List<ModulePromotionEntityDTO> entityDTOs, boolean isMore) {
        // Cleared and refilled in place rather than replaced, so it stays the object passed to the
        // adapter; entityDTOs must be non-null for addAll.
        this.mEntities.clear();
        this.mEntities.addAll(entityDTOs);
        this.mAdapter.notifyDataSetChanged();
        int visibilityFlag;
        // isMore true hides the "more" link, false shows it.
        if (isMore) {
            visibilityFlag = View.GONE;
        } else {
            visibilityFlag = View.VISIBLE;
        }
        this.mTvMore.setVisibility(visibilityFlag);
        if (this.mOnDataUpdatedListener != null) {
            this.mOnDataUpdatedListener.onDataUpdated(entityDTOs);
        }
    }
}
