/*
 * Lets the user compose a service task: pick a service type (and sometimes a sub-category), pick a
 * requestor, write text with optional attachments, then submit it for the community. On start it
 * loads the list of service types, and that response decides whether the type row is shown or a
 * single type is chosen automatically. Submit checks the inputs and then uploads each attachment
 * in parallel. Each upload is keyed by a random id and counted down until none are left, and only
 * then is the create-task command sent. With no attachments the command is sent at once. A
 * successful create ends the screen with RESULT_OK.
 */
package com.taltevo.android.plugin.propertyrepair;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.post.PostEditorOfDefault;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.propertyrepair.rest.CreateTaskRequest;
import com.taltevo.android.plugin.propertyrepair.rest.ListTaskCategoriesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.category.CategoryDTO;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.pmtask.AttachmentDescriptor;
import com.taltevo.rest.pmtask.CreateTaskCommand;
import com.taltevo.rest.pmtask.ListTaskCategoriesCommand;
import com.taltevo.rest.pmtask.ListTaskCategoriesRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 提交新任务
 *
 */
public class NewtaskActivity extends BaseFragmentActivity implements OnRequest, UploadRestCallback, RestCallback, PermissionUtils.PermissionListener {

    /**
     * Tag for the log line written when the first image URI is recorded.
     */
    private final String TAG = NewtaskActivity.class.getSimpleName();

    /**
     * Extras read only by parseArguments; the community id becomes the command's owner id and is
     * handed to the contact chooser.
     */
    private static final String INTENT_COMMUNITY_ID = "communityId";
    private static final String INTENT_COMMUNITY_NAME = "communityName";
    /**
     * Category extras written by actionActivity and read again in onNewIntent.
     */
    public static final String INTENT_CATEGORY_ID = "categoryId";
    public static final String INTENT_CATEGORY_NAME = "categoryName";
    /**
     * Result extras expected back from the type chooser under REQUEST_CODE_TYPE.
     */
    public static final String INTENT_TYPE_NAME = "type_name";
    public static final String INTENT_TYPE_ID = "type_id";
    public static final String INTENT_TYPE_IS_HAVE_CHILDREN = "type_is_have_children";
    /**
     * Result extras expected back from the contact chooser under REQUEST_CODE_AUTHOR.
     */
    public static final String INTENT_RESULT_APARTMENT_ID = "apartment_id";
    public static final String INTENT_RESULT_MAN = "man";
    public static final String INTENT_RESULT_PHONE = "phone";
    public static final String INTENT_RESULT_BUILDING_APT = "building_apt";

    /**
     * Activity request codes routed in onActivityResult; any other code goes to the editor's
     * pending onRequestListener.
     */
    private final int REQUEST_CODE_TYPE = 100;
    private final int REQUEST_CODE_CATEGORY = 200;
    private final int REQUEST_CODE_AUTHOR = 300;

    /**
     * REST request ids matched in onRestComplete and onRestError; upload requests use random hash
     * ids held in mAttachMap instead.
     */
    private final int REQUEST_CREATE_TASK = 1;
    private final int REQUEST_SERVICE_TYPE = 2;

    private LinearLayout layoutType;
    private LinearLayout layoutCategory;
    private RelativeLayout authorLayout;
    private LinearLayout authorMsgLayout;

    private LinearLayout inputLayout;

    /**
     * Stays 0 when the screen is opened through actionActivity, which sends no community extras.
     */
    long mCommunityId;
    String mCommunityName;
    /**
     * Set only by onNewIntent; 0 makes submitTask leave the category out of the command.
     */
    private long mCategoryId;
    /**
     * 0 means no apartment was picked, and submitTask then sends no address id.
     */
    private long mApartmentId;
    private String mCategoryName;
    private String mContactMan;
    private String mContactPhone;

    /**
     * Set by onRequest and used once for the next result that is neither a type nor an author
     * result, then cleared.
     */
    private OnRequestListener onRequestListener;

