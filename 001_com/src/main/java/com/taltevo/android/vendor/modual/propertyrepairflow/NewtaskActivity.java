/*
 * Collects a community service request and submits it as a task: service type and optional
 * category, content text with photo attachments, contact, and address. onCreate reads the root
 * category id from the intent and seeds the contact from the cached user. It then sends two REST
 * requests. The category list decides whether the type row is shown, and the address list
 * pre-fills an address and keeps the raw JSON for the address picker. Picks come back through
 * onActivityResult (type, category, photos), EventAddressData (address) and onNewIntent (someone
 * else's contact). Commit validates, uploads each attachment, and sends CreateTaskCommand only
 * when the pending-upload counter reaches zero. The static ConstantPrFlow fields insteadOwnId and
 * isInstead are shared with the contact flow.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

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
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.post.PostEditorOfDefault;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.event.RefreshEvent;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.EventAddressData;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.GetUserRelatedAddressesByCommunityRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListTaskCategoriesRequest;
import com.taltevo.android.plugin.propertyrepair.rest.CreateTaskRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.category.CategoryDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.pmtask.AttachmentDescriptor;
import com.taltevo.rest.pmtask.CreateTaskCommand;
import com.taltevo.rest.pmtask.GetUserRelatedAddressByCommunityResponse;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityCommand;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityRestResponse;
import com.taltevo.rest.pmtask.ListTaskCategoriesCommand;
import com.taltevo.rest.pmtask.ListTaskCategoriesRestResponse;
import com.taltevo.rest.pmtask.PmTaskAddressType;
import com.taltevo.rest.pmtask.PmTaskOwnerType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交服务 (route "propertyrepair/create", taskCategoryId = the service's root category): service
 * type and category, content with photos, contact and service address. Started again by
 * ChooseContactsActivity with "instead_*" extras when a task is reported for someone else.
 */
public class NewtaskActivity extends BaseFragmentActivity implements OnRequest, UploadRestCallback, RestCallback {

    /**
     * Besides the launch extra, these keys name the result extras that onActivityResult reads for
     * both type and category picks.
     */
    private static final String INTENT_TASK_CATEGORY_ID = "taskCategoryId";
    public static final String INTENT_TYPE_NAME = "type_name";
    public static final String INTENT_TYPE_ID = "type_id";
    public static final String INTENT_TYPE_IS_HAVE_CHILDREN = "type_is_have_children";

    /**
     * Request codes for the chooser screens. onActivityResult forwards any other code to the
     * attachment editor, so the editor's own codes must not be 100, 200 or 300.
     */
    private final int REQUEST_CODE_TYPE = 100;
    private final int REQUEST_CODE_CATEGORY = 200;
    private final int REQUEST_CODE_ADDRESS = 300;

    /**
     * Ids of REST requests, not activity request codes; onRestComplete and onRestError switch on
     * them.
     */
    private final int REQUEST_CREATE_TASK = 1;
    private final int REQUEST_SERVICE_TYPE = 2;
    private final int REQUEST_ADDRESSES = 3;

    private LinearLayout layoutType;
    private View mServiceTypeLine;
    private LinearLayout layoutCategory;
    private TextView tvType;
    private TextView tvCategory;
    private TextView tvContact;
    private TextView tvPhone;
    private TextView tvAddress;
    private EditText mEditText;
    private EditAttachments mEditAttachments;
    private OnRequestListener onRequestListener;

    /**
     * Category ids use 0 for "not set". mChooseTypeId is sent as the task category when nonzero,
     * otherwise the root mTaskCategoryId is sent; mCategoryId is sent only when nonzero.
     */
    private long mTaskCategoryId;
    long mChooseTypeId;
    private long mCategoryId;
    private long mCommunityId;
    private String mContactMan;
    private String mContactPhone;
    private String mAddress;
    /**
     * Zero in any of these three means the field is left out of CreateTaskCommand.
     */
    private long mAddressId;
    private byte mAddressType;
    private long mOrgAddressId;
    /**
     * Whole address response serialised for the picker. It stays null until the first address load
     * returns, and the address row will not open the picker before then.
     */
    private String mAddressJson;
    private String mContent;

