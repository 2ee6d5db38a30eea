/*
 * Runs a form screen for creating a public club: the avatar comes from a picture picker, the name
 * and description come from editor screens, and the category comes from a chooser screen, all
 * returned through onActivityResult. The avatar path moves through three states:
 * mPendingAvatarPath is set before picking, mAvatarPath is set once the picked file exists, and
 * mAvatarUri is set after upload. On submit, checked() validates the fields, then the avatar is
 * uploaded, and only onUploadComplete sends the create command. A successful create shows a dialog
 * whose confirm button closes the screen and posts a refresh event.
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
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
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
import com.taltevo.android.rest.group.CreateRequest;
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
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.GroupPostFlag;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.visibility.VisibilityScope;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One object serves as the upload callback, the REST callback for the create request and the
 * permission listener, so each result lands in a method here.
 */
public class CreateClubActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, Constant, PermissionUtils.PermissionListener {
    private static final String TAG = CreateClubActivity.class.getSimpleName();
    /**
     * Permission request codes come back through onPermissionGranted, not onActivityResult, so
     * sharing the value 1 with REQUEST_PORTRAIT does not clash.
     */
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 1;
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 2;


    /**
     * At submit, the create command and checked() read these views' text directly, so what is
     * shown on screen is what gets sent.
     */
    TextView mTvName, mTvDesc;
    private TextView mTvCategory;
    private NetworkImageView mImgAvatar;
    private SwitchCompat mSwitchNeedVerify;
    /**
     * mAvatarPath is set only by applyPortrait after the picked file exists, and mAvatarUri only
     * by a successful upload response.
     */
    private String mAvatarPath, mAvatarUri, mCategoryName;
    private SubmitButton mBtnDone;
    /**
     * Boxed and null until a category result arrives; it is passed to the chooser as the current
     * selection and then into the command.
     */
    Long mCategoryId;

    /**
     * Request codes for screens started with startActivityForResult and dispatched in
     * onActivityResult.
     */
    private static final int REQUEST_PORTRAIT = 1;
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_CATEGORY = 3;
    private static final int REQUEST_DESC = 4;

