/*
 * Builds a vertical timeline of workflow lanes, creating one FlowLaneLogItemView per lane and
 * keeping them in a list so the whole timeline can be expanded or collapsed later. setLogNode
 * colors each circle by its position relative to the current lane, expands only current lanes and
 * hides the trailing line of the last lane. The root LinearLayout is created lazily by getView and
 * is rebuilt in place on each setLogNode call.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.rest.flow.FlowLaneLogDTO;

import java.util.ArrayList;
import java.util.List;

public class FlowLaneLogView {
    private static final String TAG = "FlowLogView";

    private Activity mActivity;

    private LinearLayout mView;
    private ArrayList<FlowLaneLogItemView> mFlowLogItemViewList = new ArrayList<>();

    private int mPrePosition;
    private String mFlowUserType;
    private Integer mItem;

    private long mFlowCaseId;

    public FlowLaneLogView(Activity activity, Long flowCaseId, String flowUserType) {
        this.mActivity = activity;
        // A null case id is stored as -1 because the field is a primitive long.
        this.mFlowCaseId = flowCaseId == null ? -1 : flowCaseId;
        this.mFlowUserType = flowUserType;
    }

    public View getView() {
        // Created once and reused, so the caller can attach the view before or after setLogNode.
        if (mView == null) {
            mView = new LinearLayout(mActivity);
            mView.setOrientation(LinearLayout.VERTICAL);
        }

        return mView;
    }

    public void setLogNode(List<FlowLaneLogDTO> flowLaneLogs) {
        if(mView == null) {
            getView();
        } else {
            // Clearing both the views and the list keeps them index-aligned when the timeline is
            // rebuilt.
            mView.removeAllViews();
            mFlowLogItemViewList.clear();
        }

        int size = flowLaneLogs.size();
        // Becomes true only after the current lane has been colored, so for lanes [A, B(current),
        // C] A and B get color 062 and C gets 003.
        boolean skip = false;
        for (int x = 0; x < size; x++) {
            FlowLaneLogDTO flowLaneLogDTO = flowLaneLogs.get(x);
            FlowLaneLogItemView flowLaneLogItemView = new FlowLaneLogItemView(mActivity, flowLaneLogDTO, mFlowCaseId, mFlowUserType);
            if(skip) {
                flowLaneLogItemView.setCircleColor(mActivity.getResources().getColor(R.color.sdk_color_003));
            } else {
                flowLaneLogItemView.setCircleColor(mActivity.getResources().getColor(R.color.sdk_color_062));
            }

            Byte isCurrentLane = flowLaneLogDTO.getIsCurrentLane();
            // Only lanes flagged current start expanded; the rest start collapsed.
            if(isCurrentLane == null) {
                flowLaneLogItemView.hideContent();
            } else if (isCurrentLane > 0) {
                skip = true;
                flowLaneLogItemView.showContent();
            } else {
                flowLaneLogItemView.hideContent();
            }



            View view = flowLaneLogItemView.getView();
            mView.addView(view);
            // The last lane has no lane below it, so its connecting line is hidden.
            if(x == size-1) {
                flowLaneLogItemView.hideLine();
            }

            mFlowLogItemViewList.add(flowLaneLogItemView);
        }
    }

    /**
     * Expands every lane, showing all of its rows.
     */
    public void showContent() {
        int size = mFlowLogItemViewList.size();
        for(int i=0; i<size; i++) {
            FlowLaneLogItemView flowLogItemView = mFlowLogItemViewList.get(i);
            flowLogItemView.showContent();
        }
    }

    /*此处隐藏值显示当前节点内容*/
    public void hideContent() {
        int size = mFlowLogItemViewList.size();
        for (int i = 0; i < size; i++) {
            FlowLaneLogItemView flowLaneLogItemView = mFlowLogItemViewList.get(i);
            if(flowLaneLogItemView.isCurrentNodeId()) {
                flowLaneLogItemView.showContent();
            } else {
                flowLaneLogItemView.hideContent();
            }
        }

        // Without a chosen row only the current lanes stay expanded; when mItem is set, the lane
        // at mPrePosition additionally shows only that one row.
        if(mItem == null) {
            return;
        }

        FlowLaneLogItemView flowLaneLogItemView = mFlowLogItemViewList.get(mPrePosition);
        flowLaneLogItemView.showContent(mItem);
    }

}
