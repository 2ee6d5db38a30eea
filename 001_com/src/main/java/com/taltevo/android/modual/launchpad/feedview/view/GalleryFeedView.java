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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Shows promotion entities as a horizontal gallery under a title, with a "more" link that opens
 * the group's own entity.
 */
public class GalleryFeedView extends FeedBaseView implements GalleryAdapter.OnItemClickListener {
    private static transient boolean[] $jacocoData = null;
    private GalleryAdapter mAdapter;
    private List<ModulePromotionEntityDTO> mEntities;
    private MildClickListener mMildClickListener;
    private NestedRecyclerView mRecyclerView;
    private TextView mTvMore;
    private TextView mTvTitle;
    private View mView;

    public GalleryFeedView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO itemDTO) {
        super(activity, groupDTO, itemDTO);
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        this.mEntities = new ArrayList();
        $jacocoInit[1] = true;
        // Created in the constructor, so the "more" link gets the same listener instance on every
        // inflate.
        this.mMildClickListener = new MildClickListener() {
            public void onMildClick(View v) {
                GalleryFeedView galleryFeedView = GalleryFeedView.this;
                galleryFeedView.itemClick(galleryFeedView.mEntityDTO);
            }
        };
        $jacocoInit[2] = true;
    }

    /**
     * Inflates once and caches the view. With a null parent nothing is inflated and null is
     * returned; a later call with a parent tries again.
     */
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.mView != null) {
            $jacocoInit[3] = true;
        } else if (parent == null) {
            $jacocoInit[4] = true;
        } else {
            $jacocoInit[5] = true;
            this.mView = inflater.inflate(R.layout.layout_gallery_feed, parent, false);
            $jacocoInit[6] = true;
            this.mTvTitle = (TextView) this.mView.findViewById(R.id.tv_title);
            $jacocoInit[7] = true;
            this.mTvMore = (TextView) this.mView.findViewById(R.id.tv_more);
            $jacocoInit[8] = true;
            this.mTvMore.setOnClickListener(this.mMildClickListener);
            $jacocoInit[9] = true;
            this.mRecyclerView = (NestedRecyclerView) this.mView.findViewById(R.id.gallery);
            $jacocoInit[10] = true;
            // 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), 0, false);
            $jacocoInit[11] = true;
            layoutManager.setSmoothScrollbarEnabled(true);
            $jacocoInit[12] = true;
            this.mRecyclerView.setLayoutManager(layoutManager);
            $jacocoInit[13] = true;
            this.mRecyclerView.setHasFixedSize(true);
            $jacocoInit[14] = true;
            this.mRecyclerView.setNestedScrollingEnabled(false);
            $jacocoInit[15] = true;
            this.mAdapter = new GalleryAdapter(this.mEntities, this.mInstanceConfig);
            $jacocoInit[16] = true;
            this.mRecyclerView.setAdapter(this.mAdapter);
            $jacocoInit[17] = true;
            this.mAdapter.setOnItemClickListener(this);
            $jacocoInit[18] = true;
            // Runs last because updateData writes to mTvTitle and can lead to onUpdate, which uses
            // mAdapter and mTvMore. All of these must already exist.
            updateData(this.mLaunchPadItemDTO);
            $jacocoInit[19] = true;
        }
        View view = this.mView;
        $jacocoInit[20] = true;
        return view;
    }

    /**
     * pos indexes mEntities directly, so it must lie within the current list size.
     */
    public void onItemClick(int pos) {
        boolean[] $jacocoInit = $jacocoInit();
        ModulePromotionEntityDTO dto = (ModulePromotionEntityDTO) this.mEntities.get(pos);
        if (dto == null) {
            $jacocoInit[21] = true;
        } else {
            $jacocoInit[22] = true;
            itemClick(dto);
            $jacocoInit[23] = true;
        }
        $jacocoInit[24] = true;
    }

    /**
     * Requires getView to have inflated the views and needs a non-null itemDTO. An empty label
     * leaves the previous title in place.
     */
    public void updateData(LaunchPadItemDTO itemDTO) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mLaunchPadItemDTO = itemDTO;
        $jacocoInit[25] = true;
        if (TextUtils.isEmpty(itemDTO.getItemLabel())) {
            $jacocoInit[26] = true;
        } else {
            $jacocoInit[27] = true;
            this.mTvTitle.setText(itemDTO.getItemLabel());
            $jacocoInit[28] = true;
        }
        getNetworkData();
        $jacocoInit[29] = true;
    }

    /**
     * Refills the list in place and never reassigns it, so the instance given to the adapter stays
     * the one holding current entries. Requires getView to have run, since mAdapter and mTvMore
     * are used.
     */
    protected void onUpdate(List<ModulePromotionEntityDTO> entityDTOs, boolean isMore) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mEntities.clear();
        $jacocoInit[30] = true;
        this.mEntities.addAll(entityDTOs);
        $jacocoInit[31] = true;
        this.mAdapter.notifyDataSetChanged();
        $jacocoInit[32] = true;
        TextView textView = this.mTvMore;
        int i;
        // isMore true hides the "more" link (8, GONE). false shows it (0, VISIBLE).
        if (isMore) {
            i = 8;
            $jacocoInit[33] = true;
        } else {
            i = 0;
            $jacocoInit[34] = true;
        }
        textView.setVisibility(i);
        if (this.mOnDataUpdatedListener == null) {
            $jacocoInit[35] = true;
        } else {
            $jacocoInit[36] = true;
            this.mOnDataUpdatedListener.onDataUpdated(entityDTOs);
            $jacocoInit[37] = true;
        }
        $jacocoInit[38] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(6218116646044512384L, "com/taltevo/android/modual/launchpad/feedview/view/GalleryFeedView", 39);
        $jacocoData = probes;
        return probes;
    }
}
