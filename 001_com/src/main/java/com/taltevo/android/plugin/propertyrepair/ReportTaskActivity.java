/*
 * Lets the user report a task as done, with required text and optional attachments, and then posts
 * a complete-task command to the server. Callers open it through the two static launchers, which
 * pass the task id, owner id and owner type as extras that onCreate reads before it builds the
 * editor views. The report button runs upload, which either submits at once or first uploads every
 * attachment. Each upload callback adds a descriptor to a shared list and counts down, and the
 * last one triggers the submit. A successful submit returns RESULT_OK and closes the screen.
 */
package com.taltevo.android.plugin.propertyrepair;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.post.PostEditorOfDefault;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.propertyrepair.rest.CompleteTaskRequest;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.pmtask.AttachmentDescriptor;
import com.taltevo.rest.pmtask.CompleteTaskCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Serves as request handler for the editor views (to start pickers), as permission listener and as
 * callback for every attachment upload it starts, so all these flows meet in the fields below.
 */
public class ReportTaskActivity extends BaseFragmentActivity implements OnRequest, PermissionUtils.PermissionListener, UploadRestCallback {

    /**
     * Editor view waiting for the result of a picker started through onRequest; it is held for one
     * result only.
     */
    private OnRequestListener onRequestListener;

    private final String TAG = ReportTaskActivity.class.getSimpleName();

    /**
     * Trimmed text captured in upload and reused when the last attachment finishes, because the
     * submit then happens from an upload callback.
     */
    private String mInputContent;
    /**
     * Uploads still outstanding in the current batch; it is set to the batch size and counted
     * down, and reaching zero fires the submit.
     */
    private int mAttacmentCount = 0;
    /**
     * Maps each upload request id to the attachment it sends, so a completion can find its content
     * type and be matched to the current batch.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    /**
     * Descriptors with server URIs, filled as uploads finish and sent with the command; it stays
     * empty when no attachments were added.
     */
    private List<AttachmentDescriptor> mAttachments = new ArrayList<>();
    /**
     * URI of the first image upload to finish in a batch; it is reset with each new batch or
     * failure.
     */
    private String mPostUri = null;

    private static final String INTENT_TASK_ID = "task_id";
    private static final String INTENT_OWNER_ID = "owner_id";
    private static final String INTENT_OWNER_TYPE = "owner_type";

    private long mTaskId;
    private long mOwnerId;
    private String mOwnerType;

    private LinearLayout mContentLayout;
    private EditText mEditText;
    private EditAttachments mEditAttachments;
    private SubmitButton mReportBtn;

    /**
     * Starts the screen without a result. The context must be an Activity, because it is cast to
     * one to set the transition animation.
     */
    public static void actionActivity(Context context, long taskId, long ownerId, String ownerType) {
        Intent intent = new Intent(context, ReportTaskActivity.class);
        intent.putExtra(INTENT_TASK_ID, taskId);
        intent.putExtra(INTENT_OWNER_ID, ownerId);
        intent.putExtra(INTENT_OWNER_TYPE, ownerType);

        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Puts the same extras as actionActivity, but the caller receives RESULT_OK in
     * onActivityResult after a successful report.
     */
    public static void actionActivityForResult(Activity activity, long taskId, long ownerId, String ownerType, int requestCode) {
        Intent intent = new Intent(activity, ReportTaskActivity.class);
        intent.putExtra(INTENT_TASK_ID, taskId);
        intent.putExtra(INTENT_OWNER_ID, ownerId);
        intent.putExtra(INTENT_OWNER_TYPE, ownerType);

        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_task);
        setTitle("上报");

        // Extras are read before initView, so the task and owner fields are set before any submit
        // is possible.
        parseArguments();
        initView();
    }

