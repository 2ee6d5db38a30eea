/*
 * Shows one launchpad feed card: a title, a "more" link and a non-scrolling list of promotion
 * entries. getView inflates the card once and then calls updateData, which sets the title and
 * starts a network fetch through the base class. Results come back through onUpdate, which refills
 * the shared entity list, refreshes the adapter and toggles the "more" link. Row taps go to
 * itemClick and the "more" link goes to moreClick, both inherited.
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
import com.taltevo.android.modual.launchpad.feedview.adapter.SmallPicAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.ArrayList;
import java.util.List;

public class SmallPicFeedView extends FeedBaseView implements AdapterView.OnItemClickListener {

    private View mView;
    private NoScrollListView mListView;
    private SmallPicAdapter mAdapter;
    /**
     * Backing list for mAdapter; onUpdate edits it in place rather than replacing it.
     */
    private List<ModulePromotionEntityDTO> entities = new ArrayList<>();
    private TextView mTvTitle;
    private TextView mTvMore;

    public SmallPicFeedView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO itemDTO) {
        super(activity, groupDTO, itemDTO);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The card is built once and reused; later calls return the same view without refetching.
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.layout_small_pic_feed, container, false);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvMore = (TextView) mView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(mMildClickListener);
        mListView = (NoScrollListView) mView.findViewById(R.id.list_view);
        // Keeps the embedded list from taking focus inside its parent.
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mAdapter = new SmallPicAdapter(entities, mInstanceConfig);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Must run after the views above are bound, because updateData writes to mTvTitle.
        updateData(mLaunchPadItemDTO);
        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose item is null are ignored rather than passed to itemClick.
        ModulePromotionEntityDTO dto = (ModulePromotionEntityDTO) parent.getItemAtPosition(position);
        if (dto != null) {
            itemClick(dto);
        }
    }

    @Override
    public void updateData(LaunchPadItemDTO launchPadItemDTO) {
        this.mLaunchPadItemDTO = launchPadItemDTO;
        // An empty or null label leaves the current title text unchanged.
        if (!TextUtils.isEmpty(launchPadItemDTO.getItemLabel())) {
            mTvTitle.setText(launchPadItemDTO.getItemLabel());
        }
        getNetworkData();
    }

    @Override
    protected void onUpdate(List<ModulePromotionEntityDTO> promotionEntityDTOS, boolean hideMore) {
        // Refills the same list instance that was passed to the SmallPicAdapter constructor, so
        // notifyDataSetChanged can redraw it.
        entities.clear();
        entities.addAll(promotionEntityDTOS);
        mAdapter.notifyDataSetChanged();
        mTvMore.setVisibility(hideMore ? View.GONE : View.VISIBLE);
        if (null != mOnDataUpdatedListener) {
            mOnDataUpdatedListener.onDataUpdated(promotionEntityDTOS);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_more:
                    moreClick();
                    break;
                default:
                    break;
            }
        }
    };
}
