/*
 * Shows a general form (a template fetched by source id), lets the user fill it in, and posts the
 * values to the server. Arguments from one of two routes set the owner, source and business ids.
 * The template comes from the server when online, or from ApprovalCache when offline, and
 * ApprovalEditor inflates it into the content layout. On confirm, sub-forms are committed and
 * attachments uploaded first. The counters subFormCount and mAttachmentCount track what is still
 * pending, and commit() posts the form only once both reach zero. Draft values are cached on every
 * pause, keyed by getApiKey().
 */
package com.taltevo.android.vendor.modual.approval.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.ApprovalCache;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.approval.ApprovalEditor;
import com.taltevo.android.vendor.modual.approval.AttachmentUploadSuccess;
import com.taltevo.android.vendor.modual.approval.SubFormView;
import com.taltevo.android.vendor.modual.approval.rest.GetTemplateBySourceIdRequest;
import com.taltevo.android.vendor.modual.approval.rest.PostGeneralFormRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.common.RouterActionData;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormDataSourceType;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.general_approval.GetTemplateBySourceIdCommand;
import com.taltevo.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.rest.general_approval.PostApprovalFormItem;
import com.taltevo.rest.general_approval.PostApprovalFormSubformValue;
import com.taltevo.rest.general_approval.PostApprovalFormTextValue;
import com.taltevo.rest.general_approval.PostGeneralFormCommand;
import com.taltevo.rest.general_approval.PostGeneralFormDTO;
import com.taltevo.rest.general_form.GetTemplateBySourceIdRestResponse;
import com.taltevo.rest.general_form.PostGeneralFormRestResponse;
import com.taltevo.rest.user.FieldContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route taking approvalId and sourceId as long extras; parseArguments treats the presence of
 * approvalId as the approval case. The activity is its own REST, upload and retry callback, so
 * every network result for this screen arrives in the methods below and is told apart by request
 * id.
 */
@Router(value = {"approval/create"},longParams={"approvalId", "sourceId"})
public class ApprovalActivity extends BaseFragmentActivity implements OnRequest, RestCallback, UploadRestCallback, UiSceneView.OnUiSceneRetryListener{

    private FrameLayout mContentContainer;
    private LinearLayout mContentLayout;
    private SubmitTextView mTvConfirm;
    private TextView mTvUnsupport;
    private ApprovalEditor mApprovalEditor;
    private UiSceneView mUiSceneView;
    private FrameLayout mContainer;
    // Set by onRequest and consumed by the next onActivityResult, which then clears it so a later
    // result cannot reach a stale listener.
    private OnRequestListener mOnRequestListener;
    // Draft values restored from ApprovalCache in initData and handed to the editor so inflated
    // fields can be prefilled; stored again with each fetched template.
    private Map<String, String> mFormValues;
    private String mActionBarTitle;
    private Activity mActivity;

    // save data for network
    private Long mOwnerId;
    // Source id of the template; in the approval route it comes from the approvalId extra. Stays 0
    // when the extra is absent.
    private Long mSourceId = 0L;
    // Set only in the approval route, from the sourceId extra; when above zero it replaces the
    // value of a text field named by the SOURCE_ID code in getFormInput.
    private Long mBizId = 0L;
    public static final String KEY_OWNER_ID = "ownerId";
    public static final String KEY_SOURCE_ID = "sourceId";
    public static final String KEY_APPROVAL_ID = "approvalId";
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_OWNER_TYPE = "ownerType";
    public static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String KEY_META_OBJECT = "metaObject";
    private String mOwnerType;
    private String mSourceType;
    // Raw JSON string; its lease fields are stored through BuildingUtil, and the whole string is
    // sent unchanged as the CUSTOM_DATA field value.
    private String mMetaObject;     //自定义的数据
    // Request ids let onRestComplete, onRestError and onRestStateChanged tell the template fetch
    // from the form post.
    private static final int REST_ID_GET_TEMPLATE_BY_APPROVAL_ID = 1000;
    private static final int REST_ID_POST_APPROVAL_FORM = 1001;
    // Uploads still outstanding for the current submission: raised by attachTransaction, lowered
    // once per matched completion in onUploadComplete.
    private int mAttachmentCount = 0;
    // Maps each upload request id to the attachment it sends, so a completion can be traced back
    // to its field metadata and content type; ids not in the map are ignored.
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    // Results of finished uploads, read by getFormInput to build the image and file values of each
    // field.
    private List<AttachmentInfo> mAttachments = new ArrayList<>();
    private Map<Integer, String> mFileNames = new HashMap<>();
    // Receives the uri of the first completed IMAGE or FILE upload of a submission; reset by
    // attachTransaction.
    private String mPostUri = null;
    // Sub-forms whose commit() returned true in confirm and are still awaited; each successful
    // AttachmentUploadSuccess event lowers it by one.
    private int subFormCount = 0;