    private void initView() {
        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mReportBtn = (SubmitButton) findViewById(R.id.btn_report);
        // Both the text view and the attachment view, with audio turned off, route their picker
        // requests back to this activity through onRequest.
        PostEditorOfDefault postEditor = new PostEditorOfDefault(this);
        mEditText = new EditText(1, "edit1", "请输入服务具体内容，必填");
        mEditText.setOnEditViewRequest(this);
        postEditor.addEditView(mEditText);
        mEditAttachments = new EditAttachments("attachments");
        mEditAttachments.setAudioEnable(false);
        mEditAttachments.setOnEditViewRequest(this);
        postEditor.addEditView(mEditAttachments);

        // The views are inflated into the content layout in the same order they were added to the
        // editor.
        mContentLayout.addView(mEditText.getView(LayoutInflater.from(this), mContentLayout));
        mContentLayout.addView(mEditAttachments.getView(LayoutInflater.from(this), mContentLayout));

        mReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });


        ValidatorUtil.lengthFilter(TaltevoApp.getContext(), mEditText.getEditText(), 100, "最多输入50字");
        // Strip line breaks so the content stays on a single line
        mEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing a newline with setText fires this watcher again, but the new text has
                // none, so the second pass changes nothing. Example: typing a break into ab|cd
                // leaves abcd with the cursor at its end, index 4.
                String content = s.toString();
                if (content.contains("\n")) {
                    content = content.replaceAll("\n", "");
                    mEditText.getEditText().setText(content);
                    mEditText.getEditText().setSelection(content.length());
                }
            }
        });
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave the ids at 0 and the owner type null; a null bundle leaves the
            // same default values.
            mTaskId = bundle.getLong(INTENT_TASK_ID, 0L);
            mOwnerId = bundle.getLong(INTENT_OWNER_ID, 0L);
            mOwnerType = bundle.getString(INTENT_OWNER_TYPE);
        }
    }

    /**
     * 上传
     */
    final void upload() {
        // Empty or blank text stops here with a toast, before any upload starts.
        mInputContent = mEditText.getEditText().getText().toString().trim();
        if (Utils.isNullString(mInputContent)) {
            ToastManager.showToastShort(this, "输入内容不能为空");
            return;
        }
        // Puts the button in state 2, the same state the submit request sets while RUNNING, before
        // either path starts.
        mReportBtn.updateState(2);
        // With attachments, the submit is deferred to onUploadComplete; without them, it is sent
        // right away.
        if (attachTransaction()) {
            return;
        }
        requestCompleteTask(mInputContent);
    }

    private void requestCompleteTask(String mInputContent) {
        if (mInputContent == null)
            return;

        CompleteTaskCommand cmd = new CompleteTaskCommand();
        cmd.setOwnerType(mOwnerType);
        // The organization comes from the current entity context, not from the extras.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setOwnerId(mOwnerId);
        cmd.setId(mTaskId);
        cmd.setContent(mInputContent);
        // Holds whatever descriptors the finished uploads added, or an empty list when there were
        // no attachments.
        cmd.setAttachments(mAttachments);

        CompleteTaskRequest request = new CompleteTaskRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Reports success back to a caller that used actionActivityForResult and then
                // closes the screen.
                mReportBtn.updateState(1);
                ToastManager.showToastShort(ReportTaskActivity.this, "上传成功!");
                setResult(RESULT_OK, null);
                finish();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                mReportBtn.updateState(1);
                ToastManager.showToastShort(ReportTaskActivity.this, "上传失败!");
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Mirrors the request state on the button: state 2 while running, and state 1 once
                // done or quit.
                switch (state) {
                    case RUNNING:
                        mReportBtn.updateState(2);
                        break;

                    case DONE:
                    case QUIT:
                        mReportBtn.updateState(1);
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    /**
     * Returns false when there is nothing to upload, so the caller submits directly; otherwise it
     * starts one upload per attachment and returns true.
     */
    private boolean attachTransaction() {
        ArrayList<AttachmentDTO> attachmentList = mEditAttachments.getAttachments();
        if(attachmentList == null || attachmentList.size() == 0) {
            return false;
        }

        // Batch state is reset first, so leftovers from an earlier failed or finished attempt are
        // not sent again.
        mAttachments.clear();
        mPostUri = null;
        // Example: three attachments set the count to 3; completions take it to 2, 1 and 0, and
        // the last one submits.
        mAttacmentCount = attachmentList.size();
        mAttachMap.clear();
        for (AttachmentDTO attachment : attachmentList) {
            // A random id tags each request, so completions can be matched to this batch's map
            // entries.
            int id = UUID.randomUUID().hashCode();
            mAttachMap.put(id, attachment);
            UploadRequest uploadRequest = new UploadRequest(this, attachment.getContentUri(), this);
            uploadRequest.setId(id);
            uploadRequest.call();
        }
        return true;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pending picker request takes the result and is then cleared, so a later result is not
        // sent to the same editor view.
        if(onRequestListener != null){
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; confirming finishes without setting a result, and cancelling
        // keeps the screen.
        new AlertDialog.Builder(this).setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        }).create().show();
    }


    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        // The listener is kept before the permission check, so it is set even when the picker is
        // not started.
        this.onRequestListener = onRequestListener;
        // The album needs storage; a photo needs the camera as well. Otherwise storage and camera
        // permissions are requested, with request code 1.
        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, intent)) {
            startActivityForResult(intent, requestCode);
        } else {
            // The picker intent is not started on this path, and the grant and deny callbacks
            // below take no action.
            PermissionUtils.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, null, null, 1);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A missing response restores the button without counting down, so this batch does not
        // reach the submit.
        if (response == null) {
            mReportBtn.updateState(1);
            return;
        }

        if (mAttachMap == null) {
            return;
        }

        // Ids not in the map belong to no current batch, for example after onUploadFailed cleared
        // it, and are ignored.
        if (!mAttachMap.containsKey(request.getId())) {
            return;
        }

        synchronized (this) {
            // Only the decrement is done under the activity's lock.
            mAttacmentCount--;
        }
        // The descriptor keeps the local attachment's content type and takes the URI returned by
        // the server.
        AttachmentDescriptor attachment = new AttachmentDescriptor();
        attachment.setContentType(mAttachMap.get(request.getId()).getContentType());
        attachment.setContentUri(response.getResponse().getUri());
        mAttachments.add(attachment);

        // Only the first image to finish sets the URI; later images and other content types leave
        // it unchanged.
        if (mPostUri == null && mAttachMap.get(request.getId()).getContentType().equals(PostContentType.IMAGE.getCode())) {
            this.mPostUri = response.getResponse().getUri();
            ELog.e(TAG, "mPostUri = " + this.mPostUri);
        }

        // All attachments uploaded, submit the task
        if (mAttacmentCount == 0) {
            requestCompleteTask(mInputContent);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorReason) {
        // Any failure drops the whole batch: the map, descriptors and count are reset, and no
        // submit follows. Uploads that finish later find no map entry and are ignored.
        hideProgress();
        mAttachMap.clear();
        mAttachments.clear();
        mAttacmentCount = 0;
        mPostUri = null;
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
        mReportBtn.updateState(1);
    }
}