    /**
     * Upload batch state: mAttacmentCount counts uploads still pending. mAttachMap maps each
     * upload's request id to its source attachment, used for the content type. mAttachments
     * collects the uploaded descriptors sent with the task.
     */
    private int mAttacmentCount = 0;
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    private List<AttachmentDescriptor> mAttachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initView must run before showContact writes to the text views. The
        // cached user is read before parseInstead so that "instead" extras override it.
        // loadAddresses runs after parseInstead because it uses mCommunityId, which parseInstead
        // may replace.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtask);
        setTitle(TextUtils.isEmpty(mActionBarTitle) ? "提交服务" : mActionBarTitle);
        mTaskCategoryId = getIntent().getLongExtra(INTENT_TASK_CATEGORY_ID, 0);
        mCommunityId = EntityHelper.getCurrentCommunityId();
        UserInfo userInfo = UserCacheSupport.get(this);
        if (userInfo != null) {
            mContactMan = userInfo.getNickName();
            // Only the first phone is used; a null or empty phone list leaves it null, which later
            // blocks commit with the initiator-info toast.
            mContactPhone = userInfo.getPhones() == null || userInfo.getPhones().isEmpty() ? null : userInfo.getPhones().get(0);
        }
        initView();
        parseInstead(getIntent());
        showContact();
        loadServiceType();
        loadAddresses();
    }

    /**
     * ChooseContactsActivity starts this screen again to report for someone else: contact,
     * address and the community picked for it replace the user's own.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls see the new extras rather than the
        // original launch.
        setIntent(intent);
        parseInstead(intent);
        showContact();
    }

    private void parseInstead(Intent intent) {
        // A plain launch has no instead_name, so the cached user's contact stays and no address is
        // set here.
        if (!intent.hasExtra("instead_name")) {
            return;
        }
        mContactMan = intent.getStringExtra("instead_name");
        mContactPhone = intent.getStringExtra("instead_phone");
        mAddress = intent.getStringExtra("address");
        mAddressId = intent.getLongExtra("address_id", 0);
        mAddressType = intent.getByteExtra("address_type", (byte) 0);
        mOrgAddressId = intent.getLongExtra("org_address_id", 0);
        // The community is switched only when the contact flow left a nonzero id; the author-row
        // click stores the current mCommunityId there before opening it.
        if (ConstantPrFlow.insteadOwnId != 0) {
            mCommunityId = ConstantPrFlow.insteadOwnId;
        }
    }

    private void initView() {
        layoutType = (LinearLayout) findViewById(R.id.layout_type);
        mServiceTypeLine = findViewById(R.id.service_type_line);
        tvType = (TextView) findViewById(R.id.tv_type);
        layoutCategory = (LinearLayout) findViewById(R.id.layout_category);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        LinearLayout inputLayout = (LinearLayout) findViewById(R.id.layout_input);
        PostEditorOfDefault postEditor = new PostEditorOfDefault(this);
        // The text editor and attachment editor both register this activity as OnRequest, so their
        // activity launches go through onRequest below.
        mEditText = new EditText(1, "edit1", "请输入服务具体内容，必填");
        mEditText.setOnEditViewRequest(this);
        postEditor.addEditView(mEditText);
        mEditAttachments = new EditAttachments("attachments");
        // Attachments are limited to non-audio picks; only their content URIs and types are used
        // at upload.
        mEditAttachments.setAudioEnable(false);
        mEditAttachments.setOnEditViewRequest(this);
        postEditor.addEditView(mEditAttachments);
        inputLayout.addView(mEditText.getView(LayoutInflater.from(this), inputLayout));
        inputLayout.addView(mEditAttachments.getView(LayoutInflater.from(this), inputLayout));

        // All four rows share one MildClickListener, which dispatches on the view id.
        layoutType.setOnClickListener(mMildClickListener);
        layoutCategory.setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_author).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_address).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_type:
                    // Passes the current type id so the chooser can show it as already chosen.
                    ChooseActivity.actionActivityForResultWithChoosen(NewtaskActivity.this, mTaskCategoryId, REQUEST_CODE_TYPE,
                            ChooseActivity.TYPE_SERVICE_TYPE, mChooseTypeId);
                    break;
                case R.id.layout_category:
                    // Categories are listed under the chosen service type.
                    if (0 == mChooseTypeId) {
                        ToastManager.showToastShort(NewtaskActivity.this, "您需要先选择服务类型");
                        return;
                    }
                    ChooseActivity.actionActivityForResult(NewtaskActivity.this, mTaskCategoryId, REQUEST_CODE_CATEGORY,
                            ChooseActivity.TYPE_CATEGORY, mChooseTypeId);
                    break;
                case R.id.layout_author:
                    // Reporting for a resident of this community: the contact screen starts this
                    // screen again with the contact and address.
                    ConstantPrFlow.insteadOwnId = mCommunityId;
                    ChooseContactsActivity.actionActivity(NewtaskActivity.this, mCommunityId);
                    break;
                case R.id.layout_address:
                    // A null JSON means the address load has not returned or has failed, so it is
                    // retried instead of opening an empty picker.
                    if (mAddressJson == null) {
                        ToastManager.showToastShort(NewtaskActivity.this, "正在加载地址，请稍候");
                        loadAddresses();
                        return;
                    }
                    // onActivityResult passes REQUEST_CODE_ADDRESS straight to super; the chosen
                    // address is applied in onEventData from an EventAddressData event.
                    ChooseAddressActivity.actionActivityForResult(NewtaskActivity.this, mAddressJson, mAddressId, mAddress,
                            ChooseAddressActivity.TYPE_NORMAL, REQUEST_CODE_ADDRESS);
                    break;
            }
        }
    };

    private void showContact() {
        // Null values show as empty text rather than the string "null".
        tvContact.setText(mContactMan == null ? "" : mContactMan);
        tvPhone.setText(mContactPhone == null ? "" : mContactPhone);
        tvAddress.setText(mAddress == null ? "" : mAddress);
    }

    private void loadServiceType() {
        ListTaskCategoriesCommand cmd = new ListTaskCategoriesCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        // Zero means no root category was given, so categories are listed without a category id.
        if (mTaskCategoryId != 0) {
            cmd.setTaskCategoryId(mTaskCategoryId);
        }
        ListTaskCategoriesRequest request = new ListTaskCategoriesRequest(this, cmd);
        request.setId(REQUEST_SERVICE_TYPE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /** The user's own addresses in the community (family, company and earlier task addresses). */
    private void loadAddresses() {
        GetUserRelatedAddressesByCommunityCommand cmd = new GetUserRelatedAddressesByCommunityCommand();
        // mCommunityId may be the community picked for someone else, so the list follows the
        // current reporter.
        cmd.setOwnerType(PmTaskOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(mCommunityId);
        GetUserRelatedAddressesByCommunityRequest request = new GetUserRelatedAddressesByCommunityRequest(this, cmd);
        request.setId(REQUEST_ADDRESSES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EventAddressData data) {
        // Only events from the normal-mode picker are handled; other types are ignored.
        if (data == null || data.getType() != ChooseAddressActivity.TYPE_NORMAL) {
            return;
        }
        // Reloading happens before mAddress is set, and a reply that finds mAddress non-empty
        // skips the pre-fill, so the reload refreshes only mAddressJson and leaves this pick in
        // place.
        if (data.isRefresh()) {
            loadAddresses();
        }
        mAddress = data.getAddress();
        mAddressId = data.getAddressId() == null ? 0 : data.getAddressId();
        // Org id and type are reset first so values from an earlier pick do not carry over. For
        // example, extra "123" gives org id 123 and type 0; a new address gives id 0 and the
        // family type; a non-numeric extra leaves both 0.
        mOrgAddressId = 0;
        mAddressType = 0;
        if (data.isNewAddress()) {
            // A typed-in address has no address id yet; the task carries its text.
            mAddressId = 0;
            mAddressType = PmTaskAddressType.FAMILY.getCode();
        } else if (data.getExtra() != null && data.getExtra().matches("\\d+")) {
            mOrgAddressId = Long.parseLong(data.getExtra());
        }
        showContact();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Reloads only the list; an address already chosen is kept, because the reply skips the
        // pre-fill when mAddress is non-empty.
        loadAddresses();
    }

    /** Attachments are uploaded first; the task is created once the last one is in. */
    private void upload() {
        // The progress shown here is hidden on the create reply, on any REST error, on an upload
        // failure or on a null upload response.
        showProgress(getString(R.string.uploading));
        ArrayList<AttachmentDTO> attachmentList = mEditAttachments.getAttachments();
        if (attachmentList == null || attachmentList.isEmpty()) {
            submitTask();
            return;
        }
        // Clears the previous batch so a second commit does not send old descriptors or wait for
        // old uploads.
        mAttachments.clear();
        mAttachMap.clear();
        mAttacmentCount = attachmentList.size();
        for (AttachmentDTO attachment : attachmentList) {
            // A random int per upload lets onUploadComplete match the callback to its source
            // attachment and drop callbacks from an older batch.
            int id = UUID.randomUUID().hashCode();
            mAttachMap.put(id, attachment);
            UploadRequest request = new UploadRequest(this, attachment.getContentUri(), this);
            request.setId(id);
            request.call();
        }
    }

    /**
     * Runs either straight from upload when there are no attachments or from the callback of the
     * last completed upload.
     */
    private void submitTask() {
        CreateTaskCommand cmd = new CreateTaskCommand();
        cmd.setOwnerType(PmTaskOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(mCommunityId);
        // The chosen type wins over the root. With root 5 and chosen type 12, 12 is sent; with no
        // type chosen, 5 is sent.
        cmd.setTaskCategoryId(mChooseTypeId != 0 ? mChooseTypeId : mTaskCategoryId);
        if (0 != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }
        cmd.setContent(mContent);
        cmd.setRequestorName(mContactMan);
        cmd.setRequestorPhone(mContactPhone);
        cmd.setAttachments(mAttachments);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        if (0 != mAddressId) {
            cmd.setAddressId(mAddressId);
        }
        // The address text is always sent, even when null, while the id, type and org id are sent
        // only when nonzero.
        cmd.setAddress(mAddress);
        if (0 != mAddressType) {
            cmd.setAddressType(mAddressType);
        }
        if (0 != mOrgAddressId) {
            cmd.setAddressOrgId(mOrgAddressId);
        }
        CreateTaskRequest request = new CreateTaskRequest(this, cmd);
        request.setId(REQUEST_CREATE_TASK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null response is not handled here, and the progress stays as it is.
        if (null == response) {
            return false;
        }
        switch (request.getId()) {
            case REQUEST_CREATE_TASK:
                hideProgress();
                ToastManager.showToastShort(this, "提交成功");
                // Clears the static instead flag so later launches start from the user's own
                // contact.
                ConstantPrFlow.isInstead = false;
                setResult(RESULT_OK);
                finish();
                break;
            case REQUEST_SERVICE_TYPE:
                // A missing response or missing list leaves the type row as laid out in the XML.
                ListTaskCategoriesRestResponse categories = (ListTaskCategoriesRestResponse) response;
                if (categories.getResponse() == null || categories.getResponse().getRequests() == null) {
                    break;
                }
                List<CategoryDTO> types = categories.getResponse().getRequests();
                // A single service type is taken as chosen, and only its categories are offered.
                if (types.size() == 1) {
                    layoutType.setVisibility(View.GONE);
                    mServiceTypeLine.setVisibility(View.GONE);
                    mChooseTypeId = types.get(0).getId() == null ? 0 : types.get(0).getId();
                    List<CategoryDTO> childrens = types.get(0).getChildrens();
                    // The category row appears only when the single type has child categories.
                    layoutCategory.setVisibility(childrens == null || childrens.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    // With several types the user must pick one; commit checks this while the row
                    // is visible.
                    layoutType.setVisibility(View.VISIBLE);
                    mServiceTypeLine.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_ADDRESSES:
                // The whole response is kept as JSON for ChooseAddressActivity, even when nothing
                // is pre-filled below.
                mAddressJson = GsonHelper.toJson(response);
                GetUserRelatedAddressByCommunityResponse addresses = ((GetUserRelatedAddressesByCommunityRestResponse) response).getResponse();
                // The first company address, else the first family address, until one is picked.
                if (addresses == null || !TextUtils.isEmpty(mAddress)) {
                    break;
                }
                List<OrgAddressDTO> organizations = addresses.getOrganizationList();
                List<FamilyDTO> families = addresses.getFamilyList();
                if (organizations != null && !organizations.isEmpty()) {
                    mAddress = organizations.get(0).getAddress();
                    mAddressId = organizations.get(0).getAddressId() == null ? 0 : organizations.get(0).getAddressId();
                    // A company address also sets the org id; a family address sets only the text
                    // and address id.
                    mOrgAddressId = organizations.get(0).getOrganizationId() == null ? 0 : organizations.get(0).getOrganizationId();
                } else if (families != null && !families.isEmpty()) {
                    mAddress = families.get(0).getAddress();
                    mAddressId = families.get(0).getAddressId() == null ? 0 : families.get(0).getAddressId();
                }
                showContact();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Progress is hidden for every REST error, but only a failed create shows a toast.
        hideProgress();
        if (request.getId() == REQUEST_CREATE_TASK) {
            ToastManager.showToastShort(this, "提交失败");
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Type and category choosers return the same extra keys; the request code decides which
        // field they fill.
        if (requestCode == REQUEST_CODE_TYPE || requestCode == REQUEST_CODE_CATEGORY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String name = data.getStringExtra(INTENT_TYPE_NAME);
                long id = data.getLongExtra(INTENT_TYPE_ID, 0);
                if (requestCode == REQUEST_CODE_TYPE) {
                    // A new service type drops the category chosen under the old one.
                    mChooseTypeId = id;
                    tvType.setText(name);
                    mCategoryId = 0;
                    tvCategory.setText("");
                    layoutCategory.setVisibility(data.getBooleanExtra(INTENT_TYPE_IS_HAVE_CHILDREN, false) ? View.VISIBLE : View.GONE);
                } else {
                    mCategoryId = id;
                    tvCategory.setText(name);
                }
            }
        } else if (requestCode != REQUEST_CODE_ADDRESS && onRequestListener != null) {
            // Photo picks of the attachment editor.
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        // The listener is stored before the permission check. The intent is started only when
        // storage and capture permissions are held; otherwise storage and camera permissions are
        // requested instead.
        this.onRequestListener = listener;
        if (PermissionUtils.hasPermissionForStorage(this) && PermissionUtils.hasPermissionForCapture(this, intent)) {
            startActivityForResult(intent, requestCode);
        } else {
            PermissionUtils.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, null, null, 1);
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response hides progress but leaves the pending counter unchanged, so the task is
        // not created.
        if (null == response) {
            hideProgress();
            return;
        }
        // Ids not in the map belong to an older or failed batch and are ignored.
        if (!mAttachMap.containsKey(request.getId())) {
            return;
        }
        synchronized (this) {
            // With three photos the counter starts at 3, and the third completion brings it to 0
            // and creates the task. Descriptors are added in completion order, not pick order.
            mAttacmentCount--;
        }
        AttachmentDescriptor ad = new AttachmentDescriptor();
        ad.setContentType(mAttachMap.get(request.getId()).getContentType());
        ad.setContentUri(response.getResponse().getUri());
        mAttachments.add(ad);
        if (0 == mAttacmentCount) {
            submitTask();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorInfo) {
        hideProgress();
        // Clearing the map makes callbacks from this batch's remaining uploads fall through the id
        // check, so no task is created from a partial batch.
        mAttachMap.clear();
        mAttachments.clear();
        mAttacmentCount = 0;
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_newtask, menu);
        // Property staff also manage the community's tasks from here.
        menu.findItem(R.id.action_task_manage).setVisible(SceneHelper.isPmAdmin());
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            // Content is trimmed before the empty check. The checks run in order: type, content,
            // then contact name and phone.
            mContent = mEditText.getEditText().getText().toString().trim();
            // The type is required only while its row is visible; a hidden row means a single type
            // was already adopted.
            if (layoutType.getVisibility() == View.VISIBLE && 0 == mChooseTypeId) {
                ToastManager.showToastShort(this, "服务类型不能为空");
            } else if (Utils.isNullString(mContent)) {
                ToastManager.showToastShort(this, "服务内容不能为空");
            } else if (Utils.isNullString(mContactMan) || Utils.isNullString(mContactPhone)) {
                ToastManager.showToastShort(this, "发起人信息不能为空");
            } else {
                upload();
            }
            return true;
        } else if (item.getItemId() == R.id.action_task_manage) {
            // Opens the community chooser with no extra data and request code 0.
            ChooseActivity.actionActivity(this, ChooseActivity.TYPE_COMMUNITIES, null, 0);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Cancel stays on the form, and confirm clears the instead
        // flag and closes without a result.
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConstantPrFlow.isInstead = false;
                        finish();
                    }
                }).show();
    }
}
