/*
 * Shows one flow case. It loads a brief of the case by id from the launch extras, then renders a
 * status banner, the latest progress line, a module-specific info view and a row of action
 * buttons. It also handles taps on those buttons, a menu item that deletes the case, and results
 * from the screens it starts. Every network call goes through executeRequest with this activity as
 * its RestCallback, and the request id (GET_FLOW_CASE_DETAIL, FIRE_BUTTON or REQUEST_REMOVE) is
 * how the three callbacks tell the replies apart. The loaded brief is kept in mFlowCaseDetailDto
 * and read by the button, popup, dialog and menu code, so those paths expect a successful load to
 * have happened first.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.ChooseNodeDialog;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.workflow.adapter.ChooseMoreAdapter;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.rest.DeleteFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseBriefRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseGoToProcessDTO;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowCaseType;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.flow.GetFlowCaseBriefCommand;
import com.taltevo.rest.flow.GetFlowCaseBriefRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The long and string parameter names listed here are the same strings as FLOW_CASE_ID, MODULE_ID
 * and FLOW_USER_TYPE, the keys that parseArguments reads from the extras.
 */
@Router(value = { "workflow/detail" },
        longParams = { "flowCaseId", "moduleId" }, stringParams = { "flowUserType" })
public class FlowCaseSimpleDetailActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener {
    // Extra keys shared by getFlowCaseDetailBundle and parseArguments. The bundle builder stores
    // -1 for a null id.
    public static final String FLOW_CASE_ID = "flowCaseId";
    public static final String FLOW_USER_TYPE = "flowUserType";
    public static final String MODULE_ID = "moduleId";

    // Read into mEvaluateFlag. onCreateOptionsMenu shows the delete item for a finished case only
    // when this is 0 or 2.
    public static final String EXTRA_EVALUATE_FLAG = "evaluate_flag";   // 评价状态
    // Only a starting value for mStatus. It is replaced by the server's status as soon as the
    // brief loads.
    public static final String EXTRA_STATUS = "status"; // 状态

    private static final String TAG = FlowCaseSimpleDetailActivity.class.getSimpleName();

    // Null until the first GET_FLOW_CASE_DETAIL reply. It is reassigned on every reply, so a reply
    // with an empty body sets it back to null.
    FlowCaseBriefDTO mFlowCaseDetailDto;
    // Always this activity. Set in onCreate before init so that anonymous listeners and the view
    // factories have a context.
    FlowCaseSimpleDetailActivity mActivity;
    // Built lazily by showPopup and reused on later taps.
    PopupWindow mPopupWindow;
    // Module-specific view for the case body, chosen from mModuleId in initView.
    private BaseCaseInfoView mBciw;
    // Module-specific button handler from the same mapping. It may be null, and handleButtonClick
    // then acts as if it returned 0.
    private BaseOnWorkflowButtonListener mBowb;

    // Wraps mContainerContent and switches between the loading, failed and success scenes. Its
    // retry action reloads the brief.
    UiSceneView mUiSceneView;

    private FrameLayout mContainer;
    private FrameLayout mCaseInfo;
    private LinearLayout mContainerContent;
    private LinearLayout mLayoutLastTrack;
    private LinearLayout mLayoutStatus;
    private LinearLayout mLayoutStatusSign;
    private TextView mTvStatus;
    private TextView mTvStatusContent;
    private TextView mTvStatusTime;
    private LinearLayout mButtonContainer;
    private ImageView mImgStatus;
    // Built on the first menu tap and reused afterwards.
    private BottomDialog mRemoveDialog; // 删除的弹窗

    private ChooseNodeDialog mChooseNodeDialog;

    // Request ids that route replies in onRestComplete, onRestError and onRestStateChanged.
    // REQUEST_REMOVE below is the third id.
    private static final int GET_FLOW_CASE_DETAIL = 1;
    private static final int FIRE_BUTTON = 3;

    // -1 when the launcher passed a null id. It is 0 when the activity starts with no extras at
    // all.
    private long mFlowCaseId;
    // Role code of the viewer. It is passed on to the track, fire-button and detail screens.
    String mFlowUserType;
    // A negative value selects CaseInfoViewMapping.DEFAULT in initView. Any other value is looked
    // up by code.
    private long mModuleId;
    // Compared against FlowCaseStatus codes by showLogList and onCreateOptionsMenu.
    private byte mStatus;
    // The raw launch extras, handed to the info-view factory. Null when the intent carried none.
    private Bundle mBundle;
    private final int REQUEST_REMOVE = 4;

    byte mEvaluateFlag;

    private boolean isShowDetail = true;

