/*
 * Shows one workflow case and lets the user act on it. Launch extras choose a module-specific
 * case-info view and an optional button listener, then a detail request loads the case. Every REST
 * callback is routed by request id. A successful detail load fills mFlowCaseDetailDto, which the
 * log, action buttons, "more" popup, options menu and accessors all read afterwards. A button
 * click goes to the business listener first, then opens FireButtonActivity or
 * EvaluateTaskActivity, or sends a fire-button request. A RESULT_OK from a child screen reloads
 * the detail and is passed back to this screen's own caller.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.workflow.adapter.ChooseMoreAdapter;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.rest.DeleteFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseDetailByIdV2Request;
import com.taltevo.android.vendor.modual.workflow.view.FlowLaneLogView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowLaneLogDTO;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>工作流详情界面
 * <li>根据不同流程，展示不同的{@link BaseCaseInfoView}；</li>
 * <li>不同节点的按钮定制{@link BaseOnWorkflowButtonListener}；</li>
 * </ul>
 */
public class FlowCaseDetailActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener {

	private static final String TAG = FlowCaseDetailActivity.class.getSimpleName();

	/**
	 * Set in onCreate and used as the Context for views, requests and dialogs.
	 */
	private FlowCaseDetailActivity mActivity;
	
	/**
	 * Extra keys written by the getFlowCaseDetailBundle builders and read back in parseArguments.
	 */
	public static final String FLOW_CASE_ID = "flowCaseId";
	public static final String FLOW_USER_TYPE = "flowUserType";
	public static final String MODULE_ID = "moduleId";
	public static final String EXTRA_STATUS = "status";
	public static final String EXTRA_EVALUATE_FLAG = "evaluate_flag";
	
	/**
	 * Holds -1 when the launcher passed a null id, but 0 when there were no extras at all.
	 */
	private long mFlowCaseId;
	private String mFlowUserType;
	private long mModuleId;

	/**
	 * Case-info view from the module mapping, falling back to the DEFAULT view when the mapping
	 * yields none.
	 */
	private BaseCaseInfoView mBciw;
	/**
	 * May be null, in which case handleButtonClick treats every click as business value 0.
	 */
	private BaseOnWorkflowButtonListener mBowb;
	private Bundle mBundle;
	private FrameLayout mCaseInfo;
	private LinearLayout mFlowInfo;
	private TextView mFlowTitle;
	private LinearLayout mButtonContainer;

	FlowLaneLogView mFlowLogView;
	UiSceneView mUiSceneView;
	private FrameLayout mContainer;
	private LinearLayout mContainerContent;

	// The return from the initiator.
	private byte mStatus;
	/**
	 * Read only by onCreateOptionsMenu. Unlike mStatus, it is never refreshed from the server.
	 */
	private byte mEvaluateFlag;

	private BottomDialog mRemoveDialog;
	
	/**
	 * Request ids that route onRestComplete, onRestError and onRestStateChanged, so they must stay
	 * distinct.
	 */
	private final static int GET_FLOW_CASE_DETAIL = 1;
	private static final int FIRE_BUTTON = 2;
	private final int REQUEST_REMOVE = 3;
	// 当前流程节点
	private int currNodeIndex = 0;

	/** Whether to show the flow detail. */
	boolean isShowDetail = true;
	/** Popup of more buttons. */
	PopupWindow mPopupWindow;
	/**
	 * Overwritten by every detail response, including with null when a response carries no
	 * payload. Code that reads it assumes a load has succeeded.
	 */
	FlowCaseDetailDTOV2 mFlowCaseDetailDto;

	private MildClickListener mMildClickListener = new MildClickListener() {
		@Override
		public void onMildClick(View view) {
			// Title clicks are ignored until the log view exists. contentStatus() runs after the
			// flag is flipped.
			if (mFlowLogView == null)
				return;
			// Toggles between expanded and collapsed log content; the state survives reloads
			// because showLogList reapplies it.
			isShowDetail = !isShowDetail;
			contentStatus();
		}
	};

