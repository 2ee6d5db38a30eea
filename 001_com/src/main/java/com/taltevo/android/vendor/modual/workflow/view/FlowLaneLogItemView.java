/*
 * Renders one workflow lane as a timeline entry: the lane name, a circle marker, a connecting line
 * and a container holding one inflated row per event log. The constructor inflates the layout,
 * looks up the child views and binds the lane data, in that order. Each row shows the log text and
 * a formatted time, and when the log carries a subject or evaluation it shows a right arrow and
 * opens a detail or evaluation screen on click. Public methods let the owning view collapse the
 * whole container, show only chosen rows, hide the line and tint the circle.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.workflow.EvaluateTaskActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.PostscriptDetailActivity;
import com.taltevo.rest.flow.FlowEventLogDTO;
import com.taltevo.rest.flow.FlowLaneLogDTO;

import java.util.List;

/**
 * 视图
 */
public class FlowLaneLogItemView {
    private static final String TAG = "FlowLogItemView";

    /**
     * Used to inflate rows and start screens; when it is one of the two case detail activities, it
     * also supplies the base info passed to the evaluation screen.
     */
    Activity mActivity;
    /**
     * Kept from the constructor only for isCurrentNodeId; later bindData calls do not replace it.
     */
    private FlowLaneLogDTO mFlowNodeLogDTO;

    private TextView mFlowCaseSection;
    private TextView mFlowCasePostscript;
    private LinearLayout mLogContainer;

    private View mView;

    private String mFlowUserType;
    private Long mFlowCaseId;

    private View mCircle;
    private View mLine;
    
    public FlowLaneLogItemView(Activity activity, FlowLaneLogDTO flowNodeLogDTO, Long flowCaseId, String flowUserType) {
        this.mActivity = activity;
        this.mFlowNodeLogDTO = flowNodeLogDTO;
        this.mFlowCaseId = flowCaseId;
        this.mFlowUserType = flowUserType;

        // Inflated with no parent, so the caller must add getView() to a container itself.
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_case_log, null);

