/*
 * Lets the user edit a club's avatar, category, description and join policy, and dissolve the
 * club, quit it or open member transfer. The club arrives as JSON in the launching intent's "data"
 * extra, is parsed into mGroupDTO and copied into the views, and later edits read those views
 * back. Each edit comes back either from a picker or editor activity through onActivityResult or
 * straight from the switch, and ends in update, which sends an UpdateGroupCommand with request id
 * 108. An avatar change runs permission check, picture picker, local preview, upload and then
 * update with the uploaded URI. REST callbacks are told apart by request id (108 update, 109
 * dissolve, 110 quit), and a successful dissolve or quit posts RefreshMyClubEvent(true) and closes
 * the screen.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.group.fragment.ClubEditorFragment;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.category.CategoryChoosenFragment;
import com.taltevo.android.rest.group.DeleteByIdRequest;
import com.taltevo.android.rest.group.QuitAndTransferPrivilegeRequest;
import com.taltevo.android.rest.group.UpdateRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.DeleteGroupByIdCommand;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;
import com.taltevo.rest.group.UpdateGroupCommand;
import com.taltevo.rest.visibility.VisibilityScope;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback for REST requests, uploads, permission results and the join-policy switch,
 * so each of those flows reports back to this instance.
 */
public class ClubSettingActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, Constant, PermissionUtils.PermissionListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = ClubSettingActivity.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_PORTRAIT = 1;
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_CATEGORY = 3;
    private static final int REQUEST_DESC = 4;

    /**
     * Used as BottomDialogItem ids and compared in AvatarListener; the album item is added to the
     * dialog first even though its id is 1.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    /**
     * Permission request codes, routed back through PermissionUtils to onPermissionGranted and
     * kept apart from the activity request codes above.
     */
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 1;
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 2;

    /**
     * mAvatarPath is the local temp file chosen in AvatarListener before the picker opens;
     * applyPortrait and uploadAvatar read that file. mAvatarUri is the server-side avatar, seeded
     * from the group, replaced after a successful upload and sent with every update.
     */
    private String mAvatarPath;
    private String mAvatarUri;
    /**
     * Built on the first avatar tap and reused after that.
     */
    BottomDialog mAvatarDialog;

    private NetworkImageView mImgAvatar;
    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvCategory;
    /**
     * Source of the group id, tag, description and member count for every request; mCategoryId
     * starts from it and is replaced by the category picker result.
     */
    GroupDTO mGroupDTO;
    Long mCategoryId;
    private String mCategoryName;
    private SwitchCompat mSwitchNeedVerify;
    private SubmitButton mBtnQuit;
    private SubmitButton mBtnDissolution;

    /**
     * Dispatches all clickable rows and buttons by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_avatar:
                    if (null == mAvatarDialog) {
                        ArrayList<BottomDialogItem> items = new ArrayList<>();
                        items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                        items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                        mAvatarDialog = new BottomDialog(ClubSettingActivity.this, items, new AvatarListener());
                    }
                    mAvatarDialog.show();
                    break;
                case R.id.layout_category:
                    // The current category id goes to the chooser, and the choice comes back under
                    // REQUEST_CATEGORY.
                    Intent intent = CategoryChoosenFragment.buildIntent(ClubSettingActivity.this, CategoryChoosenFragment.ACTION_TYPE_GROUPS, 0L, mCategoryId, false);
                    startActivityForResult(intent, REQUEST_CATEGORY);
                    break;
                case R.id.layout_desc:
                    // A null or empty description is passed to the editor as "".
                    String desc = TextUtils.isEmpty(mGroupDTO.getDescription()) ? "" : mGroupDTO.getDescription();
                    intent = ClubEditorFragment.buildIntent(ClubSettingActivity.this, 2, "简介", desc);
                    startActivityForResult(intent, REQUEST_DESC);
                    break;
                case R.id.transfer_authority_container:
                    // With a member count of exactly 1, only an info dialog with an empty OK
                    // handler appears, and the member screen is not opened.
                    if (null != mGroupDTO && mGroupDTO.getMemberCount() == 1L) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ClubSettingActivity.this);
                        AlertDialog dialog = builder.setMessage("暂无成员可转让")
                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                        dialog.show();
                        return;
                    }
                    MemberActivity.actionActivity(ClubSettingActivity.this, mGroupDTO.getId(), mGroupDTO.getMemberRole(), true);
                    break;
                case R.id.btn_quit:
                    // Quitting needs confirmation; the negative button has no listener and only
                    // closes the dialog, and the positive one sends the quit request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ClubSettingActivity.this);
                    AlertDialog dialog =builder.setTitle("确定退出")
                            .setMessage("退出后创建者身份将被转移")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    quitAndTransferPrivilege(mGroupDTO.getId());
                                }
                            }).create();
                    dialog.show();
                    break;
                case R.id.btn_dissolution:
                    // Dissolving needs the same confirmation; the positive button calls
                    // deleteById.
                    builder = new AlertDialog.Builder(ClubSettingActivity.this);
                    dialog = builder.setTitle("确定退出")
                            .setMessage("解散后此操作不可撤销")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteById(mGroupDTO.getId());
                                }
                            }).create();
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * The data string must be GroupDTO JSON, because loadData parses it with Gson and reads its
     * fields at once.
     */
    public static void actionActivity(Context context, String data) {
        Intent intent = new Intent(context, ClubSettingActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_setting);

        // initView must run first because loadData writes into the views. initListener runs last,
        // so the setChecked call in loadData does not reach onCheckedChanged and opening the
        // screen sends no update.
        initView();
        loadData();
        initListener();
    }

    private void initView() {
        mImgAvatar = (NetworkImageView) findViewById(R.id.img_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCategory = (TextView) findViewById(R.id.tv_category);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mSwitchNeedVerify = (SwitchCompat) findViewById(R.id.switch_compat);
        mBtnQuit = (SubmitButton) findViewById(R.id.btn_quit);
        mBtnDissolution = (SubmitButton) findViewById(R.id.btn_dissolution);
    }

    private void initListener() {
        findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_category).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_desc).setOnClickListener(mMildClickListener);
        findViewById(R.id.transfer_authority_container).setOnClickListener(mMildClickListener);
        mBtnQuit.setOnClickListener(mMildClickListener);
        mBtnDissolution.setOnClickListener(mMildClickListener);
        mSwitchNeedVerify.setOnCheckedChangeListener(this);
    }

    /**
     * Besides filling the views, seeds mCategoryId and mAvatarUri. update reads those two from
     * fields rather than from views.
     */
    private void loadData() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        mGroupDTO = GsonHelper.fromJson(data, GroupDTO.class);
        RequestManager.applyPortrait(mImgAvatar, mGroupDTO.getAvatarUrl());
        mTvName.setText(mGroupDTO.getName());
        mTvCategory.setText(mGroupDTO.getCategoryName());
        mTvDesc.setText(mGroupDTO.getDescription());
        mCategoryId = mGroupDTO.getCategoryId();
        mAvatarUri = mGroupDTO.getAvatar();
        mSwitchNeedVerify.setChecked(ClubHelper.isNeedVerify(mGroupDTO));
    }

    /**
     * Runs on the main thread; only delete events close the screen, while update events (isDelete
     * false) are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyClubEvent event) {
        if (!event.isDelete)
            return;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before the switch, so even unknown request codes only
        // reach super when the result is OK.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // checkedAvatar only toasts when no path was chosen; applyPortrait previews and
            // uploads, and the update for the avatar is sent later from onUploadComplete.
            case REQUEST_PORTRAIT:
                checkedAvatar();
                applyPortrait();
                break;
            case REQUEST_NAME:
                // The edited text comes back in the "result" extra, which handleTextChange writes
                // before the name is checked.
                Bundle bundle = data.getExtras();
                handleTextChange(mTvName, bundle.getString("result"));
                checkedName();
                // Every update sends the fields as the screen shows them, so an edit keeps the
                // earlier ones.
                update(mGroupDTO.getId(), mTvName.getText().toString(), mTvDesc.getText().toString(), mAvatarUri, VisibilityScope.ALL.getCode(), EntityHelper.getCurrentCommunityId(), mCategoryId, mGroupDTO.getTag(), mSwitchNeedVerify.isChecked() ? GroupJoinPolicy.NEED_APPROVE.getCode() : GroupJoinPolicy.FREE.getCode());
                break;
            case REQUEST_CATEGORY:
                // Bundle.getLong returns 0 when "key_category_id" is absent, so mCategoryId
                // becomes 0 in that case.
                bundle = data.getExtras();
                mCategoryId = bundle.getLong("key_category_id");
                mCategoryName = bundle.getString("key_category_name");
                handleTextChange(mTvCategory, mCategoryName);
                checkedCategory();
                update(mGroupDTO.getId(), mTvName.getText().toString(), mTvDesc.getText().toString(), mAvatarUri, VisibilityScope.ALL.getCode(), EntityHelper.getCurrentCommunityId(), mCategoryId, mGroupDTO.getTag(), mSwitchNeedVerify.isChecked() ? GroupJoinPolicy.NEED_APPROVE.getCode() : GroupJoinPolicy.FREE.getCode());
                break;
            case REQUEST_DESC:
                bundle = data.getExtras();
                // The edited description also comes back in the "result" extra.
                handleTextChange(mTvDesc, bundle.getString("result"));
                checkedDesc();
                update(mGroupDTO.getId(), mTvName.getText().toString(), mTvDesc.getText().toString(), mAvatarUri, VisibilityScope.ALL.getCode(), EntityHelper.getCurrentCommunityId(), mCategoryId, mGroupDTO.getTag(), mSwitchNeedVerify.isChecked() ? GroupJoinPolicy.NEED_APPROVE.getCode() : GroupJoinPolicy.FREE.getCode());
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Returns false and shows a toast when no local avatar path has been chosen.
     */
    private boolean checkedAvatar() {
        // 设置头像
        if (Utils.isNullString(mAvatarPath)) {
            ToastManager.showToastShort(this, R.string.toast_set_group_avatar);
            return false;
        }
        return true;
    }

    /**
     * The checks below flag an empty view with TextView.setError; handleTextChange clears that
     * error on the next real change.
     */
    private boolean checkedName() {
        // 设置名称
        if (Utils.isNullString(mTvName.getText().toString())) {
            mTvName.setError("请设置名称");
            return false;
        }
        return true;
    }

    private boolean checkedCategory() {
        // 设置分类
        if (Utils.isNullString(mTvCategory.getText().toString())) {
            mTvCategory.setError("请选择分类");
            return false;
        }
        return true;
    }

    private boolean checkedDesc() {
        // 设置简介
        if (Utils.isNullString(mTvDesc.getText().toString())) {
            mTvDesc.setError("请输入简介");
            return false;
        }
        return true;
    }

    /**
     * Does nothing when the new text equals the shown text, so an unchanged edit keeps any error
     * mark. Otherwise it clears the error first and then sets the text, for example "Chess" to
     * "Chess Club".
     */
    private void handleTextChange(TextView v, String text) {
        if (v.getText().toString().equals(text)) {
            return;
        }

        v.setError(null);
        v.setText(text);
    }

    /**
     * Returns silently with no path or no file on disk. Otherwise it shows progress and starts a
     * compressed upload. The progress dialog is hidden by onUploadFailed, or after
     * onUploadComplete, when the update's DONE state reaches the default branch of
     * onRestStateChanged.
     */
    private void uploadAvatar() {

        if (null == mAvatarPath) {
            return;
        }

        File file = new File(mAvatarPath);
        if (!file.exists()) {
            return;
        }

        showProgress();
        UploadRequest request = new UploadRequest(this, mAvatarPath, this);
        request.setNeedCompress(true);
        request.call();
    }

    /**
     * Decodes a thumbnail sized to the avatar_height_84 dimension for an immediate preview, then
     * starts the upload.
     */
    private void applyPortrait() {
        File file = new File(mAvatarPath);
        // 本地文件不存在，返回
        if (!file.exists()) {
            return;
        }

        int targetPx = getResources().getDimensionPixelOffset(R.dimen.avatar_height_84);
        Bitmap bitmap = ImageUtils.decodeThumbnail(mAvatarPath, targetPx);
        RequestManager.applyPortrait(mImgAvatar, mAvatarPath);
        mImgAvatar.setImageBitmap(bitmap);

        uploadAvatar();
    }

    /**
     * Request id 109 is what routes this request's callbacks to the dissolve branches and the
     * dissolution button.
     */
    final void deleteById(Long groupId) {
        DeleteGroupByIdCommand command = new DeleteGroupByIdCommand();
        command.setGroupId(groupId);
        DeleteByIdRequest request = new DeleteByIdRequest(this, command);
        request.setId(109);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Request id 110 routes this request's callbacks to the quit branches and the quit button.
     */
    final void quitAndTransferPrivilege(Long groupId) {
        QuitAndTransferPrivilegeCommand command = new QuitAndTransferPrivilegeCommand();
        command.setGroupId(groupId);
        QuitAndTransferPrivilegeRequest request = new QuitAndTransferPrivilegeRequest(this, command);
        request.setId(110);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 108:
                ToastManager.showToastShort(this, "更新成功");
                EventBus.getDefault().post(new RefreshMyClubEvent(false));
                break;
            case 109:
                ToastManager.showToastShort(this, "解散成功");
                EventBus.getDefault().post(new RefreshMyClubEvent(true));
                finish();
                break;
            case 110:
                ToastManager.showToastShort(this, "退出成功");
                EventBus.getDefault().post(new RefreshMyClubEvent(true));
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case 109:
                mBtnDissolution.updateState(1);
                break;
            case 110:
                mBtnQuit.updateState(1);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Dissolve (109) and quit (110) show progress on their own SubmitButton: state 2 while
        // executing, back to 1 on DONE or FAILED. Every other request, including update (108),
        // uses the shared progress dialog instead.
        switch (state) {
            case READY:
                break;
            case RUNNING:
                switch (request.getId()) {
                    case 109:
                        mBtnDissolution.updateState(2);
                        break;
                    case 110:
                        mBtnQuit.updateState(2);
                        break;
                    default:
                        showProgress();
                        break;
                }
                break;
            case DONE:
            case FAILED:
                switch (request.getId()) {
                    case 109:
                        mBtnDissolution.updateState(1);
                        break;
                    case 110:
                        mBtnQuit.updateState(1);
                        break;
                    default:
                        hideProgress();
                        break;
                }

                break;
        }
    }

    /**
     * A null upload token keeps the previous mAvatarUri, and the update is still sent with the
     * other current values.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        UploadedUri token = response.getResponse();
        if (token != null) {
            mAvatarUri = token.getUri();
        }
        update(mGroupDTO.getId(), mTvName.getText().toString(), mTvDesc.getText().toString(), mAvatarUri, VisibilityScope.ALL.getCode(), EntityHelper.getCurrentCommunityId(), mCategoryId, mGroupDTO.getTag(), mSwitchNeedVerify.isChecked() ? GroupJoinPolicy.NEED_APPROVE.getCode() : GroupJoinPolicy.FREE.getCode());
    }

    @Override
    public void onUploadFailed(UploadRequest request, String response) {
        hideProgress();
        ToastManager.showToastShort(this, R.string.file_upload_failed);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case REQUEST_PERMISSION_FOR_STORAGE:
                PicturePicker.action(this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, mAvatarPath);
                break;
            case REQUEST_PERMISSION_FOR_CAMERA:
                PicturePicker.action(this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, mAvatarPath);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils returns true when it handled the code, calling onPermissionGranted or
        // onPermissionDenied on this listener; other codes fall through to super.
        boolean handle = PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this);
        if(handle){
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each pick other than cancel creates a new temp path named portrait_tmp_ plus the current
     * milliseconds plus .jpg, so picks do not share a file. The path is stored before the
     * permission check so the grant callback can reuse it.
     */
    class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            if (item.id == BottomDialog.INDEX_CANCEL) {
                return;
            }

            File file = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
            mAvatarPath = file.toString();

            if (item.id == INDEX_CAMERA) {
                if (!PermissionUtils.hasPermissionForCamera(ClubSettingActivity.this)) {
                    PermissionUtils.requestPermissions(ClubSettingActivity.this, PermissionUtils.PERMISSION_CAMERA, null, null, REQUEST_PERMISSION_FOR_CAMERA);
                    return;
                } else {
                    PicturePicker.action(ClubSettingActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, mAvatarPath);
                }
            } else if (item.id == INDEX_ALBUM) {
                if (!PermissionUtils.hasPermissionForStorage(ClubSettingActivity.this)) {
                    PermissionUtils.requestPermissions(ClubSettingActivity.this, PermissionUtils.PERMISSION_STORAGE, null, null, REQUEST_PERMISSION_FOR_STORAGE);
                    return;
                } else {
                    PicturePicker.action(ClubSettingActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, mAvatarPath);
                }
            }
        }
    }

    /**
     * Every field is set on each call, so callers pass the current values of the fields they don't
     * change. Request id 108 sends progress to the shared dialog and success to the update branch.
     */
    private void update(Long groupId, String name, String description, String avatarUri,
                        Byte visibilityScope, Long visibilityScopeId, Long categoryId, String tag, Integer joinPolicy) {
        UpdateGroupCommand command = new UpdateGroupCommand();
        command.setGroupId(groupId);
        command.setName(name);
        command.setDescription(description);
        command.setAvatar(avatarUri);
        command.setVisibilityScope(visibilityScope);
        command.setVisibilityScopeId(visibilityScopeId);
        command.setCategoryId(categoryId);
        command.setTag(tag);
        command.setJoinPolicy(joinPolicy);
        UpdateRequest request = new UpdateRequest(this, command);
        request.setId(108);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // Checked maps to NEED_APPROVE and unchecked to FREE.
        int joinPolicy;
        if (b) {
            joinPolicy = GroupJoinPolicy.NEED_APPROVE.getCode();
        } else {
            joinPolicy = GroupJoinPolicy.FREE.getCode();
        }
        // Every update resends the whole group as the screen shows it, with the new join policy.
        // Visibility is always ALL, scoped to the current community.
        update(mGroupDTO.getId(), mTvName.getText().toString(), mTvDesc.getText().toString(), mAvatarUri, VisibilityScope.ALL.getCode(), EntityHelper.getCurrentCommunityId(), mCategoryId, mGroupDTO.getTag(), joinPolicy);
    }
}