    // Variant for callers that know a search type rather than a user type. The search type is
    // converted by getFlowCaseDetailBundle.
    public static void actionActivityForResult(Activity activity, Long flowCaseId, Byte searchType, Long moduleId, byte status, byte evaluateFlag) {
        Bundle b = getFlowCaseDetailBundle(flowCaseId, searchType, moduleId, status, evaluateFlag);
        actionActivityForResult(activity, b);
    }

    // Variant for callers that already know the user-type code.
    public static void actionActivityForResult(Activity context, Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag) {
        Bundle b = getFlowCaseDetailBundle(flowCaseId, flowUserType, moduleId, status, evaluateFlag);
        actionActivityForResult(context, b);
    }

    // Uses request code 0. The caller gets RESULT_OK back after a deletion, or after a child
    // screen of this one returned RESULT_OK.
    public static void actionActivityForResult(Activity activity, Bundle b) {
        Intent intent = new Intent(activity, FlowCaseSimpleDetailActivity.class);
        intent.putExtras(b);
        activity.startActivityForResult(intent, 0);
    }

    public static Bundle getFlowCaseDetailBundle(Long flowCaseId, Byte searchType, Long moduleId, byte status, byte evaluateFlag) {
        // A null search type is replaced with -1 before the lookup. Any search type not listed in
        // the switch gets the NO_USER code.
        searchType = searchType == null ? -1 : searchType;
        FlowCaseSearchType value = FlowCaseSearchType.fromCode(searchType);

        String flowUserType;
        // Both list searches map to PROCESSOR. A case opened from the done list is therefore
        // viewed with the same role as one opened from the to-do list.
        switch (value) {
            case SUPERVISOR:
                flowUserType = FlowUserType.SUPERVISOR.getCode();
                break;
            case TODO_LIST:
            case DONE_LIST:
                flowUserType = FlowUserType.PROCESSOR.getCode();
                break;
            case APPLIER:
                flowUserType = FlowUserType.APPLIER.getCode();
                break;
            default:
                flowUserType = FlowUserType.NO_USER.getCode();
                break;
        }

        return getFlowCaseDetailBundle(flowCaseId, flowUserType, moduleId, status, evaluateFlag);
    }