        // Must run before bindData, which writes into the views that initView looks up.
        init();
        bindData(flowNodeLogDTO);
    }

    private void init() {
        initView();
        initLinstener();
        initData();
    }

    private void initView() {
        mFlowCaseSection = (TextView) mView.findViewById(R.id.flow_case_section);
        mFlowCasePostscript = (TextView) mView.findViewById(R.id.flow_case_postscript);
        mLogContainer = (LinearLayout) mView.findViewById(R.id.log_item);

        mCircle = mView.findViewById(R.id.circle_big);
        mLine = mView.findViewById(R.id.line);
    }

    private void initLinstener() {
        mFlowCasePostscript.setOnClickListener(mMildClickListener);
    }

    /*
    *  MildClick监听
    * */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.flow_case_postscript:
                    break;
            }
        }
    };


    private void initData() {

    }

    /**
     * A null lane returns early and leaves the views as they were; null logs set the lane name but
     * leave existing rows in place. Otherwise the container is cleared first, so binding again
     * replaces the rows rather than adding to them.
     */
    public void bindData(final FlowLaneLogDTO flowNodeLogDTO) {
        if(flowNodeLogDTO == null) {
            return;
        }
        mFlowCaseSection.setText(flowNodeLogDTO.getLaneName());


        List<FlowEventLogDTO> logs = flowNodeLogDTO.getLogs();
        if(logs != null) {
            int logSize = logs.size();

            mLogContainer.removeAllViews();

            for(int i=0; i<logSize; i++) {
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_flow_log_section, null);
                TextView content = (TextView) itemView.findViewById(R.id.content);
                TextView time = (TextView) itemView.findViewById(R.id.time);

                final FlowEventLogDTO logDTO = logs.get(i);
                content.setText(logDTO.getLogContent());
                // A missing create time is passed as 0 instead of dereferencing null, and an empty
                // formatted result hides the time view for that row.
                String timeWithoutYearAndMillis = DateUtils.getTimeWithOutYearAndMillis(logDTO.getCreateTime() == null ? 0 : logDTO.getCreateTime().getTime());
                if(TextUtils.isEmpty(timeWithoutYearAndMillis)) {
                    time.setVisibility(View.GONE);
                } else {
                    time.setText(timeWithoutYearAndMillis);
                }

                mLogContainer.addView(itemView);

                // Captured as finals because the click listener below reads them after this loop
                // iteration has ended.
                final Long subjectId = logDTO.getSubjectId();
                final Byte isEvaluate = logDTO.getIsEvaluate();
                View imgRight = itemView.findViewById(R.id.img_right);

                // 如果包含评价 或者 点击详情查看评论，则展示右侧图标
                boolean showImgRight = (subjectId != null && subjectId > 0) || (isEvaluate != null && isEvaluate > 0);
                // For example, subjectId 5 with isEvaluate 0 shows the arrow and opens the
                // postscript detail; subjectId null with isEvaluate 1 shows it and opens
                // evaluation; both absent or not positive hides the arrow and sets no click
                // listener.
                if(showImgRight) {
                    imgRight.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            // A null flag goes straight to the postscript detail, which with the
                            // check above means subjectId is positive here.
                            if(isEvaluate == null) {
                                // 点击详情
                                PostscriptDetailActivity.actionActivity(mActivity, subjectId);
                            } else {
                                if(isEvaluate > 0) {
                                    // 点击评价
                                    Bundle baseInfo = null;
                                    // Any other host activity leaves baseInfo null for the
                                    // evaluation screen.
                                    if(mActivity instanceof FlowCaseDetailActivity) {
                                        baseInfo = ((FlowCaseDetailActivity) mActivity).getBaseInfo();
                                    } else if (mActivity instanceof FlowCaseSimpleDetailActivity) {
                                        baseInfo = ((FlowCaseSimpleDetailActivity) mActivity).getBaseInfo();
                                    }

                                    EvaluateTaskActivity.actionActivity(mActivity, logDTO.getFlowCaseId(), baseInfo);
                                } else {
                                    // 点击详情
                                    PostscriptDetailActivity.actionActivity(mActivity, subjectId);
                                }
                            }
                        }
                    });
                } else {
                    imgRight.setVisibility(View.GONE);
                }
            }
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Collapses the whole container but leaves each row's own visibility untouched, so a later
     * showContent(int...) or hideContent(int...) decides row visibility again.
     */
    public void hideContent() {
        if(mLogContainer.getVisibility() == View.GONE) {
            return;
        }
        mLogContainer.setVisibility(View.GONE);
    }


    // 显示部分log.
    // 这里传位置
    public void hideContent(int... position) {
        mLogContainer.setVisibility(View.VISIBLE);

        int logSize = mLogContainer.getChildCount();
        for(int i=0; i<logSize; i++) {
            View logItem = mLogContainer.getChildAt(i);

            if(logItem.getVisibility() == View.VISIBLE) {
                continue;
            }

            logItem.setVisibility(View.VISIBLE);
        }

        for(int i : position) {
            if(i >= logSize) {
                continue;
            }

            View logItem = mLogContainer.getChildAt(i);

            if(logItem.getVisibility() == View.GONE) {
                continue;
            }
            logItem.setVisibility(View.GONE);
        }
    }

    /**
     * Rows are made visible before the container, so the container reappears with every row
     * already shown.
     */
    public void showContent() {
        int logSize = mLogContainer.getChildCount();
        for(int i=0; i<logSize; i++) {
            View logItem = mLogContainer.getChildAt(i);
            if(logItem.getVisibility() == View.VISIBLE) {
                continue;
            }
            logItem.setVisibility(View.VISIBLE);
        }
        mLogContainer.setVisibility(View.VISIBLE);
    }

    // 显示部分log.
    // 这里传位置
    public void showContent(int... items) {
        mLogContainer.setVisibility(View.VISIBLE);

        int childCount = mLogContainer.getChildCount();

        for(int i=0; i<childCount; i++) {
            View child = mLogContainer.getChildAt(i);
            if(child.getVisibility() == View.GONE) {
                continue;
            }

            child.setVisibility(View.GONE);
        }

        for(int i : items) {
            if(i >= childCount) {
                continue;
            }

            View child = mLogContainer.getChildAt(i);

            if(child.getVisibility() == View.VISIBLE) {
                continue;
            }

            child.setVisibility(View.VISIBLE);
        }
    }
    /**
     * True only when the lane flag is non-null and positive; null, zero or negative all count as
     * not current.
     */
    public boolean isCurrentNodeId() {
        Byte currentLane = mFlowNodeLogDTO.getIsCurrentLane();
        if(currentLane == null) {
            return false;
        } else if(currentLane > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void hideLine() {
        mLine.setVisibility(View.GONE);
    }
    public void showLine() {
        mLine.setVisibility(View.VISIBLE);
    }
    public void setCircleColor(int color) {
        // mutate() gives this circle its own drawable state, so recoloring it does not tint other
        // views sharing the same background resource; the cast requires the background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) mCircle.getBackground().mutate();
        drawable.setColor(color);
    }
}
