/*
 * Collects what a workflow button needs before it is fired: a handler, an optional next node,
 * remark text and image attachments. It then sends a fire-button command and returns RESULT_OK to
 * the caller on success. actionActivityForResult packs the launch parameters into extras, and
 * onCreate reads them back. The need flags decide which input blocks appear; when none is needed,
 * the button fires straight away. Handler choices arrive through onActivityResult (a contact or a
 * chosen node) or through the EventSelectionData event, which fills mChoosenSel. Submitting checks
 * those choices and the text, then either fires directly or starts one upload per attachment. The
 * upload callbacks share a counter and a URI list, and the last successful upload fires the
 * command whose REST callbacks close the screen.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.forum.display.content.GridImageContainer;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaff;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;
import com.taltevo.android.vendor.modual.workflow.model.FlowUserSelectionCheck;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowEntitySel;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserSelectionType;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

public class FireButtonActivity extends BaseFragmentActivity implements RestCallback, OnRequest, UploadRestCallback {

    private static final String TAG = FireButtonActivity.class.getSimpleName();
    /**
     * Extra keys written by actionActivityForResult and read back in parseArgument; both sides
     * must use the same key strings.
     */
    private static final String TITLE = "title";
    private static final String TYPE = "type";

    private static final String NEED_PROCESSOR = "needProcessor";
    private static final String NEED_SUBJECT = "needSubject";
    private static final String FLOW_CASE_ID = "flowCaseId";
    private static final String FLOW_USER_TYPE = "flowUserType";
    private static final String STEP_COUNT = "stepCount";

    private static final String BUTTON_ID = "buttonId";
    private static final String EXTRA_NEED_SELECT_BRANCH = "need_select_branch";
    private static final String EXTRA_CONDITION_NODE_ID = "condition_node_id";
    private static final String EXTRA_CONTENT_SHOULD = "content_should";

    /**
     * Public result keys; onActivityResult reads the chosen node's id and name under these when
     * REQUEST_CODE_CHOOSE_NODE returns RESULT_OK.
     */
    public static final String EXTRA_CHOOSE_NODE_ID = "choose_node_id";
    public static final String EXTRA_CHOOSE_NODE_NAME = "choose_node_name";
    public static final String EXTRA_CHOOSE_PERSON = "choose_person";

    /**
     * Only a positive value counts as needed; parseArgument defaults it to -1, so a missing extra
     * means no handler is asked for.
     */
    private byte mNeedProcessor;//选处理人
    /**
     * Positive means the text block is shown and submit applies its content rules; defaults to -1
     * like mNeedProcessor.
     */
    private byte mNeedSubject;//填写意见和上传附件
    /**
     * The fields without private here are read directly by HandlerClickListener when it opens the
     * chooser screens.
     */
    String mFlowUserType;
    long mButtonId;
    long mFlowCaseId;
    private String mTitle;
    /**
     * -1 when the extra is absent; fireButton sends 0 for any value that isn't positive.
     */
    private long mStepCount;
    FlowStepType mType;
    /**
     * Condition node passed to the node chooser; defaults to 0.
     */
    long mConditionNodeId;
    /**
     * Stays 0 until a node is chosen; fireButton sends it as the next node id either way.
     */
    long mChoosenNodeId;
    Activity mActivity;

    private LinearLayout mHandlerContainer;
    private TextView mHandlerTitle;
    private TextView mHandlerName;

    private LinearLayout mHandlerSkipContainer;
    private TextView mHandlerSkipTitle;
    private TextView mHandlerSkipName;
    /**
     * Any non-zero value shows the node-choosing row; 0 hides it.
     */
    private byte mNeedSelectBranch;

    private LinearLayout mEditContainer;
    private EditText mEtEditText;

    private LinearLayout mAudioShowcase;
    private LinearLayout mLayoutMediaShowcase;

    private LinkedHashMap<Integer, AttachmentDTO> mRealImageMap;
    private ImageView mMediaTypeChooser;

    private TextView mTvInputLimit;

    private FrameLayout mLayoutAttachment;

    /**
     * Owns the attachment list that submit checks, attachTransaction uploads and the preview touch
     * handler reads.
     */
    private EditAttachments mEditAttachments;
    private GridImageContainer mGridImageContainer;

    //选中节点名称
    private String mChoosenNodeName;
    //选中处理人
    Contact mContact;
    //选中处理人
    private ArrayList<FlowEntitySel> mChoosenSel;
    /**
     * Gson form of the last accepted selection event; HandlerClickListener passes it to the
     * next-handler screen on the next click.
     */
    String mJsonData;
    /**
     * HandlerClickListener passes the literal 4 when opening the node chooser, so the two values
     * must stay equal.
     */
    private final int REQUEST_CODE_CHOOSE_NODE = 4;

    /**
     * Set by onRequest and cleared after one RESULT_OK result has been forwarded, so each listener
     * receives at most one result.
     */
    private OnRequestListener onRequestListener;

    /**
     * The request code is type.ordinal(), so the caller can tell which step type returned. Boxed
     * arguments that are null read back as parseArgument's defaults.
     */
    public static void actionActivityForResult(Activity activity, String title,Long stepCount,
                                               long flowCaseId, long buttonId,
                                               FlowStepType type, Byte needProcessor, Byte needSubject,
                                               String flowUserType, byte need_select_branch, long condition_node_id, byte content_should) {
        Intent intent = new Intent(activity, FireButtonActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(STEP_COUNT,stepCount) ;
        intent.putExtra(TYPE, type);
        intent.putExtra(FLOW_CASE_ID, flowCaseId);
        intent.putExtra(BUTTON_ID, buttonId);
        intent.putExtra(NEED_PROCESSOR, needProcessor);
        intent.putExtra(NEED_SUBJECT, needSubject);
        intent.putExtra(FLOW_USER_TYPE, flowUserType);
        intent.putExtra(EXTRA_NEED_SELECT_BRANCH, need_select_branch);
        intent.putExtra(EXTRA_CONDITION_NODE_ID, condition_node_id);
        intent.putExtra(EXTRA_CONTENT_SHOULD, content_should);
        activity.startActivityForResult(intent, type.ordinal());
    }
    /**
     * Built in the constructor, before onCreate runs; initListener attaches it to both chooser
     * rows.
     */
    private MildClickListener mMildClickListener;

    public FireButtonActivity() {
        mMildClickListener = new HandlerClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_managment_firebutton);
        // Kept as the context for toasts, requests and dialogs, and read by HandlerClickListener.
        mActivity = this;

        init();
    }

    private void init(){
        // Order matters: extras must be parsed before initData reads the flags and mType, and the
        // views must exist before listeners and data touch them.
        parseArgument();

        initView();
        initListener();
        initData();
    }

    private void parseArgument(){
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(TITLE);
        mStepCount = intent.getLongExtra(STEP_COUNT,-1L);
        // Stored as a Serializable by actionActivityForResult, so it is read back with a cast.
        mType = (FlowStepType) intent.getSerializableExtra(TYPE);
        mFlowCaseId = intent.getLongExtra(FLOW_CASE_ID, -1);
        mButtonId = intent.getLongExtra(BUTTON_ID, -1);
        mNeedProcessor = intent.getByteExtra(NEED_PROCESSOR, (byte) -1);
        mNeedSubject = intent.getByteExtra(NEED_SUBJECT, (byte) -1);
        mFlowUserType = intent.getStringExtra(FLOW_USER_TYPE);
        mNeedSelectBranch = intent.getByteExtra(EXTRA_NEED_SELECT_BRANCH, (byte) 0);
        mConditionNodeId = intent.getLongExtra(EXTRA_CONDITION_NODE_ID, 0);
        // A value of 1 makes content mandatory in submit: for comment steps, text or at least one
        // attachment; for other steps, text.
        mSubjectRequiredFlag = intent.getByteExtra(EXTRA_CONTENT_SHOULD, (byte) 0);
    }

    private void initView(){
        mHandlerContainer = (LinearLayout) findViewById(R.id.handler_container);
        mHandlerTitle = (TextView) findViewById(R.id.handler_title);
        mHandlerName = (TextView) findViewById(R.id.handler_name);

        mHandlerSkipContainer = (LinearLayout) findViewById(R.id.handler_skip_container);
        mHandlerSkipTitle = (TextView) findViewById(R.id.handler_skip_title);
        mHandlerSkipName = (TextView) findViewById(R.id.handler_skip_name);

        mEditContainer = (LinearLayout) findViewById(R.id.edit_container);
        mEtEditText = (EditText) findViewById(R.id.et_edit_text);
        mTvInputLimit = (TextView) findViewById(R.id.tv_input_limit);

        mLayoutAttachment = (FrameLayout) findViewById(R.id.layout_attachment);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Audio is turned off. The editor's picker requests come back to this activity through
        // onRequest.
        mEditAttachments = new EditAttachments("", false);
        mEditAttachments.setAudioEnable(false);
        mEditAttachments.setOnEditViewRequest(this);
        View attachmentView = mEditAttachments.getView(inflater, mLayoutAttachment);
        // Converts 6dp to pixels for the screen density; for example, 18 px at a density of 3.
        int padding = WidgetUtils.dp2px(this, 6f);
        attachmentView.setPadding(padding, padding, padding, padding);
        mLayoutAttachment.addView(attachmentView);
        // These views inside the inflated attachment layout are updated when the image viewer
        // returns under request code 2.
        mGridImageContainer = (GridImageContainer) attachmentView.findViewById(R.id.image_showcase);
        mLayoutMediaShowcase = (LinearLayout) attachmentView.findViewById(R.id.layout_media_showcase);
        mMediaTypeChooser = (ImageView) attachmentView.findViewById(R.id.media_type_chooser);
        mAudioShowcase = (LinearLayout) attachmentView.findViewById(R.id.audio_showcase);
    }

    private void initListener(){
        mEtEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100; for example, typing "abc" shows 3 and 100.
                mTvInputLimit.setText(getString(R.string.formater_text_limit, String.valueOf(s.toString().length()), "100"));
            }
        });
        mHandlerContainer.setOnClickListener(mMildClickListener);
        mHandlerSkipContainer.setOnClickListener(mMildClickListener);
    }

    private void initData(){
        // The two need flags decide which blocks appear. When neither is positive there is nothing
        // to ask for, so the button is fired at once with empty content and no attachments, and
        // the screen waits for the response.
        if(mNeedProcessor>0&&mNeedSubject > 0){
            mHandlerContainer.setVisibility(View.VISIBLE);
            mEditContainer.setVisibility(View.VISIBLE);
        }else if(mNeedProcessor>0&&mNeedSubject<=0){
            mHandlerContainer.setVisibility(View.VISIBLE);
            mEditContainer.setVisibility(View.GONE);
        }else if(mNeedSubject>0&&mNeedProcessor<=0){
            mHandlerContainer.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.VISIBLE);
        }else{
            mHandlerContainer.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.GONE);
            fireButton();
        }
        if(mNeedSelectBranch!=0){
            mHandlerSkipContainer.setVisibility(View.VISIBLE);
        }else{
            mHandlerSkipContainer.setVisibility(View.GONE);
        }
        // The step type only changes labels: approve and transfer retitle the handler row, and
        // several types set a remarks or reason hint.
        switch (mType) {
            case NO_STEP:
                break;
            case START_STEP:
                break;
            case APPROVE_STEP:
                //将上面的人名换成处理下一节点
                mHandlerTitle.setText(R.string.my_task_selected_handler);

                mEtEditText.setHint(R.string.my_task_remarks);
                break;
            case REJECT_STEP:
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case TRANSFER_STEP:
                mHandlerTitle.setText(R.string.my_task_transfer);

                mEtEditText.setHint(R.string.my_task_remarks);
                break;
            case COMMENT_STEP:
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case ABSORT_STEP:
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case REMINDER_STEP://催办
            case SUPERVISE://督办
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case EVALUATE_STEP:
                break;
            case END_STEP:
                break;
            default:
                break;
        }

        setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_submit:
                hideSoftInputFromWindow();

                submit();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Read from the content-should extra in parseArgument.
     */
    private byte mSubjectRequiredFlag;
    /**
     * A required handler is satisfied by either a picked contact or a non-empty mChoosenSel; a
     * contact alone passes even when mChoosenSel is null.
     */
    private void submit(){
            if(mNeedProcessor>0){
                if(mContact == null){
                    if(mChoosenSel == null){
                        ToastManager.toast(mActivity, "未选中处理人!");
                        return;
                    }else if(mChoosenSel.size() == 0){
                        ToastManager.toast(mActivity, "未选中处理人!");
                        return;
                    }
                }
            }

        // Content rules apply only when mNeedSubject is positive. For example, with flag 1 on a
        // comment step, empty text with one attachment passes. With flag 0 on a comment step, text
        // is required whatever the attachments. With flag 0 on any other step, nothing is checked.
        String text = mEtEditText.getText().toString();
        if (mNeedSubject > 0){
            if (mSubjectRequiredFlag == 1) {
                if(mType == FlowStepType.COMMENT_STEP){
                    if(TextUtils.isEmpty(text)){
                        if(mEditAttachments.getAttachments() == null){
                            ToastManager.toast(mActivity, "内容或附件不能为空!");
                            return;
                        }else if(mEditAttachments.getAttachments().size() == 0){
                            ToastManager.toast(mActivity, "内容或附件不能为空!");
                            return;
                        }
                    }
                }else{
                    if (TextUtils.isEmpty(text)) {
                        ToastManager.toast(mActivity, "内容不能为空!");
                        return;
                    }
                }
            }else{
                if(mType == FlowStepType.COMMENT_STEP){
                    if(TextUtils.isEmpty(text)){
                        ToastManager.toast(mActivity, "内容不能为空!");
                        return;
                    }
                }
            }
        }

        // When there are attachments, firing waits for the uploads, and onUploadComplete fires
        // once the last one succeeds.
        if(attachTransaction()){
            return;
        }

        fireButton();
    }

    /**
     * Uploads still outstanding for the current batch; set to the attachment count, then counted
     * down once for each matching response.
     */
    private volatile int attacmentCount = 0;
    /**
     * Maps each upload's random request id to its attachment, so responses can be matched to the
     * current batch.
     */
    private HashMap<Integer, AttachmentDTO> attachMap = new HashMap<Integer, AttachmentDTO>();
    /**
     * Uploaded URIs in the order their responses arrive; fireButton sends this list as the
     * command's images.
     */
    private List<String> attachments = new ArrayList<String>();

    private boolean attachTransaction() {
        ArrayList<AttachmentDTO> attachmentDTOs = mEditAttachments.getAttachments();
        if (attachmentDTOs == null || attachmentDTOs.size() == 0) {
            return false;
        }

        showProgress(getString(R.string.uploading));

        // Cleared before each batch, so a second submit after a failure starts from an empty
        // state.
        attachments.clear();
        attacmentCount = attachmentDTOs.size();
        attachMap.clear();
        for (AttachmentDTO attachmentDTO : attachmentDTOs) {
            // The key doubles as the request id that onUploadComplete looks up in attachMap.
            int key = UUID.randomUUID().hashCode();
            attachMap.put(key, attachmentDTO);
            final UploadRequest uploadRequest;
            String contentUri = attachmentDTO.getContentUri();
            // Uploads from the local content URI when one is set; otherwise it falls back to the
            // remote content URL.
            if (!TextUtils.isEmpty(contentUri)) {
                uploadRequest = new UploadRequest(mActivity, contentUri, this);
            } else {
                uploadRequest = new UploadRequest(mActivity, attachmentDTO.getContentUrl(), this);
            }
            uploadRequest.setId(key);
            uploadRequest.call();
        }

        // Returning true tells submit not to fire now.
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled result leaves all state, including
        // onRequestListener, unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_NODE:
                    mChoosenNodeId = data.getExtras().getLong(EXTRA_CHOOSE_NODE_ID);
                    mChoosenNodeName = data.getExtras().getString(EXTRA_CHOOSE_NODE_NAME);
                    if (!TextUtils.isEmpty(mChoosenNodeName)) {
                        mHandlerSkipName.setText(mChoosenNodeName);
                    }
                    break;
                // Request code 1 comes from the single-contact chooser. Each map value is assigned
                // in turn, so mContact ends up holding the last value visited, and the label shows
                // the last non-empty name.
                case 1:
                    Map<String, Contact> map = (Map<String, Contact>) data.getSerializableExtra("contacts");
                    if (map == null) {
                        break;
                    }
                    for (String key : map.keySet()) {
                        mContact = map.get(key);
                        if (null == mContact) {
                            continue;
                        }
                        String name = mContact.getDisplayName();
                        if (!TextUtils.isEmpty(name)) {
                            mHandlerName.setText(name);
                        }
                    }
                    break;
                // Request code 2 comes from the image viewer. The grid's map is rebuilt from the
                // returned list, keyed by list index, and null entries are skipped. For example,
                // [a, null, b] gives keys 0 and 2.
                case 2:
                    if (data == null) {
                        break;
                    }
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    int count = 0;
                    LinkedHashMap<Integer, AttachmentDTO> realImageMap = mGridImageContainer.getRealImageMap();
                    count = images.size();
                    realImageMap.clear();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            if(images.get(i)==null){
                                continue;
                            }
                            String imgPath = images.get(i).urlPath;
                            AttachmentDTO attachmentDTO = new AttachmentDTO();
                            attachmentDTO.setContentType(PostContentType.IMAGE.getCode());
                            attachmentDTO.setContentUri(imgPath);
                            attachmentDTO.setContentUrl(imgPath);
                            realImageMap.put(i, attachmentDTO);
                        }
                    } else {
                        // An empty list brings back the media chooser icon and hides the showcase.
                        mMediaTypeChooser.setVisibility(View.VISIBLE);
                        mLayoutMediaShowcase.setVisibility(View.GONE);
                    }
                    mGridImageContainer.notifyImageChanged();
                    break;
            }

            // Runs after this activity's own handling, for every request code, so the editor that
            // made the request also sees the result.
            if (onRequestListener != null) {
                onRequestListener.onActivityResult(requestCode, resultCode, data);
                onRequestListener = null;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from a picker or the viewer, so the grid's
        // current children get the touch listeners.
        setGridImageContainerItemClick();
    }

    private void setGridImageContainerItemClick() {
        ArrayList<AttachmentDTO> attachments = mEditAttachments.getAttachments();
        if (attachments == null || !(attachments.size() > 0)) {
            return;
        }

        // Expects the grid to hold one child view per attachment, in the same order as the
        // attachment list.
        int childCount = attachments.size();
        for (int i = 0; i < childCount; i++) {
            final int position = i;
            View itemView = mGridImageContainer.getChildAt(i);
            View v = itemView.findViewById(R.id.preview);
            // Opens the viewer on ACTION_DOWN rather than on a completed tap. It passes all
            // attachments as images, starts at this item's position, and uses request code 2.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ArrayList<AttachmentDTO> _attachments = mEditAttachments.getAttachments();
                            int size = _attachments.size();
                            ArrayList<Image> _images = new ArrayList<Image>();
                            for (int i = 0; i < size; i++) {
                                // Same preference as the upload: the local URI first, then the
                                // remote URL.
                                String imgPath = _attachments.get(i).getContentUri();
                                if (!TextUtils.isEmpty(imgPath)) {
                                    _images.add(new Image(imgPath));
                                } else {
                                    imgPath = _attachments.get(i).getContentUrl();
                                    _images.add(new Image(imgPath));
                                }
                            }
                            ImageViewerActivity.activeActivityForResult(mActivity, _images, position, ImageViewerActivity.ACTION_TYPE_DELETE, 2);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return true;
                }
            });
            View delButton = itemView.findViewById(R.id.del);
            // The item's own delete button is hidden. Removal goes through the viewer opened with
            // ACTION_TYPE_DELETE, whose result rebuilds the grid under request code 2.
            delButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the command from the fields as they are now. It is reached from initData when nothing
     * needs asking, from submit without attachments, or after the last upload.
     */
    private void fireButton(){
        FlowFireButtonCommand commandBase = new FlowFireButtonCommand();
        commandBase.setFlowCaseId(mFlowCaseId);
        commandBase.setButtonId(mButtonId);
        commandBase.setContent(mEtEditText.getText().toString());
        commandBase.setImages(attachments);
        // For example, a missing step count of -1 is sent as 0.
        commandBase.setStepCount(mStepCount > 0 ? mStepCount : 0);
        // The entity id is the picked contact's user id, or null when no contact was picked.
        commandBase.setEntityId(mContact == null ? null : mContact.getUserId());
        commandBase.setNextNodeId(mChoosenNodeId);

        switch (mType) {
            case NO_STEP:
                break;
            case START_STEP:
                break;
            case APPROVE_STEP:
                // Approve steps send the selection entity type plus the selections built by
                // onEvent, when there are any. Transfer steps send the user type and rely on the
                // contact's id set above.
                commandBase.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
                if (mChoosenSel != null) {
                    commandBase.setEntitySel(mChoosenSel);
                }
                break;
            case REJECT_STEP:
                break;
            case TRANSFER_STEP:
                commandBase.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
                break;
            case COMMENT_STEP:

                break;
            case ABSORT_STEP:
                break;
            case REMINDER_STEP:
                break;
            case EVALUATE_STEP:
                break;
            case END_STEP:
                break;
            case SUPERVISE:
                break;
            default:
                break;
        }

        FireButtonRequest request = new FireButtonRequest(mActivity, commandBase);
        request.setRestCallback(this);
        // The callbacks below handle the outcome; this method returns without waiting for it.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Set first, so every success path returns RESULT_OK to the caller.
        setResult(RESULT_OK);
        FireButtonRestResponse restResponse = (FireButtonRestResponse)response;
        FlowButtonDTO flowActionDTO = restResponse.getResponse();
        String flowStepType = flowActionDTO.getFlowStepType();
        // Feedback follows the step type reported in the response, not mType. Reminder and
        // supervise show a dialog that finishes on confirm; every other type toasts and finishes
        // at once.
        switch (FlowStepType.fromCode(flowStepType)){
            case REMINDER_STEP:
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.my_task_reminder_success)
                        .setMessage(R.string.my_task_reminder_message)
                        .setPositiveButton(R.string.my_task_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
                break;
            case SUPERVISE:
                new android.support.v7.app.AlertDialog.Builder(mActivity)
                        .setTitle("督办成功")
                        .setMessage("督办信息已收到，我们会尽快处理")
                        .setPositiveButton(R.string.my_task_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
                break;
            default:
                ToastManager.toast(mActivity, R.string.my_task_submit_success);
                finish();
                break;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        // Codes 10010 and 10008 show dialogs that close the screen on confirm, and 10008 also
        // returns RESULT_OK. Code 100015 shows the server message, or a fallback text, and keeps
        // the screen open. Any other code shows a toast. Only the first two return true.
        hideProgress();
        if(errorCode == 10010){
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.my_task_reminder_limit)
                    .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }else if(errorCode == 10008){
            new android.support.v7.app.AlertDialog.Builder(mActivity)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage("该节点任务已被处理")
                    .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    })
                    .show();
        }
        else if(errorCode == 100015){
            new android.support.v7.app.AlertDialog.Builder(mActivity)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(msg==null?"驳回失败":msg)
                    .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return false;
        }
        else{
            ToastManager.toast(mActivity, R.string.my_task_submit_error);
            return false;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The request's state drives the progress indicator; QUIT also shows a toast.
        switch (state) {
            case QUIT:
                hideProgress();
                ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                break;

            case RUNNING:
                showProgress();
                break;

            case DONE:
                hideProgress();
                break;
        }
    }

    @Override
    public void onRequest(OnRequest.OnRequestListener onRequestListener, Intent intent, int requestCode) {
        this.onRequestListener = onRequestListener;
        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, intent)) {
            startActivityForResult(intent, requestCode);
        } else {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, null, null, 1);
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (response == null) {
            onUploadFailed(request, null);
            return;
        }

        // Responses whose id is not in attachMap are ignored, such as uploads from a batch that
        // onUploadFailed has already cleared.
        if (attachMap != null && attachMap.containsKey(request.getId())) {
            // The decrement is synchronized on the activity; the zero check then reads the
            // volatile count.
            synchronized (this) {
                attacmentCount--;
            }
            attachments.add(response.getResponse().getUri());

            // For example, with three attachments the count goes 3, 2, 1, 0, and the command fires
            // on the third success.
            if (attacmentCount == 0) {
                fireButton();
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String return_msg) {
        // Resets the whole batch after any single failure. Uploads still in flight then no longer
        // match attachMap, and the user can submit again.
        hideProgress();
        attachMap.clear();
        attachments.clear();
        attacmentCount = 0;
        ToastManager.toast(this, R.string.upload_failed);
    }


    @Subscribe
    public void onEvent(EventSelectionData data) {
        if (data == null || data.getSelectionChecks() == null || data.getSelectionChecks().size() <= 0)
            return;
        // Saved before filtering, so HandlerClickListener can pass the full event back to the
        // next-handler screen.
        mJsonData = GsonHelper.toJson(data);
        ChoosenStaffData extra = new ChoosenStaffData();
        ArrayList<ChoosenStaff> resultList = new ArrayList<ChoosenStaff>();
        extra.setChoosenList(resultList);

        for (int i = 0; i < data.getSelectionChecks().size(); i++) {//先遍历选中的部门
            FlowUserSelectionCheck flowUserSelectionCheck = data.getSelectionChecks().get(i);
            if (!flowUserSelectionCheck.isCkeck())
                continue;
            // Checked manager or position entries add one entry for the whole selection when all
            // staff are chosen or there is no staff extra; otherwise they add the chosen staff one
            // by one. Other checked types always add the whole selection.
            if (FlowUserSelectionType.MANAGER.getCode().equals(flowUserSelectionCheck.getDto().getSelectType()) ||
                    FlowUserSelectionType.POSITION.getCode().equals(flowUserSelectionCheck.getDto().getSelectType())) {
                ChoosenStaffData tempExtra = flowUserSelectionCheck.getExtra();
                if (tempExtra != null) {//如果有人员存在
                    if (tempExtra.isChoosenAll()) {//如果全选的话，直接把组织架构加进去
                        ChoosenStaff staff = new ChoosenStaff();
                        staff.setType(FlowEntityType.FLOW_SELECTION.getCode());
                        staff.setName(flowUserSelectionCheck.getDto().getSelectionName());
                        staff.setId(flowUserSelectionCheck.getDto().getId());
                        resultList.add(staff);
                    } else {
                        resultList.addAll(tempExtra.getChoosenList());
                    }
                } else {//如果人员列表不存在选中的话
                    ChoosenStaff staff = new ChoosenStaff();
                    staff.setId(flowUserSelectionCheck.getDto().getId());
                    staff.setName(flowUserSelectionCheck.getDto().getSelectionName());
                    staff.setType(FlowEntityType.FLOW_SELECTION.getCode());
                    resultList.add(staff);
                }
            } else {
                ChoosenStaff staff = new ChoosenStaff();
                staff.setId(flowUserSelectionCheck.getDto().getId());
                staff.setName(flowUserSelectionCheck.getDto().getSelectionName());
                staff.setType(FlowEntityType.FLOW_SELECTION.getCode());
                resultList.add(staff);
            }
        }
        // Built alongside mChoosenSel; for example, names A and B give "A,B".
        String names = "";
        // The list is reused and cleared, so each event replaces the previous selection rather
        // than adding to it.
        if (mChoosenSel == null) {
            mChoosenSel = new ArrayList<FlowEntitySel>();
        } else {
            mChoosenSel.clear();
        }
        for (int i = 0; i < extra.getChoosenList().size(); i++) {
            FlowEntitySel sel = new FlowEntitySel();
            sel.setEntityId(extra.getChoosenList().get(i).getId());
            sel.setFlowEntityType(extra.getChoosenList().get(i).getType());
            mChoosenSel.add(sel);
            if (i != (extra.getChoosenList().size() - 1)) {
                names += extra.getChoosenList().get(i).getName() + ",";
            } else {
                names += extra.getChoosenList().get(i).getName();
            }
        }
        // An empty result leaves the previous label on screen, even though mChoosenSel is now
        // empty.
        if (!TextUtils.isEmpty(names)) {
            mHandlerName.setText(names);
        }
    }
}