    // Null ids are stored as -1; status and evaluate flag are stored as given. For example,
    // flowCaseId null and moduleId 12 store FLOW_CASE_ID -1 and MODULE_ID 12, so initView looks up
    // mapping 12.
    public static Bundle getFlowCaseDetailBundle(Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag) {
        Bundle b = new Bundle();
        b.putLong(FLOW_CASE_ID, flowCaseId == null ? -1 : flowCaseId);
        b.putString(FLOW_USER_TYPE, flowUserType);
        b.putLong(MODULE_ID, moduleId == null ? -1 : moduleId);
        b.putByte(EXTRA_STATUS, status);
        b.putByte(EXTRA_EVALUATE_FLAG, evaluateFlag);
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowcase_simple_detail);
        mActivity = this;
        // Order matters. parseArguments must fill mModuleId and mBundle before initView picks the
        // info view. initListener needs the mUiSceneView that initView creates. initData sends the
        // first request last.
        init();
    }

    private void init() {
        parseArguments();
        initView();
        initListener();
        initData();
    }

    private void parseArguments() {
        final Intent intent = getIntent();
        mBundle = intent.getExtras();
        // With no extras, every field keeps its Java default. mModuleId is then 0 rather than -1,
        // so initView calls fromCode(0) instead of picking DEFAULT, and mBundle stays null for the
        // factory.
        if (null == mBundle) {
            return;
        }
        mFlowCaseId = mBundle.getLong(FLOW_CASE_ID, -1);
        mFlowUserType = mBundle.getString(FLOW_USER_TYPE);
        mModuleId = mBundle.getLong(MODULE_ID, -1);
        mStatus = mBundle.getByte(EXTRA_STATUS, (byte)0);
        mEvaluateFlag = mBundle.getByte(EXTRA_EVALUATE_FLAG, (byte)0);
    }

    private void initView() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mContainerContent = (LinearLayout) findViewById(R.id.container_content);
        mLayoutLastTrack = (LinearLayout) findViewById(R.id.layout_last_track);
        mLayoutStatus = (LinearLayout) findViewById(R.id.layout_status);
        mLayoutStatusSign = (LinearLayout) findViewById(R.id.layout_status_sign);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mImgStatus = (ImageView) findViewById(R.id.img_status);
        mTvStatusContent = (TextView) findViewById(R.id.tv_status_content);
        mTvStatusTime = (TextView) findViewById(R.id.tv_status_time);
        mCaseInfo = (FrameLayout) findViewById(R.id.case_info);
        mButtonContainer = (LinearLayout) findViewById(R.id.button_container);

        // The scene view takes over the content layout, and its own view is what gets added to
        // mContainer. That lets it show the loading, failed or success state in place of the
        // content.
        mUiSceneView = new UiSceneView(mActivity, mContainerContent);
        mUiSceneView.setFailedImage(R.drawable.img_loading_success_but_empty);
        mUiSceneView.setFailedMsg(R.string.load_data_error);
        mContainer.addView(mUiSceneView.getView());

        // For example, mModuleId -1 gives DEFAULT, while mModuleId 25 gives fromCode(25). The view
        // and the listener come from that same mapping.
        CaseInfoViewMapping mapping = mModuleId < 0 ? CaseInfoViewMapping.DEFAULT : CaseInfoViewMapping.fromCode(mModuleId);
        mBciw = CaseInfoViewMapping.newInstanceView(mapping, mActivity, mBundle);
        mBowb = CaseInfoViewMapping.newIntanceListener(mapping);

        // Only the view falls back to DEFAULT. A missing listener stays null.
        if (mBciw == null) {
            mBciw = CaseInfoViewMapping.newInstanceView(CaseInfoViewMapping.DEFAULT, mActivity, mBundle);
        }

        View v = mBciw.getView();
        mCaseInfo.addView(v);

        mLayoutLastTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the loaded brief's id rather than mFlowCaseId, so a tap before any
                // successful load dereferences a null brief.
                ShowFlowCaseTrackActivity.actionActivity(mActivity, mFlowCaseDetailDto.getId(), mFlowUserType);
            }
        });
    }

    private void initListener() {
        // A retry from the failed scene comes back through onUiSceneRetry, which reloads the
        // brief.
        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        getFlowCaseDetailById();
    }

    /**
     * 获取审批详情并初始化页面
     */
    final void getFlowCaseDetailById() {
        UiSceneView.UiScene uiScene = mUiSceneView.getCurrentUiScene();

        // On the first load the scene is already LOADING, so no extra progress indicator is shown.
        // Reloads after success or failure show one, and it is hidden on DONE, QUIT or error.
        if (!UiSceneView.UiScene.LOADING.equals(uiScene)) {
            showProgress();
        }

        GetFlowCaseBriefCommand cmd = new GetFlowCaseBriefCommand();
        // May be -1 or 0 when the launch extras lacked an id. The value is sent as is.
        cmd.setFlowCaseId(mFlowCaseId);

        GetFlowCaseBriefRequest request = new GetFlowCaseBriefRequest(mActivity, cmd);
        request.setId(GET_FLOW_CASE_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches by request id. Every path returns false.
        switch (request.getId()) {
            case GET_FLOW_CASE_DETAIL:
                GetFlowCaseBriefRestResponse flowCaseDetailRestResponse = (GetFlowCaseBriefRestResponse) response;
                mFlowCaseDetailDto = flowCaseDetailRestResponse.getResponse();

                // Because the field was assigned first, an empty body also discards any brief
                // loaded earlier. The scene switches to failed, which offers a retry.
                if (mFlowCaseDetailDto == null) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    return false;
                }
                // The server's status replaces the launch value before showLogList and the menu
                // read it.
                mStatus = mFlowCaseDetailDto.getStatus();

                // The views are filled before the scene switches to success, so the content is
                // ready when it is shown.
                showLogList();

                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);

                mStatus = mFlowCaseDetailDto.getStatus();
                // Re-runs onCreateOptionsMenu so the delete item follows the new status.
                invalidateOptionsMenu();

                break;
            // 审批完成之后的回调
            case FIRE_BUTTON:
                final FireButtonRestResponse restResponse = (FireButtonRestResponse) response;
                FlowButtonDTO flowButtonDTO = restResponse.getResponse();

                // 根据此接口的返回FlowStepType状态来弹窗和获取列表
                String type = flowButtonDTO.getFlowStepType();
                // A reminder shows a dialog and stays on the screen. A supervise action shows a
                // dialog whose confirm closes the screen. Any other step type shows a toast and
                // reloads the brief to show the new state.
                switch (FlowStepType.fromCode(type)) {
                    case REMINDER_STEP:
                        AlertDialog.Builder urgeSuccess = new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.my_task_reminder_success)
                                .setMessage(R.string.my_task_reminder_message)
                                .setPositiveButton(R.string.my_task_confirm, null);
                        urgeSuccess.show();
                        break;
                    case SUPERVISE:
                        AlertDialog.Builder superviseSuccess = new AlertDialog.Builder(mActivity)
                                .setTitle("督办成功")
                                .setMessage("督办信息已收到，我们会尽快处理")
                                .setPositiveButton(R.string.my_task_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Closes without calling setResult here.
                                        finish();
                                    }
                                });
                        superviseSuccess.show();
                        break;
                    default:
                        ToastManager.toast(mActivity, R.string.my_task_submit_success);
                        // Reload so the status, progress and buttons reflect the step that was
                        // just fired.
                        getFlowCaseDetailById();
                        break;
                }

                break;
            case REQUEST_REMOVE:
                // Hides the progress shown by removeTask. RESULT_OK tells the launching screen
                // that the case was deleted.
                hideProgress();
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        // Progress is hidden for every error before any dialog appears.
        hideProgress();

        // True only when one of the two known error codes was answered with a dialog. All other
        // errors return false after the per-request handling.
        boolean handler = true;
        if (error == 10010) { // 催办达上限
            AlertDialog.Builder error10010 = new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.my_task_reminder_limit)
                    .setPositiveButton(R.string.my_task_know, null);
            // Informational only; the screen stays open.
            error10010.show();

        }else if (error == 10008) { // 该节点已被处理

                // Confirming closes this screen without a result, since the node can no longer be
                // acted on here.
                AlertDialog.Builder errorSoultion = new AlertDialog.Builder(mActivity).setTitle(R.string.dialog_title_hint)
                        .setMessage("该节点任务已被处理")
                        .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                errorSoultion.show();
        } else {
            // A failed detail load shows the failed scene with retry. A failed fire shows a toast.
            // A failed remove only gets the progress hidden above.
            switch (request.getId()) {
                case GET_FLOW_CASE_DETAIL:
                    // 更新当前Scene
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case FIRE_BUTTON:
                    ToastManager.toast(mActivity, R.string.my_task_submit_error);
                    break;
                default:
                    break;
            }
            handler = false;
        }

        return handler;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT and DONE hide progress. RUNNING shows progress only for FIRE_BUTTON, because detail
        // reloads show it in getFlowCaseDetailById and removeTask shows it itself.
        switch (state) {
            case QUIT:
                hideProgress();
                switch (request.getId()) {
                    case GET_FLOW_CASE_DETAIL:
                        // 更新当前Scene
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        break;
                    case FIRE_BUTTON:
                        ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                        break;
                    default:
                        break;
                }
                break;
            case DONE:
                hideProgress();
                break;
            case RUNNING:
                switch (request.getId()) {
                    case FIRE_BUTTON:
                        showProgress();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示状态、最新进度和底部按钮
     */
    private void showLogList() {
        // Guard for calls made before a brief has loaded.
        if(mFlowCaseDetailDto == null) {
            return;
        }

        // Maps the known status codes to a colour, label and icon. Any other status hides the
        // banner entirely.
        if (mStatus == FlowCaseStatus.PROCESS.getCode()){
            mLayoutStatus.setVisibility(View.VISIBLE);
            mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_020));
            mTvStatus.setText("处理中");
            mImgStatus.setBackgroundResource(R.drawable.incubator_history_detail_pending_icon);
        }else if(mStatus == FlowCaseStatus.FINISHED.getCode()) {
            mLayoutStatus.setVisibility(View.VISIBLE);
            mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_014));
            mTvStatus.setText("已完成");
            mImgStatus.setBackgroundResource(R.drawable.incubator_history_detail_pass_icon);
        }else if(mStatus == FlowCaseStatus.ABSORTED.getCode()) {
            mLayoutStatus.setVisibility(View.VISIBLE);
            mLayoutStatusSign.setBackgroundColor(getResources().getColor(R.color.sdk_color_106));
            mTvStatus.setText("已取消");
            mImgStatus.setBackgroundResource(R.drawable.incubator_history_detail_rejected_icon);
        }else {
            mLayoutStatus.setVisibility(View.GONE);
        }

        // The case-type comparison ignores case. A DUMB case hides the row that opens the track
        // screen.
        if (mFlowCaseDetailDto.getCaseType().equalsIgnoreCase(FlowCaseType.DUMB.getCode())) {
            mLayoutLastTrack.setVisibility(View.GONE);
        } else {
            mLayoutLastTrack.setVisibility(View.VISIBLE);
        }
        // Three cases for the progress line. With logs null or empty, it shows the lane name and
        // lane enter time. With at least one log, it shows the newest log's content and the
        // brief's last step time. When a value is missing, the text from a previous load is left
        // as it was.
        if(mFlowCaseDetailDto.getCurrentLane() != null) {
            if(mFlowCaseDetailDto.getCurrentLane().getLogs() == null) {
                String laneName = mFlowCaseDetailDto.getCurrentLane().getLaneName();
                // A null enter time becomes 0, and 0 skips setting the time text.
                long laneTime = mFlowCaseDetailDto.getCurrentLane().getLaneEnterTime() == null ? 0 :
                        mFlowCaseDetailDto.getCurrentLane().getLaneEnterTime();
                if(laneName != null) {
                    mTvStatusContent.setText(laneName);
                }
                if(0 != laneTime) {
                    String time = DateUtils.getTime(laneTime);
                    if(time != null) {
                        mTvStatusTime.setText(time);
                    }
                }
            }else if (mFlowCaseDetailDto.getCurrentLane().getLogs().size() > 0) {
                int size = mFlowCaseDetailDto.getCurrentLane().getLogs().size();
                // The last element of the list is taken as the newest. With 3 logs, index 2 is
                // shown.
                String logContent = mFlowCaseDetailDto.getCurrentLane().getLogs().get(size - 1).getLogContent();
                if(logContent != null) {
                    mTvStatusContent.setText(logContent);
                }
                // The time comes from the brief's last step, not from the log entry. A null time
                // becomes 0, and an empty formatted string hides the time view.
                long logTime = mFlowCaseDetailDto.getLastStepTime() == null ? 0 :
                        mFlowCaseDetailDto.getLastStepTime().getTime();
                String time = DateUtils.getTime(logTime);
                if(TextUtils.isEmpty(time)) {
                    mTvStatusTime.setVisibility(View.GONE);
                }else {
                    mTvStatusTime.setText(time);
                }
            } else {
                String laneName = mFlowCaseDetailDto.getCurrentLane().getLaneName();
                long laneTime = mFlowCaseDetailDto.getCurrentLane().getLaneEnterTime() == null ? 0 :
                        mFlowCaseDetailDto.getCurrentLane().getLaneEnterTime();
                if(laneName != null) {
                    mTvStatusContent.setText(laneName);
                }
                if(0 != laneTime) {
                    String time = DateUtils.getTime(laneTime);
                    if(time != null) {
                        mTvStatusTime.setText(time);
                    }
                }
            }
        }

        // 子类自己的展示
        mBciw.bindData(mFlowCaseDetailDto);

        // 子类动态的功能,现在显示在底部
        mButtonContainer.removeAllViews();
        // buttons fill the bar directly. moreButtons are reached only through the popup opened by
        // the first slot.
        List<FlowButtonDTO> buttons = mFlowCaseDetailDto.getButtons();
        List<FlowButtonDTO>  allButtons = mFlowCaseDetailDto.getMoreButtons();

        // 是否显示更多按钮
        boolean flag = false;
        // When true, slot 0 becomes the popup trigger and every real button moves one slot to the
        // right.
        if(allButtons != null && allButtons.size() > 0) {
            flag = true;
        }

        // A null or empty primary list hides the whole bar, so moreButtons cannot be reached
        // unless there is at least one primary button.
        if (buttons == null){
            mButtonContainer.setVisibility(View.GONE);
        }else {

            if (buttons.size() > 0) {

                int size = buttons.size();
                // For example, 2 buttons plus more buttons give size 3. Slot 0 is the popup
                // trigger, slot 1 is buttons[0] and slot 2 is buttons[1], which gets the theme
                // style as the last slot.
                size = flag ? ++size : size;

                for (int i = 0; i < size; i++) {

                    TextView btn = new TextView(mActivity);
                    btn.setTag(i);
                    // The view is added before its params are read, because addView assigns
                    // LinearLayout.LayoutParams. Reading them earlier would return null.
                    mButtonContainer.addView(btn);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
                    // Equal weights give every slot the same width. Each slot except the last gets
                    // a 10dp right margin as a gap.
                    layoutParams.weight = 1;
                    layoutParams.height = StaticUtils.dpToPixel(27);
                    if (i < size - 1)
                        layoutParams.setMargins(0, 0, StaticUtils.dpToPixel(10), 0);
                    btn.setLayoutParams(layoutParams);
                    btn.setGravity(Gravity.CENTER);
                    btn.setTextSize(13);
                    btn.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_008));
                    // Without the popup trigger, every slot gets the c107 background. With it,
                    // slot 0 gets no background and the rest get c107. The last slot is restyled
                    // below in either case.
                    if (!flag) {
                        btn.setBackgroundResource(R.drawable.shape_rounded_rectangle_c107);
                    } else if (i == 0) {

                    } else {
                        btn.setBackgroundResource(R.drawable.shape_rounded_rectangle_c107);
                    }
                    btn.setLines(1);
                    btn.setEllipsize(TextUtils.TruncateAt.END);

                    if (flag) {
                        if (i == 0) {
                            btn.setText("更多");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopup(view);
                                }
                            });
                        } else {
                            // Subtract one to skip the popup-trigger slot.
                            final FlowButtonDTO button = buttons.get(i - 1);
                            if (i == size - 1) {
                                btn.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
                                btn.setBackgroundResource(R.drawable.shape_rounded_rectangle_theme1);
                            }
                            btn.setText(button.getButtonName());
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleButtonClick(button);
                                }
                            });
                        }
                    } else {
                        final FlowButtonDTO button = buttons.get(i);
                        // The last slot is drawn in the theme colour and shape, unlike the others.
                        if (i == size - 1) {
                            btn.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
                            btn.setBackgroundResource(R.drawable.shape_rounded_rectangle_theme1);
                        }
                        btn.setText(button.getButtonName());
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleButtonClick(button);
                            }
                        });
                    }
                }
                mButtonContainer.setVisibility(View.VISIBLE);
            } else {
                mButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    // type is the button id. The brief's step count is sent with it, and content, images, entity
    // and title are left null. Only the department-supervisor and user transfer steps set an
    // entity type; every other step leaves it unset.
    final void fireButton(long type, FlowStepType stepType) {
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setButtonId(type);
        cmd.setStepCount(mFlowCaseDetailDto.getStepCount());
        cmd.setContent(null);
        cmd.setImages(null);
        cmd.setEntityId(null);
        cmd.setTitle(null);

        // 按钮片断状态, 目前实现各种转交功能
        switch (stepType) {
            case APPROVE_STEP:
                break;
            case TRANSFER_STEP:
                break;
            case ABSORT_STEP:
                break;
            case END_STEP:
                break;

            // 直属上级
            case TRANSFER_TO_DIRSUPEVISOR_STEP:
                break;
            case TRANSFER_TO_DEP_SPVSR_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
                break;
            case TRANSFER_UESR_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
                break;

            case REJECT_STEP:
                break;
            case REMINDER_STEP:
                break;
            case SUPERVISE:
                break;
            case EVALUATE_STEP:
                break;
            default: break;
        }

        // The reply comes back to onRestComplete under FIRE_BUTTON, and RUNNING shows progress
        // while it is in flight.
        FireButtonRequest request = new FireButtonRequest(mActivity, cmd);
        request.setId(FIRE_BUTTON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // The module listener runs first. Its result then chooses between the per-step default
    // handling (0 or 2) and a plain reload (1 or 3); any other value does nothing more.
    final void handleButtonClick(final FlowButtonDTO currentButton) {
        if (currentButton == null) {
            return;
        }

        // Stays 0 when no listener exists, which means default handling with a confirmation.
        int result = 0;
        final FlowStepType stepType = FlowStepType.fromCode(currentButton.getFlowStepType());

        if (mBowb != null){
            result = mBowb.onWorkflowButtonClick(mActivity, currentButton, mFlowCaseDetailDto);
        }

        // 监听器的返回值决定按步骤类型默认处理(0、2)还是直接刷新(1、3)
        switch (result) {
            case 0:
            case 2:
                switch (stepType) {
                    case APPROVE_STEP:
                    case TRANSFER_STEP:
                    case ABSORT_STEP:
                    case END_STEP:
                    case TRANSFER_TO_DIRSUPEVISOR_STEP:
                    case TRANSFER_TO_DEP_SPVSR_STEP:
                    case TRANSFER_UESR_STEP:
                    case REMINDER_STEP:
                    case SUPERVISE:
                    case REJECT_STEP:
                        // Null flags count as 0. If either flag is positive, a separate screen
                        // collects the processor or subject before firing, and its OK result
                        // triggers a reload in onActivityResult.
                        Byte needProcessor = currentButton.getNeedProcessor() == null ? 0 : currentButton.getNeedProcessor();
                        Byte needSubject = currentButton.getNeedSubject() == null ? 0 : currentButton.getNeedSubject();
                            if (needProcessor > 0 || needSubject > 0) {
                                FireButtonActivity.actionActivityForResult(mActivity, currentButton.getButtonName(), mFlowCaseDetailDto.getStepCount(),
                                        mFlowCaseDetailDto.getId(), currentButton.getId(), stepType, needProcessor, needSubject,
                                        mFlowUserType,
                                        currentButton.getNeedSelectBranch() == null ? 0 : currentButton.getNeedSelectBranch(),
                                        currentButton.getConditionNodeId() == null ? 0 : currentButton.getConditionNodeId(),
                                        currentButton.getSubjectRequiredFlag() == null ? 0 : currentButton.getSubjectRequiredFlag());
                            } else {
                                // Without extra input, approve, reject and absort ask for
                                // confirmation only when the result is 0. Result 2 fires them at
                                // once, and every other listed step fires at once.
                                if (stepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode())
                                        || stepType.getCode().equals(FlowStepType.REJECT_STEP.getCode())
                                        || stepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())) {
                                    if (result == 0) {
                                        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
                                        confirmDialog.setMessage("确定操作?")
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                fireButton(currentButton.getId(), stepType);
                                            }
                                        }).create().show();
                                    } else {
                                        fireButton(currentButton.getId(), stepType);
                                    }
                                } else {
                                    fireButton(currentButton.getId(), stepType);
                                }
                            }
                        break;
                    case EVALUATE_STEP:
                        // The case's create time is read unconditionally here.
                        Long userId = mFlowCaseDetailDto.getApplyUserId();
                        Long flowCaseId = mFlowCaseDetailDto.getId();
                        Long currentNodeId = mFlowCaseDetailDto.getCurrentNodeId();
                        EvaluateTaskActivity.actionActivityForResult(mActivity, userId, flowCaseId, currentNodeId,
                                mFlowCaseDetailDto.getModuleName(), mFlowCaseDetailDto.getContent(),
                                mFlowCaseDetailDto.getCreateTime().getTime(), mFlowCaseDetailDto.getStatus());
                        break;
                    case ENTER_STEP:    // 进入下一个
                        // No target nodes does nothing. One node opens that case's detail screen
                        // directly as processor. Several nodes let the user choose one in a
                        // dialog.
                        List<FlowCaseGoToProcessDTO> nodes = currentButton.getGoToProcessFlowCase();
                        if((nodes == null) || !(nodes.size() > 0)) {
                            return;
                        }
                        if (nodes.size() == 1) {
                            // Opens FlowCaseDetailActivity, a different screen, with a null module
                            // id or status passed as 0.
                            FlowCaseDetailActivity.actionActivityForResult(mActivity, nodes.get(0).getId(), FlowUserType.PROCESSOR.getCode(),
                                    mFlowCaseDetailDto.getModuleId() == null ? 0 : mFlowCaseDetailDto.getModuleId(),
                                    mFlowCaseDetailDto.getStatus() == null ? 0 : mFlowCaseDetailDto.getStatus(),
                                    mEvaluateFlag);
                        } else {
                            showChooseNodeDialog(nodes);
                        }

                        break;
                    default:
                        break;
                }
                break;

            case 1:
            case 3:
                // Sends no request of its own. For approve, reject and absort, result 1 asks for
                // confirmation and then reloads, while result 3 reloads at once. Other step types
                // reload at once.
                if (stepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode())
                        || stepType.getCode().equals(FlowStepType.REJECT_STEP.getCode())
                        || stepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())) {
                    if(result == 1) {
                        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
                        confirmDialog.setMessage("确定操作?")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getFlowCaseDetailById();
                            }
                        }).create().show();
                    }else {
                        getFlowCaseDetailById();
                    }
                } else {
                    getFlowCaseDetailById();
                }
                break;

            default:
                break;
        }
    }

    /** 生成popupwindow显示多出的按钮 */
    final void showPopup(View parent) {
        // Shows the moreButtons list in a popup resting on top of the button bar.
        if (parent == null) {
            return;
        }
        final List<FlowButtonDTO> buttons = mFlowCaseDetailDto.getMoreButtons();
        // The popup is built once on first tap and reused for later taps; each show gives its
        // list the current buttons.
        if (mPopupWindow == null) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_work_flow_details_more_pop, null);

            ListView listView = (ListView) layout.findViewById(R.id.list_pop);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads moreButtons again at tap time, so position i indexes the list from the
                    // latest brief rather than the one captured when the popup was first built.
                    FlowButtonDTO button = mFlowCaseDetailDto.getMoreButtons().get(i);
                    handleButtonClick(button);
                    if(mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            // One third of the screen wide, sized to its content, and focusable. The transparent
            // background together with outside-touchable lets a tap outside dismiss it.
            mPopupWindow = new PopupWindow(layout,
                    DensityUtils.getScreenWidth(this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (!mPopupWindow.isShowing()) {
            ((ListView) mPopupWindow.getContentView().findViewById(R.id.list_pop)).setAdapter(new ChooseMoreAdapter(this, buttons));
            int [] locs = new int[2];
            // 弹窗显示在底部按钮栏上方
            mButtonContainer.getLocationOnScreen(locs);
            // Before its first layout the content reports a height of 0, so an estimate is used
            // instead. If 48dp converts to 96 pixels, 3 buttons give 3*96 + 3 + 10 = 301 pixels.
            int height = mPopupWindow.getContentView().getMeasuredHeight();
            if (height == 0)
                height = buttons.size() * StaticUtils.dpToPixel(48) + buttons.size() + 10;
            // Subtracting the height from the bar's top edge places the popup's bottom on the bar.
            mPopupWindow.showAtLocation(mButtonContainer, Gravity.NO_GRAVITY, locs[0], locs[1] - height);
        }
    }

    // 选择节点信息
    private void showChooseNodeDialog(final List<FlowCaseGoToProcessDTO> set) {
        // Nothing to choose from, so no dialog.
        if (set == null) return;
        if (set.size() == 0) return;
        // The dialog is rebuilt for the current node list unless it is already visible.
        if (mChooseNodeDialog == null || !mChooseNodeDialog.isShowing()){
            // The click listener uses the list captured here. Because a visible dialog is not
            // rebuilt, a tap always matches the list that dialog displays.
            mChooseNodeDialog = new ChooseNodeDialog(this, set, new ChooseNodeDialog.ChooseNodeItemClickListener() {
                @Override
                public void click(int position) {
                    FlowCaseGoToProcessDTO dto = set.get(position);
                    FlowCaseDetailActivity.actionActivityForResult(
                            mActivity, dto.getId(),FlowUserType.PROCESSOR.getCode(),
                            mFlowCaseDetailDto.getModuleId() == null ? 0 : mFlowCaseDetailDto.getModuleId(),
                            mFlowCaseDetailDto.getStatus() == null ? 0 : mFlowCaseDetailDto.getStatus(), mEvaluateFlag);
                }
            });
        }
        // Avoids showing the same dialog twice.
        if (!mChooseNodeDialog.isShowing()) {
            mChooseNodeDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen that returns RESULT_OK triggers a reload 500 ms later, and that result
        // is passed up to this screen's own caller. The request code is not checked, and other
        // result codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The handler is created on the main thread here, so the delayed reload runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFlowCaseDetailById();
                }
            }, 500);

            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUiSceneRetry() {
        // Called by the scene view's retry action after a failed load.
        getFlowCaseDetailById();
    }

    // Needs a loaded brief; a null brief or create time throws. The keys are plain strings,
    // distinct from the EXTRA_ constants apart from "status".
    public Bundle getBaseInfo() {
        Bundle bundle = new Bundle();
        bundle.putLong("createTime", mFlowCaseDetailDto.getCreateTime().getTime());
        bundle.putString("content", mFlowCaseDetailDto.getContent());
        bundle.putByte("status", mFlowCaseDetailDto.getStatus());
        bundle.putString("moduleName", mFlowCaseDetailDto.getModuleName());

        return bundle;
    }

    public FlowCaseBriefDTO getFlowCaseDetailDto() {
        return mFlowCaseDetailDto;
    }

    // Public entry point for other code holding this activity to reload the brief.
    public void refresh() {
        getFlowCaseDetailById();
    }

    //菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载布局文件
        getMenuInflater().inflate(R.menu.menu_more, menu);

        // Processing cases hide the delete item. Finished cases show it only when the evaluate
        // flag is 0 or 2. Absorted cases show it, and any other status hides it. The menu is first
        // built with the launch status and rebuilt after each load.
        MenuItem menuItem = menu.findItem(R.id.menu_more);
        if (mStatus == FlowCaseStatus.PROCESS.getCode()) {
            menuItem.setVisible(false);
        } else if(mStatus == FlowCaseStatus.FINISHED.getCode()) {
            if (mEvaluateFlag == 0) {
                menuItem.setVisible(true);
            }else if(mEvaluateFlag == 2){
                menuItem.setVisible(true);
            }else {
                menuItem.setVisible(false);
            }
        } else if (mStatus == FlowCaseStatus.ABSORTED.getCode()) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return true;
    }

    //菜单选择回调
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        // The delete item opens a one-entry bottom dialog, built once, and choosing entry 1 starts
        // removeTask. Every item, handled or not, is also passed on to the base class.
        switch (item.getItemId()) {
            case R.id.menu_more:
                if (mRemoveDialog == null) {
                    ArrayList<BottomDialogItem> dataList = new ArrayList<>();
                    dataList.add(new BottomDialogItem(1, "删除任务记录", BottomDialogItem.ItemStyle.STYLE_RED));
                    mRemoveDialog = new BottomDialog(this, dataList, new BottomDialog.OnBottomDialogClickListener() {
                        @Override
                        public void onClick(BottomDialogItem item) {
                            if (item.getId() == 1) {
                                removeTask();
                            }
                        }
                    });
                }
                mRemoveDialog.show();
                    break;

        }

        return super.onOptionsItemMildSelected(item);
    }

    /**
     * 删除任务记录
     */
    final void removeTask() {
        // Progress is shown here because the RUNNING state only shows it for FIRE_BUTTON. It is
        // hidden when the remove request completes.
        showProgress("");
        // Deletes by mFlowCaseId, the id from the extras, not the loaded brief's id. The reply
        // arrives under REQUEST_REMOVE in onRestComplete.
        DeleteFlowCaseCommand cmd = new DeleteFlowCaseCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        DeleteFlowCaseRequest request = new DeleteFlowCaseRequest(this, cmd);
        request.setId(REQUEST_REMOVE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
}
