/*
 * Shows the track of one flow case. The static launcher puts the case id and user type into the
 * Intent, and onCreate reads them back, finds the container and sends one track request with this
 * activity as its callback. When the response arrives, its lanes fill a lane log view. That view
 * is created once and reused, so a second response replaces the lanes instead of adding another
 * view.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseTrackRequest;
import com.taltevo.android.vendor.modual.workflow.view.FlowLaneLogView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseTrackDTO;
import com.taltevo.rest.flow.FlowLaneLogDTO;
import com.taltevo.rest.flow.GetFlowCaseTrackCommand;
import com.taltevo.rest.flow.GetFlowCaseTrackRestResponse;

import java.util.List;

public class ShowFlowCaseTrackActivity extends BaseFragmentActivity implements RestCallback {
    private static final String EXTRA_FLOW_CASE_ID = "flow_case_id";
    private static final String EXTRA_FLOW_USER_TYPE = "flow_user_type";

    /**
     * Tags the track request so onRestComplete can match its response by id.
     */
    private final int REQUEST_TRACK = 1;

    private LinearLayout mLayoutContainer;
    private FlowLaneLogView mFlowLogView;
    private long mFlowCaseId;
    private String mFlowUserType;

    /**
     * Starts the activity through the given context; a context that is not an Activity may need a
     * new-task flag from the caller.
     */
    public static void actionActivity(Context context, long flowCaseId, String flowUserType){
        Intent intent = new Intent(context, ShowFlowCaseTrackActivity.class);
        intent.putExtra(EXTRA_FLOW_CASE_ID, flowCaseId);
        intent.putExtra(EXTRA_FLOW_USER_TYPE, flowUserType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_flow_case_track);
        // Order matters: the extras supply the id the request uses, and the container must exist
        // before the callback adds the lane view to it.
        parseArguments();
        initView();
        loadTrackData(mFlowCaseId);
    }

    private void initView(){
        mLayoutContainer = (LinearLayout)findViewById(R.id.container);
    }

    private void parseArguments(){
        Bundle b = getIntent().getExtras();
        if(b != null){
            // If there are no extras, the id stays 0 and the user type stays null; a missing id
            // key also gives 0.
            mFlowCaseId = b.getLong(EXTRA_FLOW_CASE_ID, 0);
            mFlowUserType = b.getString(EXTRA_FLOW_USER_TYPE);
        }
    }

    private void loadTrackData(long flowCaseId){
        GetFlowCaseTrackCommand cmd = new GetFlowCaseTrackCommand();
        cmd.setFlowCaseId(flowCaseId);
        GetFlowCaseTrackRequest request = new GetFlowCaseTrackRequest(this, cmd);
        request.setId(REQUEST_TRACK);
        request.setRestCallback(this);
        // The callback is set before the request is executed so that completion and errors reach
        // this activity.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id){
            case REQUEST_TRACK:
                // The cast holds because id 1 is only given to the GetFlowCaseTrackRequest built
                // in loadTrackData.
                GetFlowCaseTrackRestResponse trackResp = (GetFlowCaseTrackRestResponse) response;
                FlowCaseTrackDTO trackDTO = trackResp.getResponse();
                List<FlowLaneLogDTO> flowLogNodeDTOList = trackDTO.getLanes();
                // A null or empty lane list leaves the screen as it is.
                if(flowLogNodeDTOList != null && flowLogNodeDTOList.size() > 0){
                    // The view is built on the first non-empty response only, and later responses
                    // reuse it.
                    if(mFlowLogView == null){
                        mFlowLogView = new FlowLaneLogView(this, mFlowCaseId, mFlowUserType);
                        View view = mFlowLogView.getView();
                        mLayoutContainer.addView(view);
                    }
                    mFlowLogView.setLogNode(flowLogNodeDTOList);
                    mFlowLogView.showContent();
                }
                break;
        }
        // Returns false for every request id.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        // On failure the progress indicator is hidden and nothing else is shown.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