    private ProgressDialog mProgressDialog;
    // Shared by the confirm button and the unsupported-field notice, but only the confirm id is
    // handled, so taps on the notice do nothing here.
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    confirm();
                    break;
            }
        }
    };

    // Result of one upload: the field it belongs to (taken from the attachment's metadata), its
    // content type, the server file uri and name, and the url.
    public static class AttachmentInfo {
        public String targetFieldName;
        public String contentType;
        public PostApprovalFormFileDTO file;
        public String url;

        /**
         * Creates the file DTO up front so onUploadComplete can set its uri and name directly.
         */
        public AttachmentInfo() {
            file = new PostApprovalFormFileDTO();
        }
    }

    // Second route, which carries owner, source type and display name; the extras are passed on
    // unchanged, so parseArguments reads the same keys.
    @Router(value = {"form/create"},longParams={KEY_SOURCE_ID, KEY_OWNER_ID},stringParams={KEY_SOURCE_TYPE, KEY_OWNER_TYPE, KEY_DISPLAY_NAME, KEY_META_OBJECT})
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ApprovalActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onUiSceneRetry() {
        // Retry simply repeats the whole template load, including the offline cache check.
        getCustomRequestTemplate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseArguments must run before initViews, because the title and the editor's source type
        // come from the extras. initData runs last, since it needs the editor and a cache key
        // built from the parsed source type and id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        parseArguments();
        initViews();
        initListeners();
        initData();
    }

    private void initData() {
        // Draft values are applied before the template request so that the layout inflated later
        // can show them.
        mFormValues = ApprovalCache.queryFormValues(mActivity, getApiKey());
        mApprovalEditor.setFormValues(mFormValues);
        getCustomRequestTemplate();
    }

    // When false, onPause caches an empty value map and discards the draft; it is cleared after a
    // confirmed abandon or a successful submit.
    private boolean needSave = true;
    private void parseArguments() {
        mActivity = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Only the presence of approvalId is checked. In that case the source type is forced to
        // GENERAL_APPROVE, approvalId becomes the source id and sourceId becomes the business id,
        // while the owner id and type stay null.
        if (bundle.get(KEY_APPROVAL_ID) != null) {
            mSourceType = GeneralFormSourceType.GENERAL_APPROVE.getCode();
            mSourceId = bundle.getLong(KEY_APPROVAL_ID, 0);
            mBizId = bundle.getLong(KEY_SOURCE_ID, 0);
        }else{
            mOwnerId = bundle.getLong(KEY_OWNER_ID, 0);
            mOwnerType = bundle.getString(KEY_OWNER_TYPE);
            mSourceId = bundle.getLong(KEY_SOURCE_ID, 0);
            mSourceType = bundle.getString(KEY_SOURCE_TYPE);
            mActionBarTitle = bundle.getString(KEY_DISPLAY_NAME);
            mMetaObject = bundle.getString(KEY_META_OBJECT);
            // If parsing fails, the error is only printed: the lease names are not saved, but the
            // raw string is still posted as CUSTOM_DATA.
            if (!Utils.isNullString(mMetaObject)) {
                try {
                    JSONObject object = new JSONObject(mMetaObject);
                    String leaseProject = object.optString(GeneralFormDataSourceType.LEASE_PROJECT_NAME.getCode());
                    String leaseBuilding = object.optString(GeneralFormDataSourceType.LEASE_PROMOTION_BUILDING.getCode());
                    String leaseApartment = object.optString(GeneralFormDataSourceType.LEASE_PROMOTION_APARTMENT.getCode());
                    BuildingUtil.saveLeaseProjectName(this,leaseProject);
                    BuildingUtil.saveBuildingName(this,leaseBuilding);
                    BuildingUtil.saveApartmentName(this,leaseApartment);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews() {
        setSupportHomeButtonFinish(false);
        // Without a display name the activity keeps its default title.
        if(Utils.isNullString(mActionBarTitle)){
            //use default title
        }else{
            setTitle(mActionBarTitle);
        }
        mContainer = (FrameLayout) findViewById(R.id.container);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mTvConfirm = (SubmitTextView) findViewById(R.id.tv_confirm);
        mTvUnsupport = (TextView) findViewById(R.id.tv_unsupport);
        mApprovalEditor = new ApprovalEditor(this, 5, mSourceType);
        // The scene view wraps the content container and switches between loading, failed, success
        // and empty states; it is added on top inside the outer container.
        mUiSceneView = new UiSceneView(mActivity,mContentContainer);
        mContainer.addView(mUiSceneView.getView());
        mUiSceneView.setOnRetryListener(this);
    }

    private void initListeners() {
        mTvConfirm.setOnClickListener(mMildClickListener);
        mTvUnsupport.setOnClickListener(mMildClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pending request listener takes the result exactly once; with no listener the result
        // goes to the base class.
        if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The toolbar home button follows the same path as the hardware back key.
        if(item.getItemId() == android.R.id.home) {
            onBack();
        } else {
            return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * 后退时先隐藏已打开的picker,
     * 没有打开的picker时再确认是否放弃编辑
     */
    private void onBack() {
        // Open pickers of the main editor and of every nested sub-form editor are all hidden in
        // one pass, so a single back press closes every open picker and nothing more.
        List<SubFormView> subFormViews = mApprovalEditor.getSubFormViews();
        List<EditPickerInput> editPickerInputs = mApprovalEditor.getEditPickerInputs();
        boolean hideDialog = false;
        for (EditPickerInput editPickerInput : editPickerInputs) {
            if (editPickerInput.isShow()) {
                hideDialog = true;
                editPickerInput.hide();
            }
        }

        for (SubFormView subFormView : subFormViews) {
            List<ApprovalEditor> approvalEditors = subFormView.getApprovalEditors();
            for (ApprovalEditor approvalEditor : approvalEditors) {
                List<EditPickerInput> pickerInputs = approvalEditor.getEditPickerInputs();
                for (EditPickerInput pickerInput : pickerInputs) {
                    if (pickerInput.isShow()) {
                        hideDialog = true;
                        pickerInput.hide();
                    }
                }
            }
        }
        if (hideDialog) {
            return;
        }
        // EMPTY is set when a request fails with error code 10001; with no form to lose, the
        // screen closes without asking.
        if (mUiSceneView.getCurrentUiScene() == UiSceneView.UiScene.EMPTY) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.prompt_dialog_title)
                    .setMessage(R.string.dialog_msg_give_up_edit)
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing needSave before finish makes the following onPause cache an
                            // empty draft.
                            needSave = false;
                            finish();
                        }
                    })
                    .create()
                    .show();
        }
    }

    // Builds a template request with the current community as owner, not the owner from the
    // extras, and returns only its key. That key indexes both the cached template and the draft
    // values, so it depends only on the namespace, the current community, the source type and the
    // source id.
    private String getApiKey(){
        GetTemplateBySourceIdCommand cmd = new GetTemplateBySourceIdCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setOwnerType(EntityType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setSourceType(mSourceType);
        cmd.setSourceId(mSourceId);
        GetTemplateBySourceIdRequest request = new GetTemplateBySourceIdRequest(this, cmd);
        return request.getApiKey();
    }

    private void getCustomRequestTemplate() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        // The cached template is used only when offline: with fields it is inflated, while a
        // missing template or one without fields shows the failed state.
        GeneralFormDTO dto = ApprovalCache.queryTemplate(mActivity, getApiKey());

        if (!NetHelper.isNetworkConnected(mActivity)) {
            if (dto == null) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            } else {
                if (dto.getFormFields() == null) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                } else {
                    inflateLayout(dto);
                }
            }
        } else {
            // The online fetch uses the owner from the extras (null in the approval route); its
            // result reaches onRestComplete or onRestError under
            // REST_ID_GET_TEMPLATE_BY_APPROVAL_ID.
            GetTemplateBySourceIdCommand cmd = new GetTemplateBySourceIdCommand();
            cmd.setNamespaceId(BuildConfig.NAMESPACE);
            cmd.setOwnerType(mOwnerType);
            cmd.setOwnerId(mOwnerId);
            cmd.setSourceType(mSourceType);
            cmd.setSourceId(mSourceId);
            GetTemplateBySourceIdRequest request = new GetTemplateBySourceIdRequest(this, cmd);
            request.setId(REST_ID_GET_TEMPLATE_BY_APPROVAL_ID);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    // The button enters state 2 and the progress dialog opens before validation; an invalid form
    // puts both back. For a valid form, sub-forms are committed and uploads started. The form
    // itself is posted now only if neither produced pending work; otherwise onUploadComplete or
    // onAttachmentUploadSuccess posts it once both counters are zero.
    final void confirm() {
        mTvConfirm.updateState(2);
        showSubmitDialog();
        if (mApprovalEditor.checkValid()) {
            List<SubFormView> subFormViews = mApprovalEditor.getSubFormViews();
            // Reset for each confirm, so counts from an earlier failed attempt do not carry over.
            subFormCount = 0;
            for (SubFormView subFormView : subFormViews) {
                boolean isTrue = subFormView.commit();
                if (isTrue) {
                    subFormCount++;
                }
            }
            // Starts the uploads as a side effect, so by the next line requests are already
            // running.
            boolean isAttach = attachTransaction();
            if (isAttach) {
                //先上传文件
            } else if (subFormCount != 0) {
                //先添加子表单
            } else {
                //传普通表单
                commit();
            }
        } else {
            mTvConfirm.updateState(1);
            hideSubmitDialog();
        }
    }

    // Clears results of any earlier attempt, then starts one compressed upload per attachment of
    // every image editor and every file editor, and returns whether any editor had attachments.
    // Example: image editors holding 2 and 0 attachments plus a file editor holding 1 give a count
    // of 3, flags true, false, true, and a result of true.
    private boolean attachTransaction() {
        List<Boolean> lstIsUploadAttachments = new ArrayList<>();

        mAttachments.clear();
        mAttachMap.clear();
        mFileNames.clear();
        mPostUri = null;

        mAttachmentCount = 0;

        // The count for an editor is added before its uploads start.
        for (int index = 0, length = mApprovalEditor.getEditAttachmentses().size(); index < length; index++) {
            EditAttachments edit = mApprovalEditor.getEditAttachmentses().get(index);
            ArrayList<AttachmentDTO> attachmentDTOs = edit.getAttachments();
            if (CollectionUtils.isNotEmpty(attachmentDTOs)) {
                mAttachmentCount += attachmentDTOs.size();
                for (AttachmentDTO attachmentDTO : attachmentDTOs) {
                    // A random id serves as both the request id and the map key, so completions
                    // can be matched to this submission.
                    int id = UUID.randomUUID().hashCode();
                    String path = attachmentDTO.getContentUri();
                    UploadRequest uploadRequest = new UploadRequest(this, path, this);
                    uploadRequest.setNeedCompress(true);
                    uploadRequest.setId(id);
                    mAttachMap.put(id, attachmentDTO);
                    File file = new File(path);
                    // The file name is the last path segment of the content uri, reported with the
                    // uploaded file.
                    mFileNames.put(id, file.getName());
                    uploadRequest.call();
                }
                lstIsUploadAttachments.add(true);
            } else {
                lstIsUploadAttachments.add(false);
            }
        }

        for (int index = 0, length = mApprovalEditor.getEditFiles().size(); index < length; index++) {
            EditFile edit = mApprovalEditor.getEditFiles().get(index);
            ArrayList<AttachmentDTO> attachmentDTOs = edit.getAttachments();
            if (CollectionUtils.isNotEmpty(attachmentDTOs)) {
                mAttachmentCount += attachmentDTOs.size();
                for (AttachmentDTO attachmentDTO : attachmentDTOs) {
                    int id = UUID.randomUUID().hashCode();
                    String path = attachmentDTO.getContentUri();
                    UploadRequest uploadRequest = new UploadRequest(this, path, this);
                    uploadRequest.setNeedCompress(true);
                    uploadRequest.setId(id);
                    mAttachMap.put(id, attachmentDTO);
                    File file = new File(path);
                    mFileNames.put(id, file.getName());
                    uploadRequest.call();
                }
                lstIsUploadAttachments.add(true);
            } else {
                lstIsUploadAttachments.add(false);
            }
        }

        return lstIsUploadAttachments.contains(true);
    }

    // Posts the collected values with the owner from the extras and the current organization id;
    // the response arrives under REST_ID_POST_APPROVAL_FORM.
    private void commit() {
        PostGeneralFormCommand cmd = new PostGeneralFormCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setOwnerType(mOwnerType);
        cmd.setOwnerId(mOwnerId);
        cmd.setSourceType(mSourceType);
        cmd.setSourceId(mSourceId);
        cmd.setValues(getFormInput());
        cmd.setCurrentOrganizationId(EntityHelper.getEntityContextId());
        PostGeneralFormRequest request = new PostGeneralFormRequest(ApprovalActivity.this, cmd);
        request.setId(REST_ID_POST_APPROVAL_FORM);
        request.setRestCallback(ApprovalActivity.this);
        executeRequest(request.call());
    }

    // Builds one item per supported editor, in editor order. Name and type come from the view's
    // JSON tag parsed as GeneralFormFieldDTO, and text-like values are wrapped in
    // PostApprovalFormTextValue. The first matching instanceof branch wins, so a view of several
    // types is handled by the earliest branch; views of other types add nothing.
    private List<PostApprovalFormItem> getFormInput() {
        List<PostApprovalFormItem> values = new ArrayList<>();
        List<EditView> editViews = mApprovalEditor.getEditViews();

        for (int index = 0, length = editViews.size(); index < length; index++) {
            EditView editView = editViews.get(index);
            if (editView instanceof EditNumberInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditNumberInput) editView).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                textValue.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(textValue));
                item.setFieldType(dto.getFieldType());
                values.add(item);
            } else if (editView instanceof EditNewDateTimePicker) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditNewDateTimePicker) editView).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                textValue.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(textValue));
                item.setFieldType(dto.getFieldType());
                values.add(item);
            } else if (editView instanceof EditPickerInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditPickerInput) editView).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                textValue.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(textValue));
                item.setFieldType(dto.getFieldType());
                values.add(item);
            } else if (editView instanceof SubFormView) {
                SubFormView subFormView = (SubFormView) editView;
                // A sub-form without forms adds no item at all.
                if (subFormView.getForms() == null) {
                    continue;
                }
                GeneralFormFieldDTO dto = GsonHelper.fromJson(subFormView.getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                //子表单的值是多组表单
                PostApprovalFormSubformValue value = new PostApprovalFormSubformValue();
                value.setForms(subFormView.getForms());
                item.setFieldValue(GsonHelper.toJson(value));
                item.setFieldType(dto.getFieldType());
                values.add(item);
            } else if (editView instanceof EditTextInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditTextInput) editView).getTag(), GeneralFormFieldDTO.class);
                String sourceIdFixKey = dto.getFieldName();
                // A text field whose tag has no field name is skipped.
                if (sourceIdFixKey == null){
                    continue;
                }
                PostApprovalFormItem item = new PostApprovalFormItem();
                // Example: in the approval route with a business id of 42, a field whose name
                // matches SOURCE_ID case-insensitively is sent with text "42", whatever the user
                // typed.
                if (GeneralFormDataSourceType.SOURCE_ID.getCode().equalsIgnoreCase(sourceIdFixKey) &&
                        mBizId > 0) {
                    item.setFieldName(sourceIdFixKey);
                    PostApprovalFormTextValue value = new PostApprovalFormTextValue();
                    value.setText(mBizId + "");
                    item.setFieldValue(GsonHelper.toJson(value));
                    item.setFieldType(dto.getFieldType());
                } else if (GeneralFormDataSourceType.CUSTOM_DATA.getCode().equalsIgnoreCase(sourceIdFixKey)) {
                    //原生端注入自定义数据字段
                    item.setFieldName(GeneralFormDataSourceType.CUSTOM_DATA.getCode());
                    // The CUSTOM_DATA item is always typed as single-line text, whatever its
                    // template type, and carries the raw metaObject string.
                    item.setFieldType(GeneralFormFieldType.SINGLE_LINE_TEXT.getCode());
                    PostApprovalFormTextValue value = new PostApprovalFormTextValue();
                    value.setText(mMetaObject);
                    item.setFieldValue(GsonHelper.toJson(value));
                } else {
                    item.setFieldName(sourceIdFixKey);
                    PostApprovalFormTextValue value = new PostApprovalFormTextValue();
                    value.setText(editView.getString());
                    item.setFieldValue(GsonHelper.toJson(value));
                    item.setFieldType(dto.getFieldType());
                }
                values.add(item);
            } else if (editView instanceof EditTextMultiLineInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditTextMultiLineInput) editView).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                PostApprovalFormTextValue value = new PostApprovalFormTextValue();
                value.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(value));
                item.setFieldType(dto.getFieldType());
                values.add(item);
            } else if (editView instanceof EditAttachments) {
                // Image uris come only from finished uploads whose metadata equals this editor's
                // tag name and whose content type is IMAGE; the field is sent even with an empty
                // uri list.
                EditAttachments editAttachments = (EditAttachments) editView;
                String name = editAttachments.getTagName();
                PostApprovalFormImageValue value = new PostApprovalFormImageValue();
                value.setUris(new ArrayList<String>());
                for (AttachmentInfo attachment : mAttachments) {
                    if (TextUtils.isEmpty(attachment.contentType))
                        continue;
                    if (!attachment.targetFieldName.equals(name))
                        continue;
                    switch (FieldContentType.fromCode(attachment.contentType)) {
                        case IMAGE:
                            value.getUris().add(attachment.file.getUri());
                            break;
                        default:
                            break;
                    }
                }
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(name);
                item.setFieldValue(GsonHelper.toJson(value));
                item.setFieldType(GeneralFormFieldType.IMAGE.getCode());
                values.add(item);
            } else if (editView instanceof EditFile) {
                // Each FILE upload for this field adds its file DTO and its url at the same
                // position in two parallel lists.
                EditFile editFile = (EditFile) editView;
                String name = editFile.getTagName();
                PostApprovalFormFileValue value = new PostApprovalFormFileValue();
                value.setFiles(new ArrayList<PostApprovalFormFileDTO>());
                value.setUrls(new ArrayList<String>());
                for (AttachmentInfo attachment : mAttachments) {
                    if (TextUtils.isEmpty(attachment.contentType))
                        continue;
                    if (!attachment.targetFieldName.equals(name))
                        continue;
                    switch (FieldContentType.fromCode(attachment.contentType)) {
                        case FILE:
                            value.getFiles().add(attachment.file);
                            value.getUrls().add(attachment.url);
                            break;
                        default:
                            break;
                    }
                }
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(name);
                item.setFieldValue(GsonHelper.toJson(value));
                item.setFieldType(GeneralFormFieldType.FILE.getCode());
                values.add(item);
            } else if(editView instanceof EditEnterpriseContact){
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditEnterpriseContact) editView).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                // The contact editor's string is used as the field value directly, without a
                // text-value wrapper.
                item.setFieldValue(editView.getString());
                item.setFieldType(dto.getFieldType());
                values.add(item);
            }
        }
        return values;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_ID_GET_TEMPLATE_BY_APPROVAL_ID:
                GeneralFormDTO dto = ((GetTemplateBySourceIdRestResponse)response).getResponse();
                // The fetched template is cached together with the draft values loaded at start,
                // and then inflated.
                ApprovalCache.update(mActivity, getApiKey(), dto, mFormValues);
                inflateLayout(dto);
                break;
            case REST_ID_POST_APPROVAL_FORM:
                mTvConfirm.updateState(1);
                hideSubmitDialog();
                // After a successful post, the response's CUSTOM_DATA field decides the next
                // screen. A router url is opened if present; otherwise a flowCaseId in it opens
                // the workflow detail as applier. The success toast and closing follow in any
                // case, also for a response without a CUSTOM_DATA field.
                PostGeneralFormDTO result = ((PostGeneralFormRestResponse)response).getResponse();
                List<PostApprovalFormItem> values = result.getValues();
                for (PostApprovalFormItem value : values) {
                    if (value.getFieldName().equals(GeneralFormDataSourceType.CUSTOM_DATA.getCode())) {
                        RouterActionData routerActionData = GsonHelper.fromJson(value.getFieldValue(), RouterActionData.class);
                        if (routerActionData != null && !TextUtils.isEmpty(routerActionData.getUrl())) {
                            com.taltevo.android.router.Router.open(this, routerActionData.getUrl());
                        } else if (value.getFieldValue().contains("flowCaseId")) {
                            try {
                                JSONObject jsonObject = new JSONObject(value.getFieldValue());
                                String flowCaseId = jsonObject.optString("flowCaseId");
                                // Opens the workflow detail route with module id 0 and the applier
                                // user type.
                                String url = "zl://workflow/detail?flowCaseId=" + flowCaseId + "&moduleId=0&flowUserType=" + FlowUserType.APPLIER.getCode();
                                com.taltevo.android.router.Router.open(mActivity, url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                ToastManager.show(this, "提交成功！");
                needSave = false;
                finish();
                break;
        }
        return true;
    }

    // A null template or one without fields shows the failed state. If the editor reports
    // unsupported field types, the notice is made visible while the form is still shown as loaded.
    private void inflateLayout(GeneralFormDTO dto) {
        if (dto == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return;
        }
        if(dto.getFormFields() != null) {
            if(mApprovalEditor.inflateLayout(mContentLayout, dto, this)){
                // 所有字段类型都支持
            } else {
                // 存在不支持的字段类型
                mTvUnsupport.setVisibility(View.VISIBLE);
            }
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        switch (request.getId()){
            case REST_ID_GET_TEMPLATE_BY_APPROVAL_ID:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            case REST_ID_POST_APPROVAL_FORM:
                mTvConfirm.updateState(1);
                hideSubmitDialog();
                commitFail();
                break;
        }

        // Error code 10001 moves the scene to EMPTY for either request, overriding the failed
        // state set above.
        if(errorCode == 10001){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                break;
            // A post that ends in QUIT is treated like a failed post: the button is reset, the
            // dialog closed and the failure toast shown.
            case QUIT:
                switch (request.getId()){
                    case REST_ID_POST_APPROVAL_FORM:
                        mTvConfirm.updateState(1);
                        hideSubmitDialog();
                        commitFail();
                        break;
                }
                break;
            default:
                break;
        }
    }

    // Only completions whose id is in the current map count. Each one lowers the counter and
    // records its result. The last upload posts the form unless sub-forms are still pending.
    // Example: with 2 uploads and 1 sub-form, the second completion leaves the counter at 0 but
    // returns because subFormCount is 1; the sub-form event then posts the form.
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (mAttachMap == null)
            return;
        if (mAttachMap.containsKey(request.getId())) {
            synchronized (this) {
                mAttachmentCount--;
            }
            AttachmentInfo attachment = new AttachmentInfo();
            attachment.targetFieldName = mAttachMap.get(request.getId()).getMetadata();
            attachment.contentType = mAttachMap.get(request.getId()).getContentType();
            attachment.file.setUri(response.getResponse().getUri());
            attachment.file.setFileName(mFileNames.get(request.getId()));
            attachment.url = response.getResponse().getUrl();
            mAttachments.add(attachment);

            boolean shouldStatic = false;
            if (mAttachMap.get(request.getId()).getContentType().equals(FieldContentType.IMAGE.getCode())) {
                shouldStatic = true;
            } else if (mAttachMap.get(request.getId()).getContentType().equals(FieldContentType.FILE.getCode())) {
                shouldStatic = true;
            }
            if (mPostUri == null && shouldStatic) {
                mPostUri = response.getResponse().getUri();
            }

            if (mAttachmentCount == 0) {
                if (subFormCount != 0) {
                    return;
                }
                commit();
            }
        }
    }

    // One failed upload ends the attempt for the user; counters are left as they are until the
    // next confirm resets them.
    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        mTvConfirm.updateState(1);
        hideSubmitDialog();
        commitFail();
    }

    // Stores the listener and launches the intent if storage and capture permissions are granted.
    // If the camera permission is missing, it requests storage and camera permissions with request
    // code 1 and does not launch. Otherwise it launches anyway.
    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        this.mOnRequestListener = onRequestListener;
        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, intent)) {
            startActivityForResult(intent, requestCode);
        } else {
            if (!PermissionUtils.hasPermissionForCamera(this)) {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, null, null, 1);
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The data pool registration is keyed by this activity's toString value.
        DataPoolHelper.unRegister(mActivity.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccess attachmentUploadSuccess) {
        // A success event for one sub-form, while the activity is not finishing, lowers
        // subFormCount; the form is posted when no uploads and no sub-forms remain.
        if (attachmentUploadSuccess != null && !isFinishing() && attachmentUploadSuccess.isSuccess) {
            synchronized (this) {
                subFormCount--;
            }
            if (mAttachmentCount == 0) {
                if (subFormCount == 0) {
                    commit();
                }
            }
            return;
        }
        boolean isSuccess = attachmentUploadSuccess.isSuccess;
        if (isSuccess) {

        } else {
            // A failed sub-form event, or a success arriving while finishing, ends up here; only a
            // failure resets the button, closes the dialog and shows the failure toast.
            mTvConfirm.updateState(1);
            hideSubmitDialog();
            commitFail();
        }
    }

    public void commitFail() {
        ToastManager.show(mActivity, "提交失败,请稍后重试.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause. The cached template is read back and stored unchanged, so only the
        // draft values are replaced: the current editor values, or an empty map after abandon or
        // submit.
        String apiKey = getApiKey();
        if(needSave) {
            Map<String, String> values = mApprovalEditor.getFormValues();
            ApprovalCache.update(mActivity, apiKey, ApprovalCache.queryTemplate(mActivity, apiKey), values);
        }else{
            ApprovalCache.update(mActivity, apiKey, ApprovalCache.queryTemplate(mActivity, apiKey), new HashMap<String, String>());
        }
    }

    private void showSubmitDialog() {
        // Created once and reused. Back key presses are swallowed and outside touches ignored, so
        // only hideSubmitDialog closes it.
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在提交数据");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        mProgressDialog.show();
    }

    private void hideSubmitDialog() {
        // Safe to call before the dialog was ever shown, since the dialog may not exist yet.
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }
}
