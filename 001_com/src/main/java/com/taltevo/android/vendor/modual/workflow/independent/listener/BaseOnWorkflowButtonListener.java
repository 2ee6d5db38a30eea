package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * Module hook for a workflow button, asked before the detail screens act on it. data is the loaded
 * FlowCaseBriefDTO or FlowCaseDetailDTOV2. Returns 0 or 2 to let the screen go on with its default
 * handling (0 confirms approve/reject/absort first), 1 or 3 to have it only reload the case (1 after
 * a confirmation).
 */
public interface BaseOnWorkflowButtonListener {
    int onWorkflowButtonClick(BaseFragmentActivity context, FlowButtonDTO button, Object data);
}