    private TextView tvType;
    private TextView tvCategory;
    private LinearLayout mLayoutDoorplate;
    private TextView tvApt;
    private TextView tvPhone;
    private TextView tvContact;
    private View mServiceTypeLine;

    /**
     * Trimmed editor text taken when commit is pressed; it is the content sent with the task.
     */
    private String mContent;

    // 上传
    private int mAttacmentCount = 0;
    /**
     * Attachment editor whose list decides in attachTransaction whether uploads run before
     * submission.
     */
    private EditAttachments mEditAttachments;
    /**
     * Maps each upload request id to its source attachment, so a completion can recover the
     * content type; completions whose id is missing here are ignored.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    /**
     * Descriptors of finished uploads, added in the order the uploads complete, not the order they
     * were chosen.
     */
    private List<AttachmentDescriptor> mAttachments = new ArrayList<>();
    /**
     * URI of the first image upload to finish; reset at the start of each batch and on upload
     * failure.
     */
    private String mPostUri = null;
    private String mInputContent;

    private EditText mEditText;
    /**
     * Chosen service type id; 0 means none, which blocks the category row and submission.
     */
    long mChooseTypeId = 0;


    /**
     * Only entry point that passes the community; the caller receives RESULT_OK after the task is
     * created.
     */
    public static void actionActivityForResult(Activity activity,
                                               long communityId, String communityName,
                                               int requestCode) {
        Intent intent = new Intent(activity, NewtaskActivity.class);
        intent.putExtra(INTENT_COMMUNITY_ID, communityId);
        intent.putExtra(INTENT_COMMUNITY_NAME, communityName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes a category and no community, and starts the screen without waiting for a result.
     */
    public static void actionActivity(Activity activity,
                                      long categoryId, String categoryName) {
        Intent intent = new Intent(activity, NewtaskActivity.class);
        intent.putExtra(INTENT_CATEGORY_ID, categoryId);
        intent.putExtra(INTENT_CATEGORY_NAME, categoryName);
        activity.startActivity(intent);
    }

    /**
     * The views must exist before loadServiceType, because its response handler changes the
     * visibility of the type and category rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtask);
        setTitle("提交服务");

        parseArguments();
        initView();

        loadServiceType();
    }


    /**
     * Updates only the category when the intent is delivered again. An intent with extras but no
     * category name still resets mCategoryId to 0 and leaves the label unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        mCategoryId = extras.getLong(INTENT_CATEGORY_ID, 0);
        mCategoryName = extras.getString(INTENT_CATEGORY_NAME);
        if(TextUtils.isEmpty(mCategoryName)){
            return;
        }
        tvCategory.setText(mCategoryName);
    }

    /**
     * Builds the editor from a text view and an attachment view with audio turned off. Both use
     * this activity as their request handler, so their picker launches pass through onRequest.
     */
    private void initView() {
        layoutType = (LinearLayout) findViewById(R.id.layout_type);
        mServiceTypeLine = findViewById(R.id.service_type_line);
        tvType = (TextView) findViewById(R.id.tv_type);

        layoutCategory = (LinearLayout) findViewById(R.id.layout_category);
        tvCategory = (TextView) findViewById(R.id.tv_category);

        authorLayout = (RelativeLayout) findViewById(R.id.layout_author);
        inputLayout = (LinearLayout) findViewById(R.id.layout_input);
        authorMsgLayout = (LinearLayout) findViewById(R.id.layout_author_msg);
        tvApt = (TextView) findViewById(R.id.tv_apt);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        mLayoutDoorplate = (LinearLayout) findViewById(R.id.layout_doorplate);

        PostEditorOfDefault postEditor = new PostEditorOfDefault(this);

        mEditText = new EditText(1, "edit1", "请输入服务具体内容，必填");
        mEditText.setOnEditViewRequest(this);
        postEditor.addEditView(mEditText);

        mEditAttachments = new EditAttachments("attachments");
        mEditAttachments.setAudioEnable(false);
        mEditAttachments.setOnEditViewRequest(this);
        postEditor.addEditView(mEditAttachments);

        inputLayout.addView(mEditText.getView(LayoutInflater.from(this), inputLayout));
        inputLayout.addView(mEditAttachments.getView(LayoutInflater.from(this), inputLayout));
        layoutType.setOnClickListener(mMildClickListener);
        layoutCategory.setOnClickListener(mMildClickListener);
        authorLayout.setOnClickListener(mMildClickListener);
    }

    /**
     * Opens the type chooser with the current type preselected, the category chooser for the
     * chosen type, or the contact chooser for this community.
     */
    private MildClickListener mMildClickListener = new MildClickListener(){
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_type:
                    ChooseActivity.actionActivityForResultWithChoosen(NewtaskActivity.this, REQUEST_CODE_TYPE, 4, mChooseTypeId);
                    break;
                case R.id.layout_category:
                    // Categories are listed under a type id, so a type must be chosen first.
                    if (0 == mChooseTypeId) {
                        ToastManager.showToastShort(NewtaskActivity.this, "您需要先选择服务类型");
                        return;
                    }
                    ChooseActivity.actionActivityForResult(NewtaskActivity.this, REQUEST_CODE_CATEGORY, 5, mChooseTypeId);
                    break;
                case R.id.layout_author:
                    ChooseContactsActivity.actionActivityForResult(NewtaskActivity.this, mCommunityName, mCommunityId, REQUEST_CODE_AUTHOR);
                    break;
            }
        }
    };