    /**
     * Item ids for the avatar dialog; dispatch compares item.id, not list position.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    private BottomDialog mAvatarDialog;
    /**
     * Target file for the picker, stored before any permission prompt so the deferred pick in
     * onPermissionGranted writes to the same path.
     */
    private String mPendingAvatarPath;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, CreateClubActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_create);
        // The title is the create word joined to whatever ClubHelper returns as the club title.
        setTitle("创建" + ClubHelper.getClubTitle(this));

        // initView must run first because initListener attaches to mBtnDone, which initView looks
        // up.
        initView();
        initListener();
    }

    private void initView() {
        mImgAvatar = (NetworkImageView) findViewById(R.id.img_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCategory = (TextView) findViewById(R.id.tv_category);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mSwitchNeedVerify = (SwitchCompat) findViewById(R.id.switch_compat);
        mBtnDone = (SubmitButton) findViewById(R.id.btn_done);
    }

    private void initListener() {
        findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_name).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_category).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_desc).setOnClickListener(mMildClickListener);
        mBtnDone.setOnClickListener(mMildClickListener);
    }

    /**
     * One listener serves all clickable rows and the done button, and it branches on the clicked
     * view's id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_avatar: {
                    showBottomDialog();
                    break;
                }
                case R.id.layout_name: {
                    // The current name is passed in so the editor opens prefilled; a null text is
                    // sent as an empty string.
                    startActivityForResult(ClubEditorFragment.buildIntent(CreateClubActivity.this, 1,
                            "名称", mTvName.getText() == null ? "" : mTvName.getText().toString()), REQUEST_NAME);
                    break;
                }
                case R.id.layout_category: {
                    // The current mCategoryId, which may be null, lets the chooser show the
                    // existing selection.
                    startActivityForResult(CategoryChoosenFragment.buildIntent(CreateClubActivity.this, CategoryChoosenFragment.ACTION_TYPE_GROUPS, 0L, mCategoryId, false), REQUEST_CATEGORY);
                    break;
                }
                case R.id.layout_desc: {
                    startActivityForResult(ClubEditorFragment.buildIntent(CreateClubActivity.this, 2,
                            "编辑简介", mTvDesc.getText() == null ? "" : mTvDesc.getText().toString()), REQUEST_DESC);
                    break;
                }
                case R.id.btn_done: {
                    // Creation is not started here; it waits until the upload finishes and
                    // onUploadComplete runs.
                    if (checked()) {
                        uploadAvatar();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so earlier values and any chosen avatar stay as
        // they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PORTRAIT:
                applyPortrait();
                break;
            case REQUEST_NAME:
                handleTextChange(mTvName, data.getExtras().getString("result"));
                break;
            case REQUEST_CATEGORY:
                // If the key is missing, Bundle.getLong returns 0, and that 0 is then stored as
                // the category id.
                mCategoryId = data.getExtras().getLong("key_category_id");
                mCategoryName = data.getExtras().getString("key_category_name");
                handleTextChange(mTvCategory, mCategoryName);
                break;
            case REQUEST_DESC:
                handleTextChange(mTvDesc, data.getExtras().getString("result"));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    final void showBottomDialog() {
        // The dialog is built once on first tap and reused on later taps.
        if (mAvatarDialog == null) {
            ArrayList<BottomDialogItem> data = new ArrayList<>();
            data.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
            data.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

            mAvatarDialog = new BottomDialog(this, data, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    // Each tap makes a fresh timestamped temp file name, so a new pick never
                    // reuses the file from an earlier one.
                    File file = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
                    mPendingAvatarPath = file.toString();

                    mPendingAvatarPath = file.toString();
                    if (item.id == INDEX_CAMERA) {
                        // When permission is missing, the picker launch is deferred to
                        // onPermissionGranted, which uses the same request code mapping.
                        if (!PermissionUtils.hasPermissionForCamera(CreateClubActivity.this)) {
                            PermissionUtils.requestPermissions(CreateClubActivity.this, PermissionUtils.PERMISSION_CAMERA, null, null, REQUEST_PERMISSION_FOR_CAMERA);
                        } else {
                            PicturePicker.action(CreateClubActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, mPendingAvatarPath);
                        }
                    } else if (item.id == INDEX_ALBUM) {
                        if (!PermissionUtils.hasPermissionForStorage(CreateClubActivity.this)) {
                            PermissionUtils.requestPermissions(CreateClubActivity.this, PermissionUtils.PERMISSION_STORAGE, null, null, REQUEST_PERMISSION_FOR_STORAGE);
                        } else {
                            PicturePicker.action(CreateClubActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, mPendingAvatarPath);
                        }
                    }
                }
            });

        }
        mAvatarDialog.show();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case REQUEST_PERMISSION_FOR_STORAGE:
                PicturePicker.action(CreateClubActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, mPendingAvatarPath);
                break;
            case REQUEST_PERMISSION_FOR_CAMERA:
                PicturePicker.action(CreateClubActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, mPendingAvatarPath);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils is given the first chance to handle the result; only results it does not
        // claim go to the superclass.
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Fields are checked in a fixed order and only the first problem is reported. For example,
     * with an avatar set and an empty name, only the name error shows and the category is not
     * checked. Returns true only when all four are present.
     */
    final boolean checked() {
        if (Utils.isNullString(mAvatarPath)) {
            ToastManager.showToastShort(this, R.string.toast_set_group_avatar);
        } else if (Utils.isNullString(mTvName.getText().toString())) {
            mTvName.setError("请设置名称");
        } else if (Utils.isNullString(mTvCategory.getText().toString())) {
            mTvCategory.setError("请选择分类");
        } else if (Utils.isNullString(mTvDesc.getText().toString())) {
            mTvDesc.setError("请输入简介");
        } else {
            return true;
        }
        return false;
    }

    private void handleTextChange(TextView textView, String text) {
        // Text that is unchanged is left alone, and any error on it stays. New text clears the
        // error that checked() set.
        if (!textView.getText().toString().equals(text)) {
            textView.setError(null);
            textView.setText(text);
        }
    }

    final void uploadAvatar() {
        // mAvatarPath takes only a file the picker wrote. If that file is gone by now, this method
        // does nothing: no request is made, no message is shown and the button state is unchanged.
        if (mAvatarPath != null) {
            File file = new File(mAvatarPath);
            if (file.exists()) {
                // The button is shown busy (state 2) before the upload starts; onUploadFailed or
                // the create callbacks put it back to state 1.
                mBtnDone.updateState(2);
                // 上传头像
                UploadRequest request = new UploadRequest(this, mAvatarPath, this);
                // Compression is enabled on the upload request before it is sent.
                request.setNeedCompress(true);
                request.call();
                return;
            }
        }
    }

    /**
     * Builds the create command from the current form state plus fixed settings; mAvatarUri holds
     * whatever the last successful upload returned.
     */
    private void createPublicNC() {
        // 公开小组
        CreateGroupCommand cmd = new CreateGroupCommand();
        cmd.setName(mTvName.getText().toString());
        cmd.setAvatar(mAvatarUri);
        cmd.setCategoryId(mCategoryId);
        cmd.setDescription(mTvDesc.getText().toString());
        // Privacy, visibility scope and post flag are fixed; only the join policy depends on user
        // input.
        cmd.setPrivateFlag(GroupPrivacy.PUBLIC.getCode());
        cmd.setTag("");
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        // The visibility scope id and the visible region id both use the current community id.
        cmd.setVisibilityScopeId(EntityHelper.getCurrentCommunityId());
        cmd.setPostFlag(GroupPostFlag.ALL.getCode());
        cmd.setVisibleRegionType(VisibleRegionType.COMMUNITY.getCode());
        cmd.setVisibleRegionId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        // When the verify switch is on, the join policy is NEED_APPROVE; otherwise it is FREE.
        cmd.setJoinPolicy(mSwitchNeedVerify.isChecked() ? GroupJoinPolicy.NEED_APPROVE.getCode() : GroupJoinPolicy.FREE.getCode());
        CreateRequest request = new CreateRequest(this, cmd);
        request.setRestCallback(this);
        // The result comes back through onRestComplete, onRestError and onRestStateChanged on this
        // activity.
        executeRequest(request.call());
    }

    private void applyPortrait() {
        // Returns with nothing changed when no path was prepared or the picker wrote no file, so
        // the earlier avatar, if any, is kept.
        if (TextUtils.isEmpty(mPendingAvatarPath)) {
            return;
        }

        File file = new File(mPendingAvatarPath);
        if (!file.exists()) {
            return;
        }
        // The pending path becomes the accepted avatar only here, after the file is confirmed on
        // disk.
        mAvatarPath = mPendingAvatarPath;

        // The thumbnail is decoded to the avatar dimension, and the bitmap is set after
        // RequestManager.applyPortrait, so the local decode is applied last.
        Bitmap bitmap = ImageUtils.decodeThumbnail(mAvatarPath, getResources()
                .getDimensionPixelOffset(R.dimen.avatar_height_84));
        RequestManager.applyPortrait(mImgAvatar, mAvatarPath);
        mImgAvatar.setImageBitmap(bitmap);

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Puts the button back to state 1 so the user can submit again after an error.
        mBtnDone.updateState(1);
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The button is reset before the response checks, so it comes back even when the response
        // is null or of another type.
        mBtnDone.updateState(1);

        if (response == null) {
            return true;
        }
        // Only a create response leads to the result dialog; any other response is accepted
        // without further action.
        if (!(response instanceof CreateRestResponse)) {
            return true;
        }
        CreateRestResponse restResponse = (CreateRestResponse) response;
        GroupDTO dto = restResponse.getResponse();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(ClubHelper.isNeedVerify(dto) ? "申请成功，已通知管理员尽快处理" : "创建成功")
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen closes and the refresh event is posted only when the user
                        // confirms the dialog.
                        finish();
                        EventBus.getDefault().post(new RefreshMyClubEvent(false));
                    }
                })
                .create();
        // Outside touches do not dismiss the dialog, but the back key can still cancel it without
        // running the confirm action.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Ready and failed requests re-enable the button (state 1), and running requests show it
        // busy (state 2).
        switch (state) {
            case READY:
                mBtnDone.updateState(1);
                break;
            case RUNNING:
                mBtnDone.updateState(2);
                break;
            case FAILED:
            case QUIT:
                mBtnDone.updateState(1);
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // When the response has no URI, mAvatarUri keeps its previous value, which is null on the
        // first try, and creation still goes ahead.
        UploadedUri uri = response.getResponse();
        if (uri != null) {
            mAvatarUri = uri.getUri();
        }
        createPublicNC();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorDescription) {
        // A failed upload resets the button and shows a toast, and no create request is sent.
        mBtnDone.updateState(1);
        ToastManager.showToastShort(this, R.string.file_upload_failed);
    }
}
