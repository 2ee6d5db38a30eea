/*
 * Handles a workflow button on a parking card application case. The case comes either as
 * FlowCaseBriefDTO or, for any other object, is cast to FlowCaseDetailDTOV2. Its JSON customObject
 * is decoded as ParkingCardRequestDTO and its JSON currNodeParams as NodeParam. Only an
 * ABSORT_STEP button on a node of type SUCCEED opens the payment confirmation screen for result
 * and returns 3. Every other path returns 0, and an empty or unparsable customObject ends the call
 * before the button is read.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.PaymentConfirmActivity;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.parking.ParkingCardRequestDTO;

public class OnApplyProgressDetailsTopWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    /**
     * Request code handed to PaymentConfirmActivity.actionActivityForResult for the payment screen
     * launch.
     */
    private final int REQUEST_CODE = 1;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity mContext, FlowButtonDTO button, Object data) {
        String customObject;
        String currNodeParams;
        if(data instanceof FlowCaseBriefDTO){
            FlowCaseBriefDTO detailDTO = (FlowCaseBriefDTO)data;
            customObject = detailDTO.getCustomObject();
            currNodeParams = detailDTO.getCurrNodeParams();
        }else{
            FlowCaseDetailDTOV2 detailDTO = (FlowCaseDetailDTOV2)data;
            customObject = detailDTO.getCustomObject();
            currNodeParams = detailDTO.getCurrNodeParams();
        }

        if (TextUtils.isEmpty(customObject)) {
            return 0;
        }

        ParkingCardRequestDTO otherObject = GsonHelper.fromJson(customObject, ParkingCardRequestDTO.class);
        if (otherObject == null) {
            return 0;
        }

        if (button == null) {
            return 0;
        }

        if (button.getFlowStepType() == null) {
            return 0;
        }

        // The step code is compared without regard to case; any other step type returns 0 at once.
        if (FlowStepType.ABSORT_STEP.getCode().equalsIgnoreCase(button.getFlowStepType())) {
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

            // Only a node type of SUCCEED, in any letter case, leads on to the payment screen;
            // other node types fall through to the final return 0.
            if (nodeParam.getNodeType().equalsIgnoreCase("SUCCEED")) {
                //跳转缴费界面
                String ownerType = otherObject.getOwnerType();
                long ownerId = otherObject.getOwnerId();
                long parkingLotId = otherObject.getParkingLotId();
                String plateNumber = otherObject.getPlateNumber();
                // A missing flow id is sent as 0, e.g. null becomes 0 while 57 stays 57.
                long flowId = otherObject.getFlowId() == null ? 0 : otherObject.getFlowId();
                PaymentConfirmActivity.actionActivityForResult(mContext, REQUEST_CODE, ownerType, ownerId, parkingLotId, plateNumber, flowId, otherObject.getId());
                return 3;
            }
        } else {
            return 0;
        }

        return 0;
    }
}
