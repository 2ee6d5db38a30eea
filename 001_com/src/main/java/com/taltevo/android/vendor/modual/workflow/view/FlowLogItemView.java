/*
 * Builds one node entry of a workflow case's log timeline. It inflates a node layout and fills it
 * from a FlowNodeLogDTO: the node name, an optional postscript label, and one inflated row per
 * event log. The caller gets the root through getView. Rows carrying a subject id or an evaluate
 * flag become clickable and open either the evaluation screen or the postscript detail screen,
 * pulling base info from the host activity when it is one of the two case detail screens. The
 * hide/show methods then toggle the row container and single rows by index, while hideLine,
 * showLine and setCircleColor adjust the timeline connector and marker.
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
import com.taltevo.rest.flow.FlowNodeLogDTO;

import java.util.List;

public class FlowLogItemView {

    private static final String TAG = FlowLogItemView.class.getSimpleName();

    Activity mActivity;
    private View mView;

    private TextView mFlowCaseSection;
    private TextView mFlowCasePostscript;
    private LinearLayout mLogContainer;

    /**
     * Kept so isCurrentNodeId can read the node flag later; a later bindData call with another dto
     * does not replace it.
     */
    private FlowNodeLogDTO mFlowNodeLogDTO;
    private View mLine;
    private View mCircle;
    private Long mFlowCaseId;
    private String mFlowUserType;

    public FlowLogItemView(Activity activity, FlowNodeLogDTO dto, Long flowCaseId, String flowUserType) {
        mActivity = activity;
        mFlowNodeLogDTO = dto;
        mFlowCaseId = flowCaseId;
        mFlowUserType = flowUserType;
        // Inflated with no parent, so the layout's root layout params only take effect once the
        // caller adds the view to a parent.
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_case_log, null);
        // Order matters: inflation must come first because initView searches mView, and init must
        // precede bindData because bindData writes into the views that initView looks up.
        init();
        bindData(dto);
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
        //点击事件
        mFlowCasePostscript.setOnClickListener(mMildClickListener);
    }

    private void initData() {
    }

    /**
     * May be called again after construction to rebuild the rows; a null dto, or a null log list,
     * leaves the previously bound rows in place.
     */
    public void bindData(FlowNodeLogDTO dto) {
        if (dto == null) {
            return;
        }
        mFlowCaseSection.setText(dto.getNodeName());

        //附言
        Byte allowComment = dto.getAllowComment();
        // The postscript label is visible only for a non-null positive allowComment; null, zero
        // and negative values all hide it.
        if (allowComment == null) {
            mFlowCasePostscript.setVisibility(View.GONE);
        } else if (allowComment.byteValue() > 0) {
            mFlowCasePostscript.setVisibility(View.VISIBLE);
        } else {
            mFlowCasePostscript.setVisibility(View.GONE);
        }

        //log
        List<FlowEventLogDTO> logs = dto.getLogs();
        if (logs != null) {
            int size = logs.size();

            // Clearing first keeps a repeat bindData call from appending a second copy of every
            // row.
            mLogContainer.removeAllViews();
            for (int i = 0; i < size; i++) {

                // Each row is inflated fresh with no parent and then attached with addView below,
                // where the container's layout params apply.
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_flow_log_section, null);
                TextView content = (TextView) itemView.findViewById(R.id.content);
                TextView time = (TextView) itemView.findViewById(R.id.time);

                final FlowEventLogDTO dto1 = logs.get(i);

                content.setText(dto1.getLogContent());

                // A missing create time is passed on as 0 millis; the time view is hidden only
                // when DateUtils returns an empty string for the value.
                long currentTimeMillis = dto1.getCreateTime() == null ? 0 : dto1.getCreateTime().getTime();
                String currentTimeStr = DateUtils.getTimeWithOutYearAndMillis(currentTimeMillis);
                if (TextUtils.isEmpty(currentTimeStr)) {
                    time.setVisibility(View.GONE);
                } else {
                    time.setText(currentTimeStr);
                }

                //点击事件放到Log上面
                mLogContainer.addView(itemView);

                // A row gets the arrow and a click listener when subjectId is positive or
                // isEvaluate is positive. For example, subjectId 12 with isEvaluate null opens
                // postscript 12, isEvaluate 1 opens evaluation, and subjectId 12 with isEvaluate 0
                // opens postscript 12. subjectId null with isEvaluate 0 hides the arrow and adds
                // no listener.
                final Long subjectId = dto1.getSubjectId();
                final Byte isEvaluate = dto1.getIsEvaluate();
                View img = itemView.findViewById(R.id.img_right);
                if ((subjectId != null && subjectId > 0) || (isEvaluate != null && isEvaluate.byteValue() > 0)) {
                    img.setVisibility(View.VISIBLE);

                    itemView.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            // A null isEvaluate here means subjectId must have been positive,
                            // since the outer condition let this row through.
                            if (isEvaluate == null) {
                                //跳转到查看附言
                                PostscriptDetailActivity.actionActivity(mActivity, subjectId);
                            } else {
                                if (isEvaluate.byteValue() > 0) {
                                    Bundle baseInfo = null;
                                    // baseInfo stays null when the host is any other activity, and
                                    // the evaluation screen is then opened with null.
                                    if (mActivity instanceof FlowCaseDetailActivity) {
                                        baseInfo = ((FlowCaseDetailActivity) mActivity).getBaseInfo();
                                    } else if (mActivity instanceof FlowCaseSimpleDetailActivity) {
                                        baseInfo = ((FlowCaseSimpleDetailActivity) mActivity).



                                                getBaseInfo();
                                    }
                                    // Uses the flow case id stored on the event log, not the
                                    // mFlowCaseId given to the constructor.
                                    EvaluateTaskActivity.actionActivity(mActivity, dto1.getFlowCaseId(), baseInfo);
                                } else {
                                    //跳转到查看附言
                                    PostscriptDetailActivity.actionActivity(mActivity, subjectId);
                                }
                            }

                        }
                    });
                } else {
                    img.setVisibility(View.GONE);
                }

            }
        }

    }

    public View getView() {
        return mView;
    }

    /**
     * Hides only the container; each row keeps its own visibility until a show method resets it.
     */
    public void hideContent() {
        if (mLogContainer.getVisibility() == View.GONE) {

        } else {
            mLogContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the container visible and restores every row, then hides the rows at the given
     * indexes, skipping any index at or past the child count. For example, with 3 rows and
     * positions 1 and 5, rows 0 and 2 show, row 1 is gone and 5 is ignored. With no positions, all
     * rows show.
     */
    public void hideContent(int... positions) {
        mLogContainer.setVisibility(View.VISIBLE);

        int length = mLogContainer.getChildCount();
        //显示
        for (int position = 0; position < length; position++) {
            View childAt = mLogContainer.getChildAt(position);
            int visibility = childAt.getVisibility();
            if (visibility == View.VISIBLE) {

            } else {
                childAt.setVisibility(View.VISIBLE);
            }
        }

        //隐藏
        for (int position : positions) {
            if (position >= length) {

            } else {
                View childAt = mLogContainer.getChildAt(position);
                int visibility = childAt.getVisibility();
                if (visibility == View.GONE) {

                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Resets every row to visible before showing the container, undoing both hideContent variants.
     */
    public void showContent() {
        int length = mLogContainer.getChildCount();
        for (int position = 0; position < length; position++) {
            View childAt = mLogContainer.getChildAt(position);
            if (childAt.getVisibility() == View.VISIBLE) {

            } else {
                childAt.setVisibility(View.VISIBLE);
            }
        }
        mLogContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The inverse of hideContent(int...): all rows are hidden first, then only the listed indexes
     * below the child count are shown. For example, 4 rows with positions 0 and 2 leave rows 1 and
     * 3 gone. With no positions the container shows but every row is gone.
     */
    public void showContent(int... positions) {
        mLogContainer.setVisibility(View.VISIBLE);

        int length = mLogContainer.getChildCount();
        //隐藏
        for (int position = 0; position < length; position++) {
            View childAt = mLogContainer.getChildAt(position);
            if (childAt.getVisibility() == View.GONE) {

            } else {
                childAt.setVisibility(View.GONE);
            }
        }

        //显示
        for (int position : positions) {
            if (position < length) {
                View childAt = mLogContainer.getChildAt(position);
                if (childAt.getVisibility() == View.VISIBLE) {

                } else {
                    childAt.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * True only when the constructor's dto has a non-null, positive isCurrentNode flag.
     */
    public boolean isCurrentNodeId() {
        Byte isCurrentNode = mFlowNodeLogDTO.getIsCurrentNode();
        if (isCurrentNode == null) {
            return false;
        }
        return isCurrentNode.byteValue() > 0 ? true : false;
    }

    public void hideLine() {
        mLine.setVisibility(View.GONE);
    }

    public void showLine() {
        mLine.setVisibility(View.VISIBLE);
    }

    /**
     * The argument goes straight to setColor as a color value. mutate() gives this marker its own
     * drawable state, so recoloring it does not change other views sharing the same background
     * drawable.
     */
    public void setCircleColor(int colorResource) {
        GradientDrawable background = (GradientDrawable) mCircle.getBackground().mutate();
        background.setColor(colorResource);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.flow_case_postscript:
                    break;
            }
        }
    };
}
