/*
 * Shows the evaluation items of one flow case and posts the user's star ratings and notes for
 * them. A launcher packs the ids and header text into Intent extras, and parseParams reads them
 * back into fields. Loading the items replies with id GET_EVALUATE_INFO, and each result is
 * wrapped and appended to mData, the list the adapter shares. Submitting turns mData into item
 * stars and posts them with id EVALUATE. Every reply, error and state change comes back to this
 * class and is routed by the request id, and isSubmitting blocks a second post until the first
 * succeeds, fails or quits.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.adapter.EvaluateTaskAdapter;
import com.taltevo.android.vendor.modual.workflow.model.FlowEvaluateResultCheck;
import com.taltevo.android.vendor.modual.workflow.rest.GetEvaluateInfoRequest;
import com.taltevo.android.vendor.modual.workflow.rest.PostEvaluateRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowEvaluateDTO;
import com.taltevo.rest.flow.FlowEvaluateItemStar;
import com.taltevo.rest.flow.FlowEvaluateResultDTO;
import com.taltevo.rest.flow.FlowPostEvaluateCommand;
import com.taltevo.rest.flow.GetEvaluateInfoRestResponse;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdCommand;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTaskActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Extra keys shared by the launchers and parseParams, so a key renamed on one side alone
     * leaves the other reading its default.
     */
    private static final String USER_ID = "userId";
    private static final String FLOW_CASE_ID = "flowCaseId";
    private static final String FLOW_NODE_ID = "flowNodeId";

    private static final String MODULE_NAME = "moduleName";
    private static final String CONTENT = "content";
    private static final String CREATE_TIME = "createTime";
    private static final String STATUS = "status";
    private static final String IS_INDICATOR = "isIndicator";

    /**
     * Serves as both the default request code for the for-result launcher and the id of the post
     * request, which onRestComplete, onRestError and onRestStateChanged switch on.
     */
    public static final int EVALUATE = 1;
    private static final int GET_EVALUATE_INFO = 2;

    private Context mActivity;

    ListView mListView;//列表

    private TextView mTvTitle, mTvContent;
    private Button mTvSubmit;

    private EvaluateTaskAdapter mAdapter;//适配器

    private String mModuleName;
    private String mContent;
    private long mCreateTime;
    private byte mStatus;

    ArrayList<FlowEvaluateResultCheck> mData;//数据

    long mUserId;
    long mFlowCaseId;
    long mFlowNodeId;


    /**
     * Set inside submit and cleared only by submitEnd, so while a post is in flight further clicks
     * do nothing.
     */
    boolean isSubmitting;

    private View mContainer;

    /**
     * True only when launched through actionActivity; it hides the submit button and makes submit
     * skip every row.
     */
    boolean mIsIndicator;

    public static void actionActivityForResult(Activity activity,Long userId, Long flowCaseId, Long flowNodeId,
                                               String moduleName, String content, Long createTime, Byte status) {
        actionActivityForResult(activity,userId,flowCaseId,flowNodeId,moduleName,content,createTime,status,EVALUATE);
    }
    /**
     * The launch is dropped silently when the case or node id is null, so the caller gets no
     * result for it.
     */
    public static void actionActivityForResult(Activity activity,Long userId, Long flowCaseId, Long flowNodeId,
                                               String moduleName, String content, Long createTime, Byte status, int requestCode) {
        if(flowCaseId == null) {
            return;
        }
        if(flowNodeId == null) {
            return;
        }
        Intent intent = new Intent(activity, EvaluateTaskActivity.class);
        intent.putExtra(USER_ID,userId);
        intent.putExtra(FLOW_CASE_ID,flowCaseId);
        intent.putExtra(FLOW_NODE_ID,flowNodeId);
        intent.putExtra(MODULE_NAME, moduleName);
        intent.putExtra(CONTENT, content);
        intent.putExtra(CREATE_TIME, createTime);
        intent.putExtra(STATUS, status);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Read-only launch: it passes no user or node id and marks the screen as an indicator. When a
     * bundle is given, its header values are copied across, and a missing long or byte key reads
     * as 0.
     */
    public static void actionActivity(Context context,Long flowCaseId,Bundle bundle) {
        if(flowCaseId==null) {
            return;
        }
        Intent intent = new Intent(context, EvaluateTaskActivity.class);
        intent.putExtra(FLOW_CASE_ID,flowCaseId);
        intent.putExtra(IS_INDICATOR,true);
        if(bundle!=null){
            intent.putExtra(MODULE_NAME, bundle.getString(MODULE_NAME));
            intent.putExtra(CONTENT, bundle.getString(CONTENT));
            intent.putExtra(CREATE_TIME, bundle.getLong(CREATE_TIME));
            intent.putExtra(STATUS, bundle.getByte(STATUS));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_task);
        parseParams();
        init();
    }


    private void parseParams() {
        mActivity = this;

        Intent intent = getIntent();
        // Absent extras fall back to -1, which submit checks for before it builds a request.
        mUserId = intent.getLongExtra(USER_ID, -1);
        mFlowCaseId = intent.getLongExtra(FLOW_CASE_ID, -1);
        mFlowNodeId = intent.getLongExtra(FLOW_NODE_ID, -1);
        mModuleName = intent.getStringExtra(MODULE_NAME);
        mContent = intent.getStringExtra(CONTENT);
        mCreateTime = intent.getLongExtra(CREATE_TIME, -1);
        mStatus = intent.getByteExtra(STATUS, (byte) -1);
        mIsIndicator = intent.getBooleanExtra(IS_INDICATOR,false);
    }

    private void init() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mContainer = findViewById(R.id.container);
        mTvTitle = findViewById(R.id.title_tv);
        mTvContent = findViewById(R.id.content);
        mTvSubmit = findViewById(R.id.submit);
        // Submit starts disabled and dimmed; checkEvaluateNum enables it once every row reports it
        // has been evaluated.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setAlpha(0.3f);
        mListView = findViewById(R.id.listView);
        mData = new ArrayList<>();
        mAdapter = new EvaluateTaskAdapter(this,mData);
        mListView.setAdapter(mAdapter);
        // Hands the indicator flag to the adapter before any data arrives.
        mAdapter.setStatus(mIsIndicator);
    }

    private void initListener() {
        mTvSubmit.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        // The header is hidden only when the module name and content are both empty and the create
        // time is not positive, for example a bundle without CREATE_TIME (read as 0). Either way
        // the items are still fetched.
        if (TextUtils.isEmpty(mModuleName)){
            if (TextUtils.isEmpty(mContent)){
                if (mCreateTime<=0) {
                    mContainer.setVisibility(View.GONE);
                    getEvaluateInfo();
                    return;
                }
            }
        }
        mTvTitle.setText(mModuleName);
        mTvContent.setText(mContent);
        getEvaluateInfo();
    }

    /**
     * Routes clicks on the submit button to submit; no other view id is handled.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    submit();
                    break;
            }
        }
        // The flag is checked again inside the lock, so two clicks that both pass the outer check
        // still let only one submit through.
        private void submit() {
            if(!isSubmitting){
                synchronized (this) {
                    if(isSubmitting) {
                        return;
                    }
                    isSubmitting = true;
                }
            } else {
                return;
            }
            // An id still at its -1 default stops the submit before any request is built.
            if(mUserId==-1) {
                return;
            }
            if(mFlowCaseId==-1) {
                return;
            }
            if(mFlowNodeId==-1) {
                return;
            }
            int num = 0;
            ArrayList<FlowEvaluateItemStar> list = new ArrayList<>();
            // Every item is read from mData, where the adapter keeps the stars and note given to
            // its row, so rows scrolled off screen are posted too.
            for (int i = 0; i < mData.size(); i++) {
                FlowEvaluateItemStar flowEvaluateItemStar;
                // In indicator mode every row is skipped, so an empty list is posted.
                if (mIsIndicator) {
                    continue;
                }

                // An item with no input flag takes stars only, and an unrated row (0) is left out.
                // The float rating is cast to byte, so 3.5 becomes 3.
                if (mData.get(i).getDto().getInputFlag() == null) {
                    float rating = mData.get(i).getRating();
                    if (rating == 0) {
                        continue;
                    }
                    flowEvaluateItemStar = new FlowEvaluateItemStar();
                    flowEvaluateItemStar.setItemId(mData.get(i).getDto().getEvaluateItemId());
                    flowEvaluateItemStar.setStat((byte) rating);
                    list.add(flowEvaluateItemStar);
                    if (rating != 0) {
                        num++;
                    }
                    continue;
                }
                // Items flagged for input carry a note as well as stars. The rating is capped at
                // 5, and a row is skipped only when it has no stars and a blank trimmed note. For
                // example, a rating of 0 with the note "ok" is still posted with a stat of 0.
                if (mData.get(i).getDto().getInputFlag() == TrueOrFalseFlag.TRUE.getCode()) {
                    String content = mData.get(i).getContent().trim();
                    float rating = mData.get(i).getRating();
                    if (rating > 5.0) {
                        rating = 5.0f;
                    }
                    if (rating == 0) {
                        if (TextUtils.isEmpty(content)) {
                            continue;
                        }
                    }
                    flowEvaluateItemStar = new FlowEvaluateItemStar();
                    flowEvaluateItemStar.setItemId(mData.get(i).getDto().getEvaluateItemId());
                    flowEvaluateItemStar.setContent(content);
                    flowEvaluateItemStar.setStat((byte)rating);
                    list.add(flowEvaluateItemStar);
                    if (rating != 0) {
                        num++;
                    }
                } else {
                    // Any other flag value is handled like the no-flag case: stars only, and
                    // unrated rows are dropped.
                    float rating = mData.get(i).getRating();
                    if (rating == 0) {
                        continue;
                    }
                    flowEvaluateItemStar = new FlowEvaluateItemStar();
                    flowEvaluateItemStar.setItemId(mData.get(i).getDto().getEvaluateItemId());
                    flowEvaluateItemStar.setStat((byte)rating);
                    list.add(flowEvaluateItemStar);
                    if (rating != 0) {
                        num++;
                    }
                }
            }

            // The list built above is never null, so this step always sends a request.
            flowPostEvaluate(list);
        }
    };

    /**
     * Counts the rows whose isEvaluate is true and enables submit only when all of them are. It
     * never disables the button again, and it returns early on a null or empty list.
     */
    public void checkEvaluateNum(){
        if (mData==null){
            return;
        }
        if (mData.size()<=0){
            return;
        }
        int num = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).isEvaluate())
                continue;
            num++;
        }

        if (num==mData.size()){
            mTvSubmit.setEnabled(true);
            mTvSubmit.setAlpha(1.0f);
        }
    }

    /**
     * 发送
     */
    final void flowPostEvaluate(List<FlowEvaluateItemStar> list) {
        // A null list releases the submit guard without sending anything.
        if(list==null) {
            submitEnd();
            return;
        }
        FlowPostEvaluateCommand request = new FlowPostEvaluateCommand();
        request.setUserId(mUserId);
        request.setFlowCaseId(mFlowCaseId);
        request.setFlowNodeId(mFlowNodeId);
        request.setStars(list);
        PostEvaluateRequest postEvaluateRequest = new PostEvaluateRequest(mActivity, request);
        // The EVALUATE id is what sends this reply to the success, error and state branches for
        // posts.
        postEvaluateRequest.setId(EVALUATE);
        postEvaluateRequest.setRestCallback(this);
        executeRequest(postEvaluateRequest.call());
    }

    private void submitEnd() {
        this.isSubmitting = false;
    }

    /**
     * 获取评价
     */
    private void getEvaluateInfo() {
        // Only the flow case id is sent. The launchers refuse to start without it, so it is set
        // whenever this runs.
        GetFlowCaseDetailByIdCommand command=new GetFlowCaseDetailByIdCommand();
        command.setFlowCaseId(mFlowCaseId);
        GetEvaluateInfoRequest request = new GetEvaluateInfoRequest(mActivity,command);
        request.setId(GET_EVALUATE_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // On success the screen returns RESULT_OK and finishes, and the guard is cleared after
            // finish is called.
            case EVALUATE:
                hideProgress();
                ToastManager.show(mActivity, "操作成功");
                setResult(RESULT_OK);
                finish();
                submitEnd();
                return false;
            case GET_EVALUATE_INFO:
                // Each result is wrapped in a FlowEvaluateResultCheck and appended to mData, which
                // the adapter holds, so it is shown after notifyDataSetChanged. A null or empty
                // answer returns early and leaves the submit button's visibility as set in the
                // layout.
                GetEvaluateInfoRestResponse restResponse = (GetEvaluateInfoRestResponse) response;
                FlowEvaluateDTO flowEvaluateDTO = restResponse.getResponse();
                if(flowEvaluateDTO==null) {
                    return false;
                }
                List<FlowEvaluateResultDTO> results = flowEvaluateDTO.getResults();
                if(results==null) {
                    return false;
                }
                if(results.size() <= 0 ) {
                    return false;
                }
                for(int i=0;i<results.size(); i++) {
                    FlowEvaluateResultCheck dto = new FlowEvaluateResultCheck();
                    dto.setDto(results.get(i));
                    mData.add(dto);
                }
                mAdapter.notifyDataSetChanged();
                // The submit button is shown only outside indicator mode.
                if (mIsIndicator){
                    mTvSubmit.setVisibility(View.GONE);
                }else {
                    mTvSubmit.setVisibility(View.VISIBLE);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Progress is hidden for every failed request, but only a failed post clears the guard,
        // which lets the user submit again.
        hideProgress();
        switch (request.getId()) {
            case EVALUATE:
                submitEnd();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // A quit toasts for any request and releases the guard only for the post.
            case QUIT:
                hideProgress();
                ToastManager.show(mActivity, R.string.my_task_submit_quit);
                switch (request.getId()) {
                    case EVALUATE:
                        submitEnd();
                        break;
                }
                break;
            // Progress is shown only while the post runs; loading the items shows none.
            case RUNNING:
                switch (request.getId()) {
                    case EVALUATE:
                        showProgress();
                        break;
                }
                break;
            case DONE:
                hideProgress();
                break;
        }
    }


}
