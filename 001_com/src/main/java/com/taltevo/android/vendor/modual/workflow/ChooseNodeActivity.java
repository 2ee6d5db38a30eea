/*
 * Lets the user pick the next branch node of a flow case at a condition node and returns that
 * choice to the caller. actionActivityForResult passes the case id, the condition node id and the
 * currently chosen node id. onCreate reads them, builds the list, then requests the branches
 * through ListNextBranchesRequest with this activity as callback. A non-empty response refills
 * mData and refreshes the adapter. Tapping a row sends back its id and name with RESULT_OK and
 * closes the screen. parseArguments must come first so the adapter and the request see the ids,
 * and initView must create mData and mAdapter before loadData's callback fills them.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.workflow.adapter.ChooseNodeAdapter;
import com.taltevo.android.vendor.modual.workflow.rest.ListNextBranchesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowNodeDTO;
import com.taltevo.rest.flow.ListNextBranchesCommand;
import com.taltevo.rest.flow.ListNextBranchesRestResponse;

import java.util.ArrayList;
import java.util.List;

public class ChooseNodeActivity extends BaseFragmentActivity implements RestCallback{

    private ListView mListView;

    private long mFlowCaseId;

    private long mConditionNodeId;

    /**
     * Only handed to the adapter in initView; it is not sent with the branch request.
     */
    private long mChoosenNodeId;

    public static final String EXTRA_FLOW_CASE_ID = "flow_case_id";

    public static final String EXTRA_CONDITION_NODE_ID = "condition_node_id";

    public static final String EXTRA_CHOOSEN_NODE_ID = "choosen_node_id";

    public ChooseNodeActivity() {
    }

    /**
     * requestCode comes back to the caller's onActivityResult. Results arrive under
     * "choose_node_id" and "choose_node_name", not under the EXTRA_ keys used here.
     */
    public static void actionActivityForResult(Activity context, long flowCaseId, long conditionNodeId, long choosenNodeId, int requestCode) {
        Intent intent = new Intent(context, ChooseNodeActivity.class);
        intent.putExtra(EXTRA_FLOW_CASE_ID, flowCaseId);
        intent.putExtra(EXTRA_CONDITION_NODE_ID, conditionNodeId);
        intent.putExtra(EXTRA_CHOOSEN_NODE_ID, choosenNodeId);
        context.startActivityForResult(intent, requestCode);
    }

    private ChooseNodeAdapter mAdapter;

    /**
     * onRestComplete refills this same list instead of assigning a new one, then notifies the
     * adapter that was built on it.
     */
    ArrayList<FlowNodeDTO> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_node);
        parseArguments();
        initView();
        loadData();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mData = new ArrayList<>();
        mAdapter = new ChooseNodeAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mAdapter.setChoosenNodeId(mChoosenNodeId);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {

            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mData directly. No header views are added to this list, so the
                // two line up.
                long nodeId = mData.get(position).getId();
                String nodeName = mData.get(position).getNodeName();
                Intent intent = new Intent();
                intent.putExtra("choose_node_id", nodeId);
                intent.putExtra("choose_node_name", nodeName);
                // The result keys differ from the EXTRA_ launch constants, so callers must read
                // these literal names.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each id defaults to 0 when its key is absent. With no extras at all, all three stay
            // at 0.
            mFlowCaseId = bundle.getLong(EXTRA_FLOW_CASE_ID, 0);
            mConditionNodeId = bundle.getLong(EXTRA_CONDITION_NODE_ID, 0);
            mChoosenNodeId = bundle.getLong(EXTRA_CHOOSEN_NODE_ID, 0);
        }
    }

    private void loadData() {
        ListNextBranchesCommand command = new ListNextBranchesCommand();
        command.setFlowCaseId(mFlowCaseId);
        command.setConditionNodeId(mConditionNodeId);
        ListNextBranchesRequest request = new ListNextBranchesRequest(this, command);
        request.setRestCallback(this);
        // request.call() is handed to executeRequest, and replies come back to the callbacks
        // below.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on ListNextBranchesRequest being the only request this activity sends.
        if (((ListNextBranchesRestResponse) response).getResponse() != null) {
            List<FlowNodeDTO> branches = ((ListNextBranchesRestResponse) response).getResponse().getNodes();
            // A null or empty node list leaves mData untouched and returns false. On the first
            // load, for example, the list then stays empty.
            if (branches != null && branches.size() > 0) {
                mData.clear();
                mData.addAll(branches);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Errors are not shown here, and the list keeps whatever it held.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
