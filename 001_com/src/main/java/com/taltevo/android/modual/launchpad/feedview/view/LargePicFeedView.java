/*
 * Shows a titled vertical list of large-picture promotion entities inside a launch-pad layout,
 * built on FeedBaseView. getView inflates the layout once, wires a NoScrollListView with its
 * adapter and the "more" link, then calls updateData to set the title and ask the base class for
 * data. Results come back through onUpdate, which refills the list, refreshes the adapter, sets
 * the "more" link's visibility and notifies any listener. List taps and "more" taps both end in
 * the base itemClick.
 */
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

public class LargePicFeedView extends FeedBaseView implements AdapterView.OnItemClickListener {
    private LargePicAdapter mAdapter;
    private List<ModulePromotionEntityDTO> mEntities;
    private MildClickListener mMildClickListener;
    private NoScrollListView mListView;
    private TextView mTvMore;
    private TextView mTvTitle;
    private View mView;

    public LargePicFeedView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO itemDTO) {
        super(activity, groupDTO, itemDTO);
        this.mEntities = new ArrayList();
        this.mMildClickListener = new MildClickListener() {
            public void onMildClick(View v) {
                LargePicFeedView largePicFeedView = LargePicFeedView.this;
                largePicFeedView.itemClick(largePicFeedView.mEntityDTO);
            }
        };
    }

    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // There is no parent check here, so the first call always builds and caches the view, and
        // later calls return that same view.
        if (this.mView == null) {
            this.mView = inflater.inflate(R.layout.layout_large_pic_feed, parent, false);
            this.mTvTitle = (TextView) this.mView.findViewById(R.id.tv_title);
            this.mTvMore = (TextView) this.mView.findViewById(R.id.tv_more);
            this.mTvMore.setOnClickListener(this.mMildClickListener);
            this.mListView = (NoScrollListView) this.mView.findViewById(R.id.list_view);
            // The list cannot take focus, in touch mode or otherwise, so it does not pull focus
            // from the page that holds it.
            this.mListView.setFocusable(false);
            this.mListView.setFocusableInTouchMode(false);
            this.mListView.setOnItemClickListener(this);
            this.mAdapter = new LargePicAdapter(this.mEntities, this.mInstanceConfig);
            this.mListView.setAdapter(this.mAdapter);
            updateData(this.mLaunchPadItemDTO);
        }
        return this.mView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked entity is read from the adapter through getItemAtPosition rather than from
        // mEntities; a null result is ignored.
        ModulePromotionEntityDTO dto = (ModulePromotionEntityDTO) parent.getItemAtPosition(position);
        if (dto != null) {
            itemClick(dto);
        }
    }

    public void updateData(LaunchPadItemDTO itemDTO) {
        this.mLaunchPadItemDTO = itemDTO;
        // Needs a non-null itemDTO and the views from getView, since mTvTitle is set only there;
        // an empty label keeps the old title.
        if (!TextUtils.isEmpty(itemDTO.getItemLabel())) {
            this.mTvTitle.setText(itemDTO.getItemLabel());
        }
        getNetworkData();
    }

    protected void onUpdate(List<ModulePromotionEntityDTO> entityDTOs, boolean isMore) {
        // Refilled in place so the list handed to the adapter stays the same object; entityDTOs
        // must be non-null for addAll.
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
