/*
 * Lets the user report a task as done with a required text of up to 100 characters and optional
 * attachments. The launch helpers put the task id, owner id and owner type into the intent, and
 * onCreate reads them before building the editor views. On submit, the code uploads each
 * attachment first. The upload callbacks then fill the shared map, counter and descriptor list,
 * and the completion command is sent once the counter reaches zero. Without attachments, the
 * command is sent at once. Success sets RESULT_OK and closes the screen.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.Manifest;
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
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.CompleteTaskRequest;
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

public class ReportTaskActivity extends BaseFragmentActivity implements OnRequest, PermissionUtils.PermissionListener, UploadRestCallback {

    private final String TAG = ReportTaskActivity.class.getSimpleName();

    /**
     * These extra keys are written by both launch helpers and read by parseArguments, so the two
     * sides must use the same keys.
     */
    private static final String INTENT_TASK_ID = "task_id";
    private static final String INTENT_OWNER_ID = "owner_id";
    private static final String INTENT_OWNER_TYPE = "owner_type";

    private LinearLayout mContentLayout;
    private EditText mEditText;
    private EditAttachments mEditAttachments;
    private OnRequestListener onRequestListener;
    private SubmitButton mReportBtn;

    /**
     * Counts the uploads still pending in the current batch. attachTransaction sets it,
     * onUploadComplete lowers it, and reaching zero triggers the completion request.
     */
    private int mAttacmentCount = 0;
    /**
     * Maps the random id given to each UploadRequest to its source attachment, so a callback can
     * recover the content type and callbacks from other batches can be ignored.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    /**
     * Descriptors sent with the command, filled in the order uploads finish rather than the order
     * the user picked them.
     */
    private List<AttachmentDescriptor> mAttachments = new ArrayList<>();
    /**
     * Holds the server URI of the first image finished in this batch; here it is only logged.
     */
    private String mPostUri = null;

    /**
     * Keeps the trimmed text from upload() so the deferred request after the last upload sends the
     * same text.
     */
    private String mInputContent;
    private long mTaskId;
    private long mOwnerId;
    private String mOwnerType;

    /**
     * The context must be an Activity, because it is cast to one to apply the open transition
     * after starting the screen.
     */
    public static void actionActivity(Context context, long taskId, long ownerId, String ownerType) {
        Intent intent = new Intent(context, ReportTaskActivity.class);
        intent.putExtra(INTENT_TASK_ID, taskId);
        intent.putExtra(INTENT_OWNER_ID, ownerId);
        intent.putExtra(INTENT_OWNER_TYPE, ownerType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * The caller receives RESULT_OK with the given requestCode only after a successful submit;
     * backing out finishes without setting a result.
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

        parseArguments();

        initView();
    }

    private void initView() {
        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mReportBtn = (SubmitButton) findViewById(R.id.btn_report);
        // Both views are registered with the editor, but their views are added to the content
        // layout by hand below.
        final PostEditorOfDefault peod = new PostEditorOfDefault(this);
        mEditText = new EditText(1, "edit1", "请输入服务具体内容，必填");
        // Lets the edit views ask this activity to open other screens through onRequest.
        mEditText.setOnEditViewRequest(this);
        peod.addEditView(mEditText);
        mEditAttachments = new EditAttachments("attachments");
        mEditAttachments.setAudioEnable(false);
        mEditAttachments.setOnEditViewRequest(this);
        peod.addEditView(mEditAttachments);
        mContentLayout.addView(mEditText.getView(LayoutInflater.from(ReportTaskActivity.this), mContentLayout));
        mContentLayout.addView(mEditAttachments.getView(LayoutInflater.from(ReportTaskActivity.this), mContentLayout));

        mReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });

        // 限制输入长度，并去除输入中的换行
        ValidatorUtil.lengthFilter(TaltevoApp.getContext(), mEditText.getEditText(), 100, "最多输入100字");
        // Removes pasted or typed line breaks; for example, "a\nb" becomes "ab" with the cursor at
        // 2. The setText call fires this watcher again, but the second pass finds no newline and
        // stops.
        mEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (content.contains("\n")) {
                    content = content.replaceAll("\n", "");
                    mEditText.getEditText().setText(content);
                    mEditText.getEditText().setSelection(content.length());
                }
            }
        });
    }

    /**
     * If the extras or keys are missing, both ids stay 0 and the owner type stays null.
     */
    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTaskId = bundle.getLong(INTENT_TASK_ID, 0);
            mOwnerId = bundle.getLong(INTENT_OWNER_ID, 0);
            mOwnerType = bundle.getString(INTENT_OWNER_TYPE);
        }
    }

    /**
     * Text that is empty after trimming only shows a toast. Otherwise the button switches to state
     * 2, and when attachTransaction returns true the request is deferred to onUploadComplete
     * instead of sent here.
     */
    final void upload() {
        mInputContent = mEditText.getEditText().getText().toString().trim();
        if (!Utils.isNullString(mInputContent)) {
            mReportBtn.updateState(2);
            if (!attachTransaction()) {
                requestCompleteTask(mInputContent);
            }
        } else {
            ToastManager.showToastShort(ReportTaskActivity.this, "输入内容不能为空");
        }
    }

    /**
     * Null content sends nothing. The command carries the descriptors collected by the upload
     * callbacks, which is an empty list when no upload has run.
     */
    private void requestCompleteTask(String content) {
        if (content != null) {
            CompleteTaskCommand cmd = new CompleteTaskCommand();
            cmd.setOwnerType(mOwnerType);
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
            cmd.setOwnerId(mOwnerId);
            cmd.setId(mTaskId);
            cmd.setContent(content);
            cmd.setAttachments(mAttachments);
            CompleteTaskRequest request = new CompleteTaskRequest(this, cmd);
            request.setRestCallback(new RestCallback() {
                @Override
                public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                    // On success, the button is restored, RESULT_OK is set for a caller that used
                    // actionActivityForResult, and the screen closes.
                    mReportBtn.updateState(1);
                    ToastManager.showToastShort(ReportTaskActivity.this, "上传成功!");
                    setResult(RESULT_OK, null);
                    finish();
                    return true;
                }

                @Override
                public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                    // On error the screen stays open, so the user can tap again; that tap
                    // re-uploads any attachments.
                    mReportBtn.updateState(1);
                    ToastManager.showToastShort(ReportTaskActivity.this, "上传失败!");
                    return false;
                }

                @Override
                public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                    // Keeps the button state in step with the request: 2 while running, 1 once
                    // done or failed.
                    switch (state) {
                        case RUNNING:
                            mReportBtn.updateState(2);
                            break;
                        case DONE:
                        case FAILED:
                            mReportBtn.updateState(1);
                            break;
                        default:
                            break;
                    }
                }
            });
            executeRequest(request.call());
        }
    }

    /**
     * Clears the state left by any earlier attempt before starting, so old descriptors and counts
     * do not mix into this batch. The counter is set to the full size before any upload starts, so
     * an early callback cannot bring it to zero too soon. Returns true only when uploads were
     * started.
     */
    private boolean attachTransaction() {
        ArrayList<AttachmentDTO> attachments = mEditAttachments.getAttachments();
        if (attachments != null && attachments.size() != 0) {
            mAttachments.clear();
            mPostUri = null;
            mAttacmentCount = attachments.size();
            mAttachMap.clear();
            for (AttachmentDTO attachmentDTO : attachments) {
                // A random key per upload, carried on the request as its id, so onUploadComplete
                // can find this attachment.
                int mapKey = UUID.randomUUID().hashCode();
                mAttachMap.put(mapKey, attachmentDTO);
                UploadRequest uploadRequest = new UploadRequest(this, attachmentDTO.getContentUri(), this);
                uploadRequest.setId(mapKey);
                uploadRequest.call();
            }

            return true;
        }

        return false;
    }

    /**
     * A pending edit view gets this result once and is then cleared; otherwise the default
     * handling runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onRequestListener != null) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back asks for confirmation; Cancel keeps editing, and Confirm finishes without setting a
     * result.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReportTaskActivity.this).setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit);
        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent data, int requestCode) {
        // Stored before launching so onActivityResult can hand the result back to this view.
        this.onRequestListener = onRequestListener;
        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, data)) {
            startActivityForResult(data, requestCode);
        } else {
            // When permissions are missing, only the request is made, with code 1, and the screen
            // is not launched; because the grant callbacks below do nothing, the user has to
            // repeat the action after granting.
            PermissionUtils.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            }, null, null, 1);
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
        // 上传失败
        if (response == null) {
            // A null response only restores the button; the counter is not lowered, so this call
            // does not trigger the completion request.
            mReportBtn.updateState(1);
            return;
        }

        // 只处理本次提交的附件
        if (mAttachMap == null || !mAttachMap.containsKey(request.getId())) {
            return;
        }

        // The decrement is guarded by a lock on the activity.
        synchronized (this) {
            mAttacmentCount--;
        }

        // The content type comes from the attachment the user picked, while the URI comes from the
        // server response.
        AttachmentDescriptor attachment = new AttachmentDescriptor();
        attachment.setContentType(mAttachMap.get(request.getId()).getContentType());
        attachment.setContentUri(response.getResponse().getUri());
        mAttachments.add(attachment);

        // Only the first finished upload whose type is the image code is recorded; later ones
        // leave it unchanged.
        if (mPostUri != null) {
            //do nothing
        } else if (mAttachMap.get(request.getId()).getContentType().equals(
                PostContentType.IMAGE.getCode())) {
            mPostUri = response.getResponse().getUri();
            ELog.e(TAG, "mPostUri = " + mPostUri);
        }

        // 全部附件上传完成后提交
        if (mAttacmentCount == 0) {
            // For example, with three attachments the counter goes 3, 2, 1, 0, and the third
            // completion sends the command with three descriptors.
            requestCompleteTask(mInputContent);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        // Failure clears the whole batch, so later callbacks from the same batch fail the map
        // check and are ignored; the next submit uploads every attachment again.
        hideProgress();
        mAttachMap.clear();
        mAttachments.clear();
        mAttacmentCount = 0;
        mPostUri = null;
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
        mReportBtn.updateState(1);
    }
}
