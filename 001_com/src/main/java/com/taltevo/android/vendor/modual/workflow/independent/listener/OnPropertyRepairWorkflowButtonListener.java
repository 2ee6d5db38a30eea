/*
 * Handles a workflow button on a property repair task case. For an APPROVE_STEP button whose
 * current node type is ACCEPTING, it opens the acceptance screen with the task's id, owner id and
 * owner type and returns 3; otherwise it returns 0. Case fields come from FlowCaseBriefDTO, or
 * from FlowCaseDetailDTOV2 for any other non-null data. The module id must equal
 * FlowConstants.PM_TASK_MODULE before the button type is checked. customObject is decoded as
 * PmTaskDTO and currNodeParams as NodeParam, both through GsonHelper.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.propertyrepairflow.AcceptanceActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowConstants;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.pmtask.PmTaskDTO;

public class OnPropertyRepairWorkflowButtonListener implements BaseOnWorkflowButtonListener{

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity mContext, FlowButtonDTO button, Object data) {
        if (button == null) {
            return 0;
        }

        if (data == null) {
            return 0;
        }

        long moduleId;
        String customObject;
        String currNodeParams;

        if(data instanceof FlowCaseBriefDTO){
            FlowCaseBriefDTO detailDTO = (FlowCaseBriefDTO)data;
            moduleId = detailDTO.getModuleId();
            customObject = detailDTO.getCustomObject();
            currNodeParams = detailDTO.getCurrNodeParams();
        }else{
            FlowCaseDetailDTOV2 detailDTO = (FlowCaseDetailDTOV2)data;
            moduleId = detailDTO.getModuleId();
            customObject = detailDTO.getCustomObject();
            currNodeParams = detailDTO.getCurrNodeParams();
        }

        // Cases of any other module return 0 before the button type is read.
        if(moduleId != FlowConstants.PM_TASK_MODULE.longValue()){
            return 0;
        }

        if (button == null) {
            return 0;
        }

        if (button.getFlowStepType() == null) {
            return 0;
        }

        if(button.getFlowStepType().equalsIgnoreCase(FlowStepType.APPROVE_STEP.getCode())){
            // The task is decoded before the node checks, but it is only tested for null on the
            // ACCEPTING path, the only path that uses it.
            PmTaskDTO mData = GsonHelper.fromJson(customObject, PmTaskDTO.class);

            if (currNodeParams == null) {
                return 0;
            }

            NodeParam nodeParam = GsonHelper.fromJson(currNodeParams, NodeParam.class);
            if (nodeParam == null) {
                return 0;
            }

            if (nodeParam.getNodeType() == null) {
                return 0;
            }

            // The node type match ignores case; any node type other than ACCEPTING returns 0.
            if (nodeParam.getNodeType().equalsIgnoreCase("ACCEPTING")) {
                if (mData == null) {
                    return 0;
                }
                AcceptanceActivity.actionActivityForResult(mContext, mData.getId(), mData.getOwnerId(), mData.getOwnerType(), 1);
                return 3;
            } else {
                return 0;
            }
        }else {
            return 0;
        }
    }
}