    /**
     * Leaves the community id and name at their defaults when the launch intent has no extras.
     */
    private void parseArguments() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        mCommunityId = extras.getLong(INTENT_COMMUNITY_ID, 0);
        mCommunityName = extras.getString(INTENT_COMMUNITY_NAME);
    }

    /**
     * Builds the create command. A zero category or address id is left unset rather than sent, and
     * the chosen type goes in as the task category id. The response comes back to onRestComplete
     * under REQUEST_CREATE_TASK.
     */
    private void submitTask(long categoryId, String content,
                            String requestorName, String requestorPhone, long addressId) {
        CreateTaskCommand cmd = new CreateTaskCommand();
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setOwnerId(mCommunityId);
        if (0 != categoryId) {
            cmd.setCategoryId(categoryId);
        }
        cmd.setContent(content);
        cmd.setRequestorName(requestorName);
        cmd.setRequestorPhone(requestorPhone);
        cmd.setAttachments(mAttachments);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        if (0 != addressId) {
            cmd.setAddressId(addressId);
        }
        cmd.setTaskCategoryId(mChooseTypeId);
        CreateTaskRequest request = new CreateTaskRequest(this, cmd);
        request.setId(REQUEST_CREATE_TASK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * Re-checks that the trimmed text is not blank and shows the progress dialog. The dialog is
     * hidden later by the REST callbacks or by an upload failure.
     */
    private void upload() {
        mInputContent = mEditText.getEditText().getText().toString().trim();
        if (Utils.isNullString(mInputContent)) {
            ToastManager.showToastShort(NewtaskActivity.this, "输入内容不能为空");
            return;
        }

        showProgress(getString(R.string.uploading));


        // True means uploads were started and the last one to complete submits the task; false
        // means nothing needs uploading, so the task is sent now.
        if (attachTransaction()) {
            // uri upload
        } else {
            //send normal post
            submitTask(mCategoryId, mContent, mContactMan, mContactPhone, mApartmentId);
        }
    }

    /**
     * Resets all batch state and sets the countdown to the full attachment count before starting
     * any request, so an early completion cannot reach zero too soon. For example, with 3
     * attachments the count starts at 3 and the third completion brings it to 0 and submits.
     */
    private boolean attachTransaction() {
        boolean hasAttachemnts = false;
        ArrayList<AttachmentDTO> attachmentList = mEditAttachments.getAttachments();
        if (null == attachmentList || attachmentList.size() == 0)
            return hasAttachemnts;

        hasAttachemnts = true;
        mAttachments.clear();
        mPostUri = null;
        mAttacmentCount = attachmentList.size();
        mAttachMap.clear();
        for (AttachmentDTO attachment : attachmentList) {
            // A random UUID hash gives each upload a request id, which is also its key in
            // mAttachMap.
            int id = UUID.randomUUID().hashCode();
            mAttachMap.put(id, attachment);
            UploadRequest request = new UploadRequest(this, attachment.getContentUri(), this);
            request.setId(id);
            request.call();
        }
        return hasAttachemnts;
    }

    /**
     * Asks for the task categories of this build's namespace under REQUEST_SERVICE_TYPE, with a
     * loading dialog shown.
     */
    private void loadServiceType() {
        showProgress("正在加载...");
        ListTaskCategoriesCommand cmd = new ListTaskCategoriesCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        ListTaskCategoriesRequest request = new ListTaskCategoriesRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_SERVICE_TYPE);

        executeRequest(request.call());
    }

    /**
     * Returns false only for a null request or response. Any other id, including unknown ones, is
     * treated as handled.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (null == request || null == response)
            return false;

        switch (request.getId()) {
            case REQUEST_CREATE_TASK:
                // A created task closes the screen with RESULT_OK for callers that started it for
                // a result.
                hideProgress();
                setResult(RESULT_OK);
                finish();
                break;
            case REQUEST_SERVICE_TYPE:
                hideProgress();
                // With no payload the rows keep their layout visibility and no type is chosen.
                if(((ListTaskCategoriesRestResponse) response).getResponse() == null
                        || ((ListTaskCategoriesRestResponse) response).getResponse().getRequests() == null) {
                    break;
                }
                List<CategoryDTO> tempList = ((ListTaskCategoriesRestResponse) response).getResponse().getRequests();
                if (tempList == null) {

                } else  if (tempList.size() == 1) {
                    List<CategoryDTO> childrens = tempList.get(0).getChildrens();
                    if (childrens == null || childrens.size() == 0) {
                        layoutCategory.setVisibility(View.GONE);
                    } else {
                        layoutCategory.setVisibility(View.VISIBLE);
                    }
                    layoutType.setVisibility(View.GONE);
                    mServiceTypeLine.setVisibility(View.GONE);
                    mChooseTypeId = tempList.get(0).getId();
                } else {
                    layoutType.setVisibility(View.VISIBLE);
                    mServiceTypeLine.setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    /**
     * Always hides progress, and only a failed create shows a toast. A failed type load is silent
     * and leaves mChooseTypeId at 0 unless the user picks a type.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgress();
        switch (request.getId()) {
            case REQUEST_CREATE_TASK:
                ToastManager.showToastShort(this, "提交失败");
                break;
            case REQUEST_SERVICE_TYPE:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * A type result stores the id and label and shows the category row only when the chosen type
     * has children.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TYPE) {
            if (resultCode == RESULT_OK) {
                String categoryName = data.getStringExtra(INTENT_TYPE_NAME);
                mChooseTypeId = data.getLongExtra(INTENT_TYPE_ID, 0);
                boolean isHaveChildren = data.getBooleanExtra(INTENT_TYPE_IS_HAVE_CHILDREN, false);
                tvType.setText(categoryName);
                if (isHaveChildren) {
                    layoutCategory.setVisibility(View.VISIBLE);
                } else {
                    layoutCategory.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == REQUEST_CODE_AUTHOR) {
            // An author result stores the apartment, name and phone, and reveals the requestor
            // block.
            if (resultCode == RESULT_OK) {
                String apatmentNumber = data.getStringExtra(INTENT_RESULT_BUILDING_APT);
                mApartmentId = data.getLongExtra(INTENT_RESULT_APARTMENT_ID, 0);
                mContactMan = data.getStringExtra(INTENT_RESULT_MAN);
                mContactPhone = data.getStringExtra(INTENT_RESULT_PHONE);

                authorMsgLayout.setVisibility(View.VISIBLE);
                // The door-plate row appears only when the apartment number is non-empty and the
                // apartment id is non-zero.
                if(TextUtils.isEmpty(apatmentNumber)){
                    //门牌号为空
                    mLayoutDoorplate.setVisibility(View.GONE);
                }else{
                    //有门牌ID，门牌号不为空
                    if(mApartmentId != 0){
                        mLayoutDoorplate.setVisibility(View.VISIBLE);
                        tvApt.setText(apatmentNumber);
                    }else{
                        //无门牌ID，门牌号不为空
                        mLayoutDoorplate.setVisibility(View.GONE);
                    }
                }
                // Null name or phone is shown as empty text rather than passed to setText.
                tvPhone.setText(mContactPhone == null ? "" : mContactPhone);
                tvContact.setText(mContactMan == null ? "" : mContactMan);
            }
        } else {
            // Forwards the result to the editor view that asked for it, then clears the listener
            // so later results are not sent to it; the return skips the super call.
            if (onRequestListener != null) {
                onRequestListener.onActivityResult(requestCode, resultCode, data);
                onRequestListener = null;
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog. Cancel keeps the screen
     * open, and confirm finishes it without setting a result.
     */
    @Override
    public void onBackPressed() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        dialog.show();
    }

    /**
     * The listener is stored before launching so the result can be routed back. The intent starts
     * only if storage and capture permissions are held; otherwise storage and camera permissions
     * are requested with code 1.
     */
    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requescode) {
        this.onRequestListener = listener;
        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, intent)) {
            startActivityForResult(intent, requescode);
        } else {
            PermissionUtils.requestPermissions(NewtaskActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, null, null,
                    1);
        }
    }

    @Override
    public void onPermissionGranted(int code) {
    }

    @Override
    public void onPermissionDenied(int code) {

    }

    /**
     * A null response hides progress and returns without counting down, so this batch does not
     * reach submission.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (null == response) {
            hideProgress();
            return;
        }

        if (null != mAttachMap && mAttachMap.containsKey(request.getId())) {
            // The countdown is decremented while holding this activity's lock.
            synchronized (this) {
                mAttacmentCount--;
            }
            AttachmentDescriptor ad = new AttachmentDescriptor();
            ad.setContentType(mAttachMap.get(request.getId()).getContentType());
            ad.setContentUri(response.getResponse().getUri());
            mAttachments.add(ad);
            // Only the first image to finish sets mPostUri; later images and other content types
            // leave it as it is.
            if (null == mPostUri &&
                    mAttachMap.get(request.getId()).getContentType().equals(PostContentType.IMAGE.getCode())) {
                mPostUri = response.getResponse().getUri();
                ELog.e(TAG, "mPostUri = " + mPostUri);
            }

            // The completion that brings the count to zero submits the task with all collected
            // descriptors.
            if (0 == mAttacmentCount) {
                submitTask(mCategoryId, mContent, mContactMan, mContactPhone, mApartmentId);
            }
        }
    }

    /**
     * Clears the whole batch, so completions still in flight miss the containsKey check and are
     * ignored; the user must commit again.
     */
    @Override
    public void onUploadFailed(UploadRequest request, String errorInfo) {
        hideProgress();
        mAttachMap.clear();
        mAttachments.clear();
        mAttacmentCount = 0;
        mPostUri = null;
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks the type, then the content, then the requestor name and phone. The first failure
     * shows a toast and returns false; when all pass, it starts the upload and returns true.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            mContent = mEditText.getEditText().getText().toString().trim();
            if (0 == mChooseTypeId) {
                ToastManager.showToastShort(this, "服务类型不能为空");
            }else if (Utils.isNullString(mContent)) {
                ToastManager.showToastShort(this, "服务内容不能为空");
            } else if (Utils.isNullString(mContactMan) || Utils.isNullString(mContactPhone)) {
                ToastManager.showToastShort(this, "发起人信息不能为空");
            } else {
                upload();
                return true;
            }
            return false;
        }
        return super.onOptionsItemMildSelected(item);
    }


}
