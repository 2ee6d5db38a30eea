package com.taltevo.android.modual.launchpad.feedview.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.modual.launchpad.feedview.adapter.LargePicAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.ArrayList;
import java.util.List;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Shows promotion entities as a vertical list of large pictures under a title, with a "more" link
 * that opens the group's own entity.
 */
public class LargePicFeedView extends FeedBaseView implements AdapterView.OnItemClickListener {
    private static transient boolean[] $jacocoData = null;
    private LargePicAdapter mAdapter;
    private List<ModulePromotionEntityDTO> mEntities;
    private MildClickListener mMildClickListener;
    private NoScrollListView mListView;
    private TextView mTvMore;
    private TextView mTvTitle;
    private View mView;

    public LargePicFeedView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO itemDTO) {
        super(activity, groupDTO, itemDTO);
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        this.mEntities = new ArrayList();
        $jacocoInit[1] = true;
        this.mMildClickListener = new MildClickListener() {
            public void onMildClick(View v) {
                LargePicFeedView largePicFeedView = LargePicFeedView.this;
                largePicFeedView.itemClick(largePicFeedView.mEntityDTO);
            }
        };
        $jacocoInit[2] = true;
    }

    /**
     * Inflates once and caches the view. Unlike the gallery, it inflates even when parent is null.
     */
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.mView != null) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            this.mView = inflater.inflate(R.layout.layout_large_pic_feed, parent, false);
            $jacocoInit[5] = true;
            this.mTvTitle = (TextView) this.mView.findViewById(R.id.tv_title);
            $jacocoInit[6] = true;
            this.mTvMore = (TextView) this.mView.findViewById(R.id.tv_more);
            $jacocoInit[7] = true;
            this.mTvMore.setOnClickListener(this.mMildClickListener);
            $jacocoInit[8] = true;
            this.mListView = (NoScrollListView) this.mView.findViewById(R.id.list_view);
            $jacocoInit[9] = true;
            // Keeps the list from taking focus, so focus stays with the surrounding layout.
            this.mListView.setFocusable(false);
            $jacocoInit[10] = true;
            this.mListView.setFocusableInTouchMode(false);
            $jacocoInit[11] = true;
            this.mListView.setOnItemClickListener(this);
            $jacocoInit[12] = true;
            this.mAdapter = new LargePicAdapter(this.mEntities, this.mInstanceConfig);
            $jacocoInit[13] = true;
            this.mListView.setAdapter(this.mAdapter);
            $jacocoInit[14] = true;
            // Runs last because updateData and onUpdate need mTvTitle, mTvMore and mAdapter to
            // exist.
            updateData(this.mLaunchPadItemDTO);
            $jacocoInit[15] = true;
        }
        View view = this.mView;
        $jacocoInit[16] = true;
        return view;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean[] $jacocoInit = $jacocoInit();
        // Reads the item through the AdapterView rather than mEntities, so the position is
        // resolved by the list itself.
        ModulePromotionEntityDTO dto = (ModulePromotionEntityDTO) parent.getItemAtPosition(position);
        if (dto == null) {
            $jacocoInit[17] = true;
        } else {
            $jacocoInit[18] = true;
            itemClick(dto);
            $jacocoInit[19] = true;
        }
        $jacocoInit[20] = true;
    }

    /**
     * Requires getView to have inflated the views and needs a non-null itemDTO. An empty label
     * keeps the previous title.
     */
    public void updateData(LaunchPadItemDTO itemDTO) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mLaunchPadItemDTO = itemDTO;
        $jacocoInit[21] = true;
        if (TextUtils.isEmpty(itemDTO.getItemLabel())) {
            $jacocoInit[22] = true;
        } else {
            $jacocoInit[23] = true;
            this.mTvTitle.setText(itemDTO.getItemLabel());
            $jacocoInit[24] = true;
        }
        getNetworkData();
        $jacocoInit[25] = true;
    }

    /**
     * Refills the list in place, so the list instance passed to LargePicAdapter in getView is
     * never replaced. Requires getView to have run.
     */
    protected void onUpdate(List<ModulePromotionEntityDTO> entityDTOs, boolean isMore) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mEntities.clear();
        $jacocoInit[26] = true;
        this.mEntities.addAll(entityDTOs);
        $jacocoInit[27] = true;
        this.mAdapter.notifyDataSetChanged();
        $jacocoInit[28] = true;
        TextView textView = this.mTvMore;
        int i;
        // isMore true hides the "more" link (8, GONE). false shows it (0, VISIBLE).
        if (isMore) {
            i = 8;
            $jacocoInit[29] = true;
        } else {
            i = 0;
            $jacocoInit[30] = true;
        }
        textView.setVisibility(i);
        if (this.mOnDataUpdatedListener == null) {
            $jacocoInit[31] = true;
        } else {
            $jacocoInit[32] = true;
            this.mOnDataUpdatedListener.onDataUpdated(entityDTOs);
            $jacocoInit[33] = true;
        }
        $jacocoInit[34] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(3423058615087304185L, "com/taltevo/android/modual/launchpad/feedview/view/LargePicFeedView", 35);
        $jacocoData = probes;
        return probes;
    }
}
