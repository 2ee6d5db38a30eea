/*
 * Builds an application form from a server-supplied template, uploads any picked images and files,
 * then submits the form. onCreate reads a JSON ServiceAllianceDTO and a type from the intent and
 * asks for the custom template. The template reply creates one editor widget per supported field
 * and keeps it in a per-kind list. A confirm tap validates every widget, marks isLoading, and
 * starts one upload per picked attachment. Each finished upload counts down mAttachmentCount, and
 * the last one calls commit(), which sends the text values as JSON together with the collected
 * attachment URLs. The failure and error callbacks clear isLoading so the form can be sent again.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.post.PostEditorOfDefault;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address4service.ServiceAddressUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.user.FieldContentType;
import com.taltevo.rest.user.FieldDTO;
import com.taltevo.rest.user.FieldType;
import com.taltevo.rest.user.GetCustomRequestTemplateRestResponse;
import com.taltevo.rest.user.RequestAttachmentsDTO;
import com.taltevo.rest.user.RequestTemplateDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;

public class ServiceAllianceApplyActivity extends BaseFragmentActivity implements OnRequest, UploadRestCallback {
    private static final String EXTRA_NAME_DATA = "data";
    private static final String EXTRA_NAME_TYPE = "type";
    private static final String TAG = ServiceAllianceApplyActivity.class.getSimpleName();
    private LinearLayout mContentLayout;

    private ServiceAllianceDTO mServiceAllianceDTO;
    /**
     * Passed unchanged as an argument to addCustomRequest in commit; it is 0 when the intent has
     * no type extra.
     */
    private long mType;
    SubmitTextView mTvConfirm;
    private OnRequest.OnRequestListener mOnRequestListener;
    /**
     * Number of uploads in the current batch that have not completed yet. attachTransaction sets
     * it, onUploadComplete decrements it, and reaching 0 triggers commit.
     */
    private int mAttachmentCount = 0;
    /**
     * Keyed by the id given to each UploadRequest, so a completion can be matched back to its
     * source AttachmentDTO; completions whose id is not here are ignored.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    /**
     * Filled by onUploadComplete and sent as the attachment list in commit; it stays empty when
     * nothing was picked.
     */
    private List<RequestAttachmentsDTO> mAttachments = new ArrayList<RequestAttachmentsDTO>();
    /**
     * Holds the first uri returned for an image or file upload; in this class it is only logged.
     */
    private String mPostUri = null;

    /**
     * Package-private so the click listener class can read it; true from the start of upload until
     * success, an upload failure or a request error.
     */
    boolean isLoading;
    private PostEditorOfDefault mEditor;
    /**
     * Widgets built from the template, kept per kind so upload can validate them and commit or
     * attachTransaction can read them.
     */
    private List<EditTextInput> editTexts = new ArrayList<>();
    private List<EditAttachments> editAttachmentses = new ArrayList<>();
    private List<EditFile> editFiles = new ArrayList<>();

    /**
     * Request callbacks from the handler. Completions are routed to onRequestComplete, which
     * dispatches on the request id.
     */
    private ServiceAllianceHandler mHandler = new ServiceAllianceHandler(this) {
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        // An error clears isLoading and puts the button back to state 1, so the next tap starts a
        // fresh upload instead of only showing progress.
        @Override
        public boolean onError(RestRequestBase request, int errorCode, String description) {
            hideProgress();
            mTvConfirm.updateState(1);
            isLoading = false;
            return false;
        }
    };

    //  这里要列举所有自定义字段
    private EditTextInput mEditText;
    /**
     * These fields hold only the most recently built widget of each kind; each template field
     * overwrites them.
     */
    private EditVerticalDivider mEditVerticalDivider;
    private EditGapLine mEditGapLine;
    private EditAttachments mEditAttachments;
    private EditFile mEditFile;

    /**
     * The DTO travels as a JSON string and is parsed back with GsonHelper in parseArguments.
     */
    public static void actionActivity(Context context, String serviceAllianceDTO, long type) {
        Intent intent = new Intent(context, ServiceAllianceApplyActivity.class);
        intent.putExtra(EXTRA_NAME_DATA, serviceAllianceDTO);
        intent.putExtra(EXTRA_NAME_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_alliance_apply);
        // initView must run before initListener because the listener is set on mTvConfirm.
        // parseArguments must run before loadData, which reads the template type from the parsed
        // DTO.
        initView();
        initListener();
        parseArguments();
        loadData();
    }

    private void initView() {
        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mTvConfirm = (SubmitTextView) findViewById(R.id.tv_confirm);
        mEditor = new PostEditorOfDefault(this);
    }

    private void initListener() {
        mTvConfirm.setOnClickListener(mMildClickListener);
    }

    private void parseArguments() {
        Intent intent = getIntent();
        String string = intent.getStringExtra(EXTRA_NAME_DATA);
        mServiceAllianceDTO = GsonHelper.fromJson(string, ServiceAllianceDTO.class);
        mType = intent.getLongExtra(EXTRA_NAME_TYPE, 0);
    }

    private void loadData() {
        // The template reply comes back through mHandler.onComplete into the 1000 branch of
        // onRequestComplete, which builds the form.
        mHandler.getCustomRequestTemplate(mServiceAllianceDTO.getTemplateType());
    }

    /**
     * Validation runs over text fields, then image widgets, then file widgets. The first invalid
     * widget returns before any state changes, so the button and isLoading stay as they were.
     */
    final void upload() {

        for (EditTextInput editText : editTexts) {
            if (!editText.checkValid()) {
                return;
            }
        }

        for (EditAttachments attacmentEdit : editAttachmentses) {
            if (!attacmentEdit.checkValid()) {
                return;
            }
        }
        for (EditFile fileEdit : editFiles) {
            if (!fileEdit.checkValid()) {
                return;
            }
        }


        showProgress(getString(R.string.uploading));
        mTvConfirm.updateState(2);
        isLoading = true;


        // attachTransaction returns true when at least one widget had attachments; commit is then
        // deferred to onUploadComplete. Otherwise commit runs now with an empty attachment list.
        if (attachTransaction()) {
            // commit() runs once every upload has completed
        } else {
            commit();
        }
    }

    /**
     * Builds the JSON object text by hand, one entry per non-empty text field. For example, NUMBER
     * field age with 12 and TEXT field name with Tom give {"age":12,"name":"Tom"}. When no field
     * has a value, the result is {}.
     */
    private void commit() {
        StringBuilder eachEditText = new StringBuilder("{");
        FieldDTO fieldDTO;
        for (int i = 0, size = editTexts.size(); i < size; i++) {
            EditTextInput editText = editTexts.get(i);
            if(TextUtils.isEmpty(editText.getString())){
                continue;
            }
            // The widget's tag is parsed back into a FieldDTO to recover the field name and type
            // for the key and the quoting rule.
            fieldDTO = GsonHelper.fromJson(editText.getTag(), FieldDTO.class);
            if(FieldType.NUMBER.getCode().equals(fieldDTO.getFieldType()) ||
                    FieldType.DECIMAL.getCode().equals(fieldDTO.getFieldType())){
                // NUMBER and DECIMAL values are written raw, without quotes, so they appear as
                // JSON numbers. Other values go through GsonHelper.toJson, which quotes and
                // escapes them.
                eachEditText.append("\"" + fieldDTO.getFieldName() + "\":" + editText.getString() + ",");
            }else {
                eachEditText.append("\"" + fieldDTO.getFieldName() + "\":" + GsonHelper.toJson(editText.getString()) + ",");
            }
        }
        // Each appended entry ends with a comma, so the last comma found is the trailing one. An
        // empty builder holds only { and is left as is.
        if(eachEditText.toString().contains(",")) {
            eachEditText.deleteCharAt(eachEditText.lastIndexOf(","));
        }
        eachEditText.append("}");

        mHandler.addCustomRequest(eachEditText.toString(), mServiceAllianceDTO.getTemplateType(), "community",
                mServiceAllianceDTO.getOwnerId(), mType, mServiceAllianceDTO.getCategoryId(),
                EntityHelper.getEntityContextId(), mServiceAllianceDTO.getId(), mAttachments);
    }

    /**
     * Dispatches on request id. 999 ends a submission; 1000 carries the template and builds the
     * form; any other id is ignored.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {

        switch (request.getId()) {
            // 新增
            case 999:
                // Successful submit: loading ends, the success screen opens and this screen
                // finishes.
                hideProgress();
                isLoading = false;
                ToastManager.showToastShort(this, "上传成功!");
                mTvConfirm.updateState(1);
                ServiceAllianceApplySuccessActivity.actionActivity(this);
                finish();
                break;
            // 获取自定义模版
            case 1000:

                GetCustomRequestTemplateRestResponse templateResponse = (GetCustomRequestTemplateRestResponse) response;
                RequestTemplateDTO templateDTO = templateResponse.getResponse();
                // A missing template or an empty field list leaves the form empty. The title is
                // set only when a template exists.
                if (templateDTO == null) {
                    return;
                }
                setTitle(templateDTO.getButtonTitle());

                if (!CollectionUtils.isNotEmpty(templateDTO.getDtos())) {
                    return;
                }

                List<FieldDTO> fieldDTOs = templateDTO.getDtos();

                // The loop index is passed to each text widget, so it matches the field's position
                // in the template, not the count of widgets built.
                for (int i = 0, size = fieldDTOs.size(); i < size; i++) {
                    FieldDTO fieldDTO = fieldDTOs.get(i);
                    //判断需要什么样的组件
                    String fieldContentType = fieldDTO.getFieldContentType();
                    // Fields without a content type get no widget and are never submitted.
                    if (TextUtils.isEmpty(fieldContentType)) {
                        continue;
                    }
                    switch (FieldContentType.fromCode(fieldContentType)) {
                        case TEXT:
                            String nameValue = "";
                            String namehint;
                            // A null or zero dynamicFlag uses fieldDesc as the hint with an empty
                            // value. A non-zero flag treats fieldDesc as a key (userName, mobile,
                            // organizationName) and uses the looked-up value as both prefill and
                            // hint. An unknown key leaves both empty.
                            if (fieldDTO.getDynamicFlag() == null) {
                                namehint = fieldDTO.getFieldDesc();
                            } else {
                                if (fieldDTO.getDynamicFlag() != 0) {
                                    switch (fieldDTO.getFieldDesc()) {
                                        case "userName":
                                            nameValue = UserCacheSupport.get(this).getNickName();
                                            break;
                                        case "mobile":
                                            nameValue = ServiceAddressUtils.getDefaultPhone(this);
                                            break;
                                        case "organizationName":
                                            nameValue = EntityHelper.getCurrentCommunityName();
                                            break;
                                    }
                                    namehint = nameValue;
                                } else {
                                    namehint = fieldDTO.getFieldDesc();
                                }
                            }

                            mEditText = new EditTextInput(i, GsonHelper.toJson(fieldDTO),fieldDTO.getFieldName(),
                                    fieldDTO.getFieldDisplayName(), namehint,
                                    nameValue, isRequired(fieldDTO.getRequiredFlag()));
                            mEditText.setOnEditViewRequest(this);
                            mEditor.addEditView(mEditText);
                            mContentLayout.addView(mEditText.getView(LayoutInflater.from(this), mContentLayout));
                            // Only widgets in editTexts are validated in upload and written out in
                            // commit.
                            editTexts.add(mEditText);

                            String fieldType = fieldDTO.getFieldType();
                            // A missing fieldType, or one not listed here, leaves the widget's
                            // default input type.
                            if(!TextUtils.isEmpty(fieldType)){
                                switch (FieldType.fromCode(fieldType)) {
                                    case TEXT:
                                        mEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                                        break;
                                    case PHONE:
                                        mEditText.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                                        break;
                                    case DECIMAL:
                                        mEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        break;
                                    case NUMBER:
                                        // NUMBER allows a sign; DECIMAL allows a decimal point.
                                        // Either way commit writes the value unquoted.
                                        mEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                        break;
                                }
                            }

                            mEditVerticalDivider = new EditVerticalDivider(null, true);
                            mEditor.addEditView(mEditVerticalDivider);
                            mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);
                            continue;
                        case FILE:
                            mEditVerticalDivider = new EditVerticalDivider(null, true);
                            mEditor.addEditView(mEditVerticalDivider);
                            mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);

                            // File field: its picked attachments are validated in upload and
                            // uploaded by attachTransaction's second loop.
                            mEditFile = new EditFile("category_file", true, isRequired(fieldDTO.getRequiredFlag()));
                            mEditFile.setOnEditViewRequest(this);
                            mEditor.addEditView(mEditFile);
                            mContentLayout.addView(mEditFile.getView(LayoutInflater.from(this), mContentLayout));
                            mEditFile.setTitle(fieldDTO.getFieldDisplayName());
                            mEditFile.setMetaData(fieldDTO.getFieldDisplayName());
                            editFiles.add(mEditFile);
                            continue;
                        // PARAGRAPH and RADIO fields produce no widget and no submitted value.
                        case PARAGRAPH:
                            continue;
                        case RADIO:
                            continue;
                        case IMAGE:
                            mEditGapLine = new EditGapLine(null, StaticUtils.dpToPixel(10), false, false);
                            mEditor.addEditView(mEditGapLine);
                            mEditGapLine.getView(LayoutInflater.from(this), mContentLayout);

                            // Image field with audio disabled; its picks are uploaded by
                            // attachTransaction's first loop.
                            mEditAttachments = new EditAttachments("attachments", true, isRequired(fieldDTO.getRequiredFlag()));
                            mEditAttachments.setAudioEnable(false);
                            mEditAttachments.setOnEditViewRequest(this);
                            mEditor.addEditView(mEditAttachments);
                            mContentLayout.addView(mEditAttachments.getView(LayoutInflater.from(this), mContentLayout));
                            mEditAttachments.setTitle(fieldDTO.getFieldDisplayName());
                            mEditAttachments.setMetaData(fieldDTO.getFieldDisplayName());
                            editAttachmentses.add(mEditAttachments);
                            mEditVerticalDivider = new EditVerticalDivider(null, true);
                            mEditor.addEditView(mEditVerticalDivider);
                            mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);
                            continue;
                        default:
                            continue;
                    }
                }

                break;
        }
    }

    /**
     * The isLoading check means a second tap during an upload only re-shows progress and does not
     * start another batch.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    // While an upload is running, only show the progress again
                    if (isLoading) {
                        showProgress(getString(R.string.uploading));
                        return;
                    } else {
                        upload();
                        return;
                    }
                default:
                    return;
            }
        }
    };

    /**
     * The listener is stored so the result of the started intent reaches the widget that asked for
     * it.
     */
    @Override
    public void onRequest(OnRequest.OnRequestListener onRequestListener, Intent intent,
                          int requestCode) {
        this.mOnRequestListener = onRequestListener;

        // 如果允许写sd卡，就启动相机或者相册
        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, intent)) {
            startActivityForResult(intent, requestCode);
        } else {
            if (PermissionUtils.hasPermissionForCamera(this)) {
                startActivityForResult(intent, requestCode);
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, null, null, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared after one result, so a later result for another request goes to
        // the default handling.
        if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Resets every batch field first, so a retry after a failure starts from zero, then issues one
     * compressed upload per attachment. Example: two image widgets with 0 and 2 picks and one file
     * widget with 1 pick give a count of 3, flags [false, true, true], and a return value of true.
     */
    private boolean attachTransaction() {
        List<Boolean> issUpload = new ArrayList<Boolean>();
        int idd;
        mAttachments.clear();
        mPostUri = null;
        mAttachMap.clear();
        mAttachmentCount = 0;
        for (int i = 0, size = editAttachmentses.size(); i < size; i++) {
            EditAttachments attachments = editAttachmentses.get(i);
            ArrayList<AttachmentDTO> dtos = attachments.getAttachments();
            if (CollectionUtils.isNotEmpty(dtos)) {
                mAttachmentCount = mAttachmentCount + dtos.size();
                for (AttachmentDTO attachmentDTO : dtos) {
                    // Random per-request id, used both as the UploadRequest id and as the key into
                    // mAttachMap.
                    idd = UUID.randomUUID().hashCode();
                    mAttachMap.put(idd, attachmentDTO);
                    UploadRequest uploadRequest = new UploadRequest(this, attachmentDTO.getContentUri(), this);
                    uploadRequest.setNeedCompress(true);
                    uploadRequest.setId(idd);
                    uploadRequest.call();
                }
                issUpload.add(true);
            } else {
                issUpload.add(false);
            }
        }

        for (int i = 0, size = editFiles.size(); i < size; i++) {
            EditFile files = editFiles.get(i);
            ArrayList<AttachmentDTO> dtos = files.getAttachments();
            if (CollectionUtils.isNotEmpty(dtos)) {
                mAttachmentCount = mAttachmentCount + dtos.size();
                for (AttachmentDTO attachmentDTO : dtos) {
                    idd = UUID.randomUUID().hashCode();
                    String uri = attachmentDTO.getContentUri();
                    UploadRequest uploadRequest = new UploadRequest(this, uri, this);
                    uploadRequest.setNeedCompress(true);
                    uploadRequest.setId(idd);
                    mAttachMap.put(idd, attachmentDTO);
                    uploadRequest.call();
                }
                issUpload.add(true);
            } else {
                issUpload.add(false);
            }
        }
        boolean isUpload = issUpload.contains(true);
        return isUpload;

    }


    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only ends the loading state; the count and map keep their values until
        // the next attempt resets them.
        if (null == response) {
            hideProgress();
            mTvConfirm.updateState(1);
            isLoading = false;
            return;
        }
        // Completions whose id is not in the map, such as requests from a batch cleared by
        // onUploadFailed, neither count down nor add to mAttachments.
        if (mAttachMap == null || !mAttachMap.containsKey(request.getId())) {
            return;
        }
        synchronized (this) {
            mAttachmentCount--;
        }

        RequestAttachmentsDTO requestAttachmentsDTO = new RequestAttachmentsDTO();
        // Each result records the source attachment's metadata as the target field name, its
        // content type, and the uploaded url.
        requestAttachmentsDTO.setTargetFieldName(mAttachMap.get(request.getId()).getMetadata());
        requestAttachmentsDTO.setContentType(mAttachMap.get(request.getId()).getContentType());
        requestAttachmentsDTO.setContentUri(response.getResponse().getUrl());
        mAttachments.add(requestAttachmentsDTO);
        boolean isFile = false;
        // Only IMAGE and FILE content type codes qualify to set mPostUri.
        if (mAttachMap.get(request.getId()).getContentType().equals(FieldContentType.IMAGE.getCode())) {
            isFile = true;
        } else if (mAttachMap.get(request.getId()).getContentType().equals(FieldContentType.FILE.getCode())) {
            isFile = true;
        }

        if (mPostUri == null && isFile) {
            mPostUri = response.getResponse().getUri();
            ELog.e(TAG, "mPostUri = " + mPostUri);
        }
        // The completion that brings the count to 0 submits the form. With a count of 3, it is the
        // third matched completion.
        if (mAttachmentCount == 0) {
            commit();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String description) {
        hideProgress();
        mTvConfirm.updateState(1);
        isLoading = false;
        mAttachMap.clear();
        mAttachments.clear();
        mAttachmentCount = 0;
        mPostUri = null;
        ToastManager.showToastShort(this, R.string.upload_failed);
    }


    /**
     * A null flag, FALSE, or any other code counts as not required; only TRUE makes the field
     * required.
     */
    private boolean isRequired(Byte requiredFlag){
        if(requiredFlag == null)
            return false;

        switch (TrueOrFalseFlag.fromCode(requiredFlag)){
            case FALSE:
                return false;
            case TRUE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {

        AlertDialog dlg = new AlertDialog.Builder(this).setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        dlg.show();
    }

}