	/**
	 * Builds the extras from a user-type code string and starts this screen with request code 0.
	 */
	public static void actionActivityForResult(Activity activity, Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag) {
		Intent intent = new Intent(activity, FlowCaseDetailActivity.class);
		Bundle bundle = getFlowCaseDetailBundle(flowCaseId, flowUserType, moduleId, status, evaluateFlag);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Variant that converts a search-type code into a user type before building the extras.
	 */
	public static void actionActivityForResult(Activity activity, Long flowCaseId, Byte searchType, Long moduleId, byte status, byte evaluateFlag) {
		Bundle bundle = getFlowCaseDetailBundle(flowCaseId, searchType, moduleId, status, evaluateFlag);
		actionActivityForResult(activity, bundle);
	}

	public static void actionActivityForResult(Activity activity, Bundle bundle) {
		Intent intent = new Intent(activity, FlowCaseDetailActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

	public static Bundle getFlowCaseDetailBundle(Long flowCaseId, Byte searchTypeCode, Long moduleId, byte status, byte evaluateFlag) {
		// A null code becomes -1 before lookup. Any search type other than the four handled below
		// ends up as NO_USER.
		if(searchTypeCode == null) searchTypeCode = -1;
		FlowCaseSearchType searchType = FlowCaseSearchType.fromCode(searchTypeCode);
		FlowUserType userType;
		switch (searchType) {
			case APPLIER:
				userType = FlowUserType.APPLIER;
				break;
			// Both the to-do list and the done list open the case as its processor.
			case TODO_LIST:
			case DONE_LIST:
				userType = FlowUserType.PROCESSOR;
				break;
			case SUPERVISOR:
				userType = FlowUserType.SUPERVISOR;
				break;
			default:
				userType = FlowUserType.NO_USER;
				break;
		}
		return getFlowCaseDetailBundle(flowCaseId, userType.getCode(), moduleId, status, evaluateFlag);
	}

	public static Bundle getFlowCaseDetailBundle(Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag) {
		Bundle bundle = new Bundle();
		// Null ids are stored as -1, so parseArguments' default and initView's negative check
		// treat null and absent the same way.
		bundle.putLong(FLOW_CASE_ID, flowCaseId == null ? -1 : flowCaseId);
		bundle.putString(FLOW_USER_TYPE, flowUserType);
		bundle.putLong(MODULE_ID, moduleId == null ? -1L : moduleId);
		bundle.putByte(EXTRA_STATUS, status);
		bundle.putByte(EXTRA_EVALUATE_FLAG, evaluateFlag);
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must contain every id that initView looks up.
		setContentView(R.layout.activity_flowcase_detail);
		mActivity = this;

		// init order matters: parseArguments fills mModuleId and mBundle, which initView needs to
		// pick the case view. initListener needs mUiSceneView, and initData sends the first
		// request last.
		init();
	}

	/**
	 * Initialize data.
	 */
	private void init() {
		parseArguments();
		initView();
		initListener();
		initData();
	}

	/**
	 * Get arguments.
	 */
	private void parseArguments() {
		Intent intent = getIntent();
		mBundle = intent.getExtras();
		// Without extras every field keeps its Java default. mModuleId is then 0, not -1, so
		// initView looks up module 0 instead of DEFAULT.
		if(mBundle == null) return;
		mFlowCaseId = mBundle.getLong(FLOW_CASE_ID, -1L);
		mFlowUserType = mBundle.getString(FLOW_USER_TYPE);
		mModuleId = mBundle.getLong(MODULE_ID, -1L);
		mStatus = mBundle.getByte(EXTRA_STATUS, (byte)0);
		mEvaluateFlag = mBundle.getByte(EXTRA_EVALUATE_FLAG, (byte)0);

	}

	/**
	 * Initialize view.
	 */
	private void initView() {
		mContainer = findViewById(R.id.container);
		mContainerContent = findViewById(R.id.container_content);
		mCaseInfo = findViewById(R.id.case_info);
		mFlowInfo = findViewById(R.id.flow_info);
		mFlowTitle = findViewById(R.id.flow_title);
		// Add the item in the container.
		mButtonContainer = findViewById(R.id.button_container);

		// Wraps the content area and switches it between loading, failed and success scenes. The
		// retry callback is wired in initListener.
		mUiSceneView = new UiSceneView(mActivity, mContainerContent);
		mUiSceneView.setFailedImage(R.drawable.img_loading_success_but_empty);
		mUiSceneView.setFailedMsg(R.string.load_data_error);
		mContainer.addView(mUiSceneView.getView());

		CaseInfoViewMapping mapping;
		// A negative module id, such as the -1 stored for a null id, selects DEFAULT; any other
		// value is looked up by code.
		if(mModuleId < 0L) {
			mapping = CaseInfoViewMapping.DEFAULT;
		}else {
			mapping = CaseInfoViewMapping.fromCode(mModuleId);
		}
		mBciw = CaseInfoViewMapping.newInstanceView(mapping, mActivity, mBundle);
		// The listener comes from the original mapping even when the view falls back to DEFAULT
		// below, and it may be null.
		mBowb = CaseInfoViewMapping.newIntanceListener(mapping);
		if(mBciw == null) {
			//如果获取不到正确的界面，那么显示默认界面
			mBciw = CaseInfoViewMapping.newInstanceView(CaseInfoViewMapping.DEFAULT, mActivity, mBundle);
		}

		View view =  mBciw.getView();
		mCaseInfo.addView(view);

	}

	/**
	 * Initialize listener.
	 */
	private void initListener() {
		mFlowTitle.setOnClickListener(mMildClickListener);
		mUiSceneView.setOnRetryListener(this);
	}

	/**
	 * Initialize data.
	 */
	private void initData() {
		getFlowCaseDetailById();
	}

	/**
	 * Used for the first load, retries, refresh() and every reload after an action. A second
	 * progress indicator is skipped while the scene is already in LOADING.
	 */
	final void getFlowCaseDetailById(){
		if(!UiSceneView.UiScene.LOADING.equals(mUiSceneView.getCurrentUiScene())){
			showProgress();
		}

		GetFlowCaseDetailByIdV2Command command = new GetFlowCaseDetailByIdV2Command();
		command.setFlowCaseId(mFlowCaseId);
		command.setFlowUserType(mFlowUserType);
		GetFlowCaseDetailByIdV2Request request = new GetFlowCaseDetailByIdV2Request(mActivity, command);

		request.setId(GET_FLOW_CASE_DETAIL);
		request.setRestCallback(this);
		// The reply arrives in onRestComplete under GET_FLOW_CASE_DETAIL.
		executeRequest(request.call());
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		switch(request.getId()){
		case GET_FLOW_CASE_DETAIL:
			GetFlowCaseDetailByIdV2RestResponse getFlowCasedetailByIdResponse = (GetFlowCaseDetailByIdV2RestResponse)response;
			mFlowCaseDetailDto = getFlowCasedetailByIdResponse.getResponse();
			// Returning early leaves the previously drawn log and buttons in place under the
			// failed scene.
			if(mFlowCaseDetailDto == null) {
				mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
				return false;
			}
			showLogList();
			mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);

			// The server's status replaces the launch extra, and invalidateOptionsMenu makes
			// onCreateOptionsMenu recompute whether the delete menu shows.
			mStatus = mFlowCaseDetailDto.getStatus();
			invalidateOptionsMenu();
			break;
		case FIRE_BUTTON:
			FireButtonRestResponse fireButtonRestResponse = (FireButtonRestResponse) response;
			FlowButtonDTO buttonDto = fireButtonRestResponse.getResponse();
			// The fire-button response is expected to carry a button; its step type decides the
			// follow-up.
			String flowStepType = buttonDto.getFlowStepType();
			
			// A reminder only confirms without reloading, supervise reloads when its dialog is
			// confirmed, and every other step shows a toast and reloads at once.
			switch(FlowStepType.fromCode(flowStepType)) {
			case REMINDER_STEP:
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
				 .setTitle(R.string.my_task_reminder_success)
				 .setMessage(R.string.my_task_reminder_message)
				 .setPositiveButton(R.string.my_task_confirm, null);
				builder.show();
				break;
			case SUPERVISE:
				AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity)
				 .setTitle("督办成功")
				 .setMessage("督办信息已收到，我们会尽快处理")
				 .setPositiveButton(R.string.my_task_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getFlowCaseDetailById();
						
					}
				});
				builder1.show();
				break;
			default:
				ToastManager.toast(mActivity, R.string.my_task_submit_success);
				getFlowCaseDetailById();
				break;
			}
			break;
		case REQUEST_REMOVE:
			// A successful delete hands RESULT_OK to the caller and closes this screen.
			hideProgress();
			setResult(RESULT_OK);
			finish();
			break;
		}
		return false;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String message) {
		// Error codes 10010 and 10008 get a dialog whatever the request, and only they return
		// true. Other errors fall through to per-request handling.
		hideProgress();
		boolean processed = false;
		if(errorCode == 10010) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
			 .setTitle(R.string.my_task_reminder_limit)
			 .setPositiveButton(R.string.my_task_know, null);
			builder.show();
			processed = true;
		} else if(errorCode == 10008) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
			 .setTitle(R.string.dialog_title_hint)
			 .setMessage("该节点任务已被处理")
			 .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming the 10008 dialog reloads the detail so the screen shows the
					// case's current state.
					getFlowCaseDetailById();
				}
			});
			builder.show();
			processed = true;
		} else {
			// REQUEST_REMOVE has no case here, so a failed delete only hides the progress
			// indicator.
			switch(request.getId()){
			case GET_FLOW_CASE_DETAIL:
				mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
				break;
			case FIRE_BUTTON:
				ToastManager.toast(mActivity, R.string.my_task_submit_error);
				break;
			}
		}
		return processed;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// QUIT hides progress and reports per request. RUNNING shows progress only for fire-button
		// requests, because detail loads show it in getFlowCaseDetailById. DONE always hides it.
		switch(state) {
		case QUIT:
			hideProgress();
			switch (request.getId()) {
				case GET_FLOW_CASE_DETAIL:
					mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
					break;
				case FIRE_BUTTON:
					ToastManager.toast(mActivity, R.string.my_task_submit_quit);
					break;
			}
			break;
		case RUNNING:
			switch(request.getId()) {
			case FIRE_BUTTON:
				showProgress();
				break;
			}
			break;
		case DONE:
			hideProgress();
			break;
		}
	}

	/**
	 * Initialize flowCaseDetailDto.
	 */
	private void showLogList(){
		// Stores the laneLevel of the first lane flagged TRUE as current, skipping null lanes and
		// null flags. If no lane matches, the previous index is kept.
		if(mFlowCaseDetailDto == null)
			return ;
		// 查找当前节点
		if(mFlowCaseDetailDto.getLanes() == null){
		}
		else if(mFlowCaseDetailDto.getLanes().size() > 0){
			for (int i = 0; i < mFlowCaseDetailDto.getLanes().size(); i++) {
				FlowLaneLogDTO logNode = mFlowCaseDetailDto.getLanes().get(i);
				if(logNode == null){
					continue;
				}
				if(logNode.getIsCurrentLane() == null){
					continue;
				}
				if(logNode.getIsCurrentLane().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()){
					currNodeIndex = logNode.getLaneLevel();
					break;
				}
			}
		}

		// Show case info.
		mBciw.bindData(mFlowCaseDetailDto);

		// Show log list.
		List<FlowLaneLogDTO> laneLogList = mFlowCaseDetailDto.getLanes();
		if(laneLogList == null){
			mFlowInfo.setVisibility(View.GONE);
		}
		else if(laneLogList.size() > 0){
			// The log view is created once, with the id of the first loaded case, and reused.
			// Later reloads only replace its lane list.
			if (mFlowLogView == null) {
				mFlowLogView = new FlowLaneLogView(mActivity, mFlowCaseDetailDto.getId(), mFlowUserType);
				mFlowInfo.addView(mFlowLogView.getView());
			}
			mFlowLogView.setLogNode(laneLogList);
			// Reapplies the expanded or collapsed state chosen via the title to the freshly bound
			// lanes.
			contentStatus();
		}
		else{
			mFlowInfo.setVisibility(View.GONE);
		}

		//添加任务检测按钮
		mButtonContainer.removeAllViews();
		final List<FlowButtonDTO> buttons = mFlowCaseDetailDto.getButtons();
		List<FlowButtonDTO> moreButtons = mFlowCaseDetailDto.getMoreButtons();
		boolean showMore = false;
		// More button must be placed first.
		if(moreButtons == null){
		}else if(moreButtons.size() > 0){
			showMore = true;
		}
		final boolean finalShowMore = showMore;
		// With null or empty regular buttons the container stays hidden even when more buttons
		// exist. The "more" slot only appears beside at least one regular button.
		if(buttons == null){
			mButtonContainer.setVisibility(View.GONE);
		}
		else if(buttons.size() > 0){
			// With 2 buttons and a non-empty more list, count is 3: slot 0 is "更多", slots 1 and 2
			// show buttons[0] and buttons[1], and slot 2, the last, gets the theme style. Without
			// more, count is 2 and slots map directly.
			int count = showMore ? buttons.size()+1 : buttons.size();
			for(int i = 0; i < count; i++){
				TextView button = new TextView(mActivity);
				button.setTag(i);
				// The button is added first so the LinearLayout assigns it
				// LinearLayout.LayoutParams, which the cast on the next line depends on.
				mButtonContainer.addView(button);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
				layoutParams.weight = 1;
				layoutParams.height = StaticUtils.dpToPixel(27);
				// Equal weights split the width; every slot but the last gets a 10 dp right margin
				// as a gap.
				if(i < count-1)
					layoutParams.setMargins(0, 0, StaticUtils.dpToPixel(10), 0);
				button.setLayoutParams(layoutParams);
				button.setGravity(Gravity.CENTER);
				button.setTextSize(13);
				button.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_008));
				// The "more" slot at index 0 gets no rounded background, unlike the others.
				if(finalShowMore){
					if(i != 0){
						button.setBackgroundResource(R.drawable.shape_rounded_rectangle_c107);
					}
				}else 
					button.setBackgroundResource(R.drawable.shape_rounded_rectangle_c107);
				button.setLines(1);
				button.setEllipsize(TextUtils.TruncateAt.END);

				if (finalShowMore) {
					if(i == 0){
						button.setText("更多");
						// Show the more buttons in a popup.
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showPopup(v);
							}
						});
						// Skips the regular-button setup, because index 0 has no matching entry in
						// buttons.
						continue;
					}else{
						// Indices are shifted by one because slot 0 holds "more".
						final FlowButtonDTO b = buttons.get(i-1);
						final int size = count;
						if(i == (size - 1)) {
							button.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
							button.setBackgroundResource(R.drawable.shape_rounded_rectangle_theme1);
						}
						button.setText(b.getButtonName());
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								handleButtonClick(b);
							}
						});
					}
				} else {
					final FlowButtonDTO b = buttons.get(i);
					final int size = count;
					if(i == (size - 1)) {
						button.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
						button.setBackgroundResource(R.drawable.shape_rounded_rectangle_theme1);
					}
					button.setText(b.getButtonName());
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							handleButtonClick(b);
						}
					});
				}
			}
			mButtonContainer.setVisibility(View.VISIBLE);
		}
		else{
			mButtonContainer.setVisibility(View.GONE);
		}
	}


	/**
	 * Form submission.
	 * */
	final void fireButton(long btnId, FlowStepType stepType) {
		// The case id comes from the launch extras, while stepCount comes from the loaded detail,
		// so a detail must have loaded first.
		FlowFireButtonCommand cmd = new FlowFireButtonCommand();
		cmd.setFlowCaseId(mFlowCaseId);
		cmd.setButtonId(btnId);
		cmd.setStepCount(mFlowCaseDetailDto.getStepCount());
		cmd.setContent(null);
		cmd.setImages(null);
		cmd.setEntityId(null);
		cmd.setTitle(null);

		// Only these two step types set an entity type; all other steps leave it unset.
		switch (stepType) {
			case STEP_SELECT_PROCESSOR:
				cmd.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
				break;
			case SELECT_BRANCH:
				cmd.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
				break;
		}


		FireButtonRequest request = new FireButtonRequest(mActivity, cmd);

		request.setId(FIRE_BUTTON);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	final void handleButtonClick(FlowButtonDTO flowButtonDTO) {
		if(flowButtonDTO == null) {
			//Do nothing.
		}else {
			FlowStepType flowStepType = FlowStepType.fromCode(flowButtonDTO.getFlowStepType());
			// Defaults to 0 so that, without a listener, the built-in handling runs with a
			// confirmation.
			int businessValue = 0;
			// Let the business layer handle the button first.
			if (mBowb == null) {
				//Stay true to their original
			}else {
				businessValue = mBowb.onWorkflowButtonClick(mActivity, flowButtonDTO, mFlowCaseDetailDto);
			}
			// 0 执行后续操作 1不执行后续操作 2默认执行后续操作(业务层判断按钮)
			switch (businessValue){
				// Values 0 and 2 both continue; the only difference is that 0 asks for
				// confirmation before approve, reject or abort, while 2 fires at once. Values
				// outside 0 to 3 do nothing.
				case 0:
				case 2:
					switch (flowStepType) {
						case MODULES_AUTHENTICATION:
						case APPROVE_STEP:
						case REJECT_STEP:
						case REMINDER_STEP:
						case STEP_SELECT_PROCESSOR:
						case SELECT_BRANCH:
						case SUPERVISE:
						case ABSORT_STEP:
						case FOLLOW_STEP:
						case CHANGE_PROCESSOR_STEP:
							Byte needProcessor = flowButtonDTO.getNeedProcessor();
							Byte needSubject = flowButtonDTO.getNeedSubject();
							// Buttons that need a processor or subject open FireButtonActivity to
							// collect them. Its RESULT_OK reaches onActivityResult, which reloads
							// the detail. Null optional fields are passed as 0.
							if((needProcessor != null && needProcessor > 0) || (needSubject != null && needSubject > 0)) {
								FireButtonActivity.actionActivityForResult(
										this,
										flowButtonDTO.getButtonName(),
										mFlowCaseDetailDto.getStepCount(),
										mFlowCaseDetailDto.getId(),
										flowButtonDTO.getId(),
										flowStepType,
										flowButtonDTO.getNeedProcessor(),
										flowButtonDTO.getNeedSubject(),
										mFlowUserType,
										flowButtonDTO.getNeedSelectBranch() == null ? 0 : flowButtonDTO.getNeedSelectBranch(),
										flowButtonDTO.getConditionNodeId() == null ? 0L : flowButtonDTO.getConditionNodeId(),
										flowButtonDTO.getSubjectRequiredFlag() == null ? (byte)0 : flowButtonDTO.getSubjectRequiredFlag());
								break;
							}
							// Only approve, reject and abort may ask for confirmation; the other
							// listed steps fire directly.
							if (flowStepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode()) || flowStepType.getCode().equals(FlowStepType.REJECT_STEP.getCode()) || flowStepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())) {
								if (businessValue == 0) {
									new AlertDialog.Builder(this).setMessage("确定操作?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											fireButton(flowButtonDTO.getId(), flowStepType);
										}
									}).create().show();
								} else {
									fireButton(flowButtonDTO.getId(), flowStepType);
								}
							} else {
								fireButton(flowButtonDTO.getId(), flowStepType);
							}
							break;
						// Evaluation opens its own screen instead of firing a request, and reads
						// the creation time, which must be non-null.
						case EVALUATE_STEP:
							Long applyUserId = mFlowCaseDetailDto.getApplyUserId();
							Long flowCaseId = mFlowCaseDetailDto.getId();
							Long stepId = mFlowCaseDetailDto.getCurrentNodeId();
							String title = mFlowCaseDetailDto.getModuleName();
							String content = mFlowCaseDetailDto.getContent();
							Long createTime = mFlowCaseDetailDto.getCreateTime().getTime();
							Byte caseStatus = mFlowCaseDetailDto.getStatus();
							EvaluateTaskActivity.actionActivityForResult(mActivity, applyUserId, flowCaseId, stepId, title, content, createTime, caseStatus);
							break;
					}
					break;
				case 1:
				case 3:
					// Values 1 and 3 never fire a request; they only reload. With value 1,
					// approve, reject and abort wait for a confirmation before reloading.
					boolean execute = false;
					switch (flowStepType) {
						case APPROVE_STEP:
						case REJECT_STEP:
						case ABSORT_STEP:
							execute = true;
							break;
					}
					if(execute){
						if (businessValue == 1) {
							new AlertDialog.Builder(this).setMessage("确定操作?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									getFlowCaseDetailById();
								}
							}).create().show();
						} else {
							getFlowCaseDetailById();
						}
					} else {
						getFlowCaseDetailById();
					}
					break;
			}
		}
	}

	/**
	 * Does nothing until showLogList has created the log view.
	 */
	final void contentStatus() {
		if (mFlowLogView == null)
			return;
		if (isShowDetail) {
			mFlowLogView.showContent();
		} else {
			mFlowLogView.hideContent();
		}
	}

	/**
	 * Show the pop-up menu for more button.
	 * @param v the parent view of the PopupWindow.
	 * */
	final void showPopup(View v) {
		if (null == v) {
			return;
		}

		// According to the result of whether more can be selected.
		final List<FlowButtonDTO> moreButtons = mFlowCaseDetailDto.getMoreButtons();

		// The popup is built on first use and reused; its list gets the current detail's
		// more-buttons each time it shows, and a click reads them by position.
		if (mPopupWindow == null) {
			LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_work_flow_details_more_pop, null);
			ListView lv = linearLayout.findViewById(R.id.list_pop);

			// Handle the selected button.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//对应点击事件
					handleButtonClick(mFlowCaseDetailDto.getMoreButtons().get(position));

					// Close the pop-up window when selecting the options.
					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
					}
				}

			});

			// Width is one third of the screen and the window takes focus. Outside touches close
			// it, using the transparent background set below.
			mPopupWindow = new PopupWindow(linearLayout,
					DensityUtils.getScreenWidth(this) / 3,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		}

		// A tap while the popup is already showing does nothing.
		if(mPopupWindow.isShowing()) {

		}else {
			((ListView) mPopupWindow.getContentView().findViewById(R.id.list_pop)).setAdapter(new ChooseMoreAdapter(this, moreButtons));
			int[] location = new int[2];
			mButtonContainer.getLocationOnScreen(location);
			int craftHeight = mPopupWindow.getContentView().getMeasuredHeight();
			// Content not yet laid out measures 0, so the height is estimated. For 3 buttons, if
			// dpToPixel(48) returns 96, that is 3*96+3+10 = 301 px.
			if(craftHeight == 0) {
				craftHeight = moreButtons.size() * StaticUtils.dpToPixel(48) + moreButtons.size() + 10;
			}
			// Offsetting y by the height puts the popup's bottom edge at the top of the button
			// row.
			mPopupWindow.showAtLocation(mButtonContainer, Gravity.NO_GRAVITY, location[0], location[1]-craftHeight);
		}

	}

	/**
	 * Refresh the detail after submission of data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Any child screen returning RESULT_OK reloads the detail after 500 ms and marks this
		// screen's own result OK so its caller can refresh too. Other results are ignored.
		if (resultCode == RESULT_OK) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getFlowCaseDetailById();
				}
			}, 500);
			setResult(RESULT_OK);
		}
		super.onActivityResult(requestCode, resultCode, result);
	}
	
	@Override
	public void onUiSceneRetry() {
		getFlowCaseDetailById();
	}
	
	public Bundle getBaseInfo() {
		Bundle bundle = new Bundle();
		// Requires a loaded detail with a non-null creation time.
		bundle.putLong("createTime", mFlowCaseDetailDto.getCreateTime().getTime());
		bundle.putString("content", mFlowCaseDetailDto.getContent());
		bundle.putByte("status", mFlowCaseDetailDto.getStatus());
		bundle.putString("moduleName", mFlowCaseDetailDto.getModuleName());
		
		return bundle;
	}
	
	/**
	 * Null until a detail response with a payload arrives.
	 */
	public FlowCaseDetailDTOV2 getFlowCaseDetailDto() {
		return mFlowCaseDetailDto;
	}
	
	public void refresh() {
		getFlowCaseDetailById();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu_more, menu);
	
		MenuItem kiCiMenuItem = menu.findItem(R.id.menu_more);
		// PROCESS hides the delete menu. FINISHED shows it when the evaluate flag is 0 or 2 and
		// hides it otherwise. ABSORTED shows it, and any other status hides it.
		if(mStatus == FlowCaseStatus.PROCESS.getCode()) {
			kiCiMenuItem.setVisible(false);
		} else if(mStatus == FlowCaseStatus.FINISHED.getCode()) {
			if(mEvaluateFlag == 0) {
				kiCiMenuItem.setVisible(true);
			} else if(mEvaluateFlag != 2) {
				kiCiMenuItem.setVisible(false);
			} else {
				kiCiMenuItem.setVisible(true);
			}
		} else if(mStatus == FlowCaseStatus.ABSORTED.getCode()) {
			kiCiMenuItem.setVisible(true);
		}else {
			kiCiMenuItem.setVisible(false);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemMildSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_more:
			// The bottom dialog is built on first use and reused; its single item, id 1, starts
			// removeTask.
			if (mRemoveDialog == null) {
				ArrayList<BottomDialogItem> itemList = new ArrayList<>();
				itemList.add(new BottomDialogItem(1, "删除任务记录", BottomDialogItem.ItemStyle.STYLE_RED));
				mRemoveDialog = new BottomDialog(this, itemList, new BottomDialog.OnBottomDialogClickListener() {
					@Override
					public void onClick(BottomDialogItem item) {
						switch (item.getId()) {
							case 1:
								removeTask();
								break;
						}
					}
				});
				mRemoveDialog.show();
			} else {
				mRemoveDialog.show();
			}
			break;
		}
		// The item is always passed on to the superclass after handling.
		return super.onOptionsItemMildSelected(item);
	}
	
	final void removeTask() {
		// Deletes the case by its launch id. Success closes the screen with RESULT_OK in
		// onRestComplete, while failure only hides this progress indicator.
		showProgress("");
		DeleteFlowCaseCommand cmd = new DeleteFlowCaseCommand();
		cmd.setFlowCaseId(mFlowCaseId);
		DeleteFlowCaseRequest request = new DeleteFlowCaseRequest(this, cmd);
		request.setId(REQUEST_REMOVE);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

}
