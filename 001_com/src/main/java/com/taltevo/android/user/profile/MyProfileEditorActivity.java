/*
 * Shows the signed-in user's profile, loaded from UserCacheSupport, and lets the user edit it.
 * Name, profession and signature go through TextEditorActivity, sex through UserInfoSexActivity,
 * birthday through a date picker, and the avatar through a camera-or-album picker followed by an
 * upload. Every edit is first written into mUserInfo and then sent as a full SetUserInfoRequest.
 * On success the cache is updated; on error the profile is reloaded from the cache. A phone change
 * made elsewhere arrives as an event that refreshes only the phone line.
 */
package com.taltevo.android.user.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SetUserInfoCommand;
import com.taltevo.rest.user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileEditorActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, Constant, PermissionUtils.PermissionListener, DatePickerDialog.OnDateSetListener {
    /**
     * Id set on the update request and matched in onRestComplete; the avatar upload reports
     * through the upload callbacks instead.
     */
    private static final int REST_UPLOAD_AVATAR = 1;
    private static final int REST_UPDATE_USER_INFO = 2;

    /**
     * Codes passed to startActivityForResult and matched in onActivityResult; PicturePicker also
     * receives REQUEST_CODE_PORTRAIT, so its result lands in the same switch.
     */
    private static final int REQUEST_CODE_PORTRAIT = 0;
    private static final int REQUEST_CODE_NAME = 1;
    private static final int REQUEST_CODE_BIRTHDAY = 2;
    private static final int REQUEST_CODE_SEX = 3;
    public static final int REQUEST_CODE_MAIL = 4;
    private static final int REQUEST_CODE_PROFESSION = 5;
    private static final int REQUEST_CODE_STATUS_LINE = 6;

    /**
     * Item ids of the avatar bottom dialog, compared in AvatarListener.onClick.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_CANCEL = 2;

    //申请权限成功后的回调id
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 1;
    /**
     * These are matched only in onPermissionGranted, so they may share values with the REST ids,
     * which arrive through a different callback.
     */
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 2;

    public static final String TAG = MyProfileEditorActivity.class.getSimpleName();

    private CircleImageView imgPortrait;
    TextView txtName;
    TextView txtBriefDesc;
    TextView txtProfession;
    private TextView txtPhone;
    private TextView txtSex;
    private TextView txtBirthday;

    /**
     * Created on first use and reused, so its date bounds are set only once.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Working profile: edits are written into it before the server answers, and reset() fetches it
     * again from the cache when a request fails.
     */
    UserInfo mUserInfo;

    BottomDialog avatarDialog;
    /**
     * Temp file path chosen in AvatarListener and handed to PicturePicker as its output; kept in a
     * field because the permission callback and uploadAvatar read it later.
     */
    private String avatarPath;
    /**
     * Set from the upload response and cleared once the profile update succeeds.
     */
    private UploadedUri uploadedAvatarUri;

    /**
     * Starts null and is replaced only when the user info carries a non-null first region code, so
     * a missing code keeps the last one shown.
     */
    private RegionCodeDTO mRegionCode;

    /**
     * Dispatches taps on the profile rows by view id; the rows are registered in initViews and the
     * portrait image in initData.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.info_name:
                    jumpTextEditorActivity(R.string.user_info_name, R.string.info_editor_name, R.string.info_editor_name_error, txtName.getText(), REQUEST_CODE_NAME, true);
                    break;
                case R.id.info_birthday:
                    showBirthdayChooseDialog();
                    break;
                case R.id.info_profession:
                    jumpTextEditorActivity(R.string.user_info_profession, R.string.info_editor_profession, 0, txtProfession.getText(), REQUEST_CODE_PROFESSION, false);
                    break;
                case R.id.info_briefDesc:
                    jumpTextEditorActivity(R.string.user_info_signature, R.string.info_editor_signature, R.string.info_editor_error_length_140, txtBriefDesc.getText(), REQUEST_CODE_STATUS_LINE, 40, 5, false, true);
                    break;
                case R.id.info_portrait:
                    // Built on the first tap and reused; the album item is listed above the camera
                    // item.
                    if (avatarDialog == null) {
                        ArrayList<BottomDialogItem> items = new ArrayList<>();
                        items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                        items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

                        avatarDialog = new BottomDialog(MyProfileEditorActivity.this, items, new AvatarListener());
                    }
                    avatarDialog.show();
                    break;
                case R.id.portrait:
                    // Tapping the image itself opens the full-size avatar, while the info_portrait
                    // row opens the picker.
                    ImageViewerActivity.activeActivity(MyProfileEditorActivity.this, mUserInfo.getAvatarUrl());
                    break;
                case R.id.info_sex:
                    jumpSexActivity();
                    break;
                case R.id.info_phone:
                    VerifyOldPhoneForChangeActivity.actionActivity(MyProfileEditorActivity.this);
                    break;
                case R.id.info_password:
                    jumpPassword();
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event) {

        // A finishing activity skips the cache read and the view update.
        if (isFinishing()) {
            return;
        }
        // Reloads the whole profile from the cache but refreshes only the phone text.
        mUserInfo = UserCacheSupport.get(this);
        setPhone();
    }

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MyProfileEditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_profile_editor);
        // initViews must run first, because initData registers a listener on imgPortrait and
        // updateUI writes into the text views.
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.info_birthday).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_name).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_portrait).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_profession).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_sex).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_phone).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_password).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_briefDesc).setOnClickListener(mMildClickListener);
        imgPortrait = (CircleImageView) this.findViewById(R.id.portrait);
        txtName = (TextView) this.findViewById(R.id.name);
        txtPhone = (TextView) this.findViewById(R.id.phone);
        txtBirthday = (TextView) this.findViewById(R.id.birthday);
        txtSex = (TextView) this.findViewById(R.id.sex);
        txtProfession = (TextView) this.findViewById(R.id.profession);
        txtBriefDesc = (TextView) this.findViewById(R.id.briefDesc);
    }

    private void initData() {
        imgPortrait.setOnClickListener(mMildClickListener);
        reset();
    }

    private void reset() {
        mUserInfo = UserCacheSupport.get(this);
        updateUI();
    }

    private void updateUI() {
        txtName.setText(mUserInfo.getNickName());
        txtBirthday.setText(mUserInfo.getBirthday());
        txtProfession.setText(mUserInfo.getOccupation());
        txtBriefDesc.setText(mUserInfo.getStatusLine());
        RequestManager.applyPortrait(imgPortrait, R.color.bg_transparent, R.drawable.default_avatar_person, mUserInfo.getAvatarUrl());
        // A null gender leaves the sex label as the layout set it.
        if (mUserInfo.getGender() != null) {
            applySex(mUserInfo.getGender());
        }

        setPhone();
    }

    /**
     * Shows the first phone number with the region display in front, masked by
     * ProfileUtils.hidePhone. A null profile or an empty or null phone list leaves txtPhone
     * unchanged.
     */
    private void setPhone() {
        if (mUserInfo == null) {
            return;
        }

        if (mUserInfo.getPhones() == null) {
            return;
        }

        if (mUserInfo.getPhones().size() <= 0) {
            return;
        }

        // Region code is optional; the previous one is kept when missing
        if (mUserInfo.getRegionCodes() != null && mUserInfo.getRegionCodes().size() > 0
                && mUserInfo.getRegionCodes().get(0) != null) {
            // A fresh DTO carrying only the code is built each time the profile supplies one.
            mRegionCode = new RegionCodeDTO();
            mRegionCode.setCode(mUserInfo.getRegionCodes().get(0));
        }
        String phones = LoginUtils.getRegionCodeDisplay(mRegionCode) + " " + mUserInfo.getPhones().get(0);
        txtPhone.setText(ProfileUtils.hidePhone(phones));
    }

    private void applySex(byte code) {
        int resId;
        Gender gender = Gender.fromCode(code);
        // Any gender other than the three named ones falls to the secret label.
        switch (gender) {
            case SECRET:
                resId = R.string.secret;
                break;
            case MALE:
                resId = R.string.male;
                break;
            case FEMALE:
                resId = R.string.female;
                break;
            default:
                resId = R.string.secret;
                break;
        }
        txtSex.setText(resId);
    }

    final void jumpPassword() {
        ELog.d(TAG, "jumpPassword 修改密码");
        Intent intent = new Intent(this, PasswordModifyActivity.class);
        startActivity(intent);
    }

    final void jumpSexActivity() {
        Intent intent = new Intent(this, UserInfoSexActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SEX);
    }

    /**
     * This overload also passes the maximum length, the minimum line count and the single-line
     * flag; the status line uses 40, 5 and not single-line. The edited text comes back in
     * onActivityResult under requestCode.
     */
    final void jumpTextEditorActivity(int titleId, int hintResId, int errorId, CharSequence content, int requestCode, int maxLength, int minLine, boolean isSingleLine, boolean addEmojiFilter) {
        Intent intent = TextEditorActivity.buildIntent(this, requestCode, titleId, hintResId, errorId, content.toString(),
                maxLength, minLine, isSingleLine, addEmojiFilter);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Uses TextEditorActivity's own defaults for length and lines.
     */
    final void jumpTextEditorActivity(int titleId, int hintResId, int errorId, CharSequence content, int requestCode, boolean addEmojiFilter) {
        Intent intent = TextEditorActivity.buildIntent(this, requestCode, titleId, hintResId, errorId, content.toString(),
                addEmojiFilter);
        startActivityForResult(intent, requestCode);
    }

    final void showBirthdayChooseDialog() {
        if (datePickerDialog == null) {
            // The picker opens on today's date, not on the saved birthday.
            Calendar calendar = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(this, this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            // The earliest selectable date is the first of January 1911; the other calendar fields
            // keep the current time.
            Calendar min = Calendar.getInstance();
            min.set(Calendar.YEAR, 1911);
            min.set(Calendar.MONTH, Calendar.JANUARY);
            min.set(Calendar.DAY_OF_MONTH, 1);

            Calendar max = Calendar.getInstance();
            // The day is set to 1 first so that getActualMaximum is computed for December, which
            // moves the latest selectable date to the 31st of December of the year
            // TimeUtils.getYear() returns.
            max.set(TimeUtils.getYear(), Calendar.DECEMBER, 1);
            max.set(Calendar.DAY_OF_MONTH, max.getActualMaximum(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(min.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }

        // Stops a second show() when the dialog is already open.
        if (datePickerDialog.isShowing()) {
            return;
        }

        datePickerDialog.show();
    }

    private void uploadAvatar() {
        // A missing path or a file that was not written ends quietly, with no upload and no
        // progress shown.
        if (avatarPath == null) {
            return;
        }

        File file = new File(avatarPath);
        if (!file.exists()) {
            return;
        }

        // The picked image is compressed and uploaded. onUploadComplete or onUploadFailed
        // continues the flow.
        UploadRequest request = new UploadRequest(this, avatarPath, this);
        request.setNeedCompress(true);
        request.call();

        // This progress stays up until onUploadFailed runs or the following update request reports
        // DONE or FAILED.
        showProgress("");
    }

    private void updateUserInfo() {
        // Shows the edited values before the server confirms them; onRestError puts the cached
        // ones back.
        updateUI();
        // All six editable fields are sent on each update, not only the one that changed.
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        cmd.setNickName(mUserInfo.getNickName());
        cmd.setAvatarUri(mUserInfo.getAvatarUri());
        cmd.setGender(mUserInfo.getGender());
        cmd.setBirthday(mUserInfo.getBirthday());
        cmd.setStatusLine(mUserInfo.getStatusLine());
        cmd.setOccupation(mUserInfo.getOccupation());

        SetUserInfoRequest request = new SetUserInfoRequest(this, cmd);
        request.setId(REST_UPDATE_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_CANCELED, even after edits were saved.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Compares against the label, which updateUI keeps equal to mUserInfo after every edit. For
     * example, a name returned unchanged sends no request.
     */
    private boolean hasChanged(TextView textView, String other) {
        return !textView.getText().toString().equals(other);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped here, so the default branch passes only OK results to super.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Stays empty when no data came back, so hasChanged then compares the label with "".
        String result = "";
        if (data != null) {
            result = data.getExtras().getString("result");
        }
        switch (requestCode) {
            case REQUEST_CODE_PORTRAIT:
                // PicturePicker has already written the image to avatarPath, which uploadAvatar
                // reads.
                uploadAvatar();
                break;
            case REQUEST_CODE_NAME:
                if (hasChanged(txtName, result)) {
                    mUserInfo.setNickName(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_BIRTHDAY:
                if (hasChanged(txtBirthday, result)) {
                    mUserInfo.setBirthday(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_SEX:
                Byte oldGender = mUserInfo.getGender();
                // Reads the byte extra "key-sex", falling back to the SECRET code when it is
                // absent.
                byte newGender = data.getExtras().getByte("key-sex", Gender.SECRET.getCode());
                // A profile with no gender yet treats any chosen value as a change.
                if (oldGender == null || newGender != oldGender) {
                    mUserInfo.setGender(newGender);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_PROFESSION:
                if (hasChanged(txtProfession, result)) {
                    mUserInfo.setOccupation(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_STATUS_LINE:
                if (hasChanged(txtBriefDesc, result)) {
                    mUserInfo.setStatusLine(result);
                    updateUserInfo();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (mUserInfo == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Only the date part matters once DateUtils formats it; the current hour and minute fill
        // the rest.
        calendar.set(year, month, dayOfMonth, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        mUserInfo.setBirthday(DateUtils.changeDate2String1(calendar.getTime()));
        // Unlike the text fields, the birthday is sent even when the same date is picked again.
        updateUserInfo();

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Restarts the pick the user asked for before the permission prompt, reusing the
        // avatarPath chosen in AvatarListener; the image is 400 by 400 as in the direct path.
        switch (requestCode){
            case REQUEST_PERMISSION_FOR_STORAGE:
                PicturePicker.action(this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, avatarPath);
                break;
            case REQUEST_PERMISSION_FOR_CAMERA:
                PicturePicker.action(this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, avatarPath);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils returns true when it has handled the result and notified this listener;
        // otherwise the base class gets it.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the update request has an id handled here. On success the confirmed profile is
        // stored in the cache and shown again.
        switch (request.getId()) {
            case REST_UPDATE_USER_INFO:
                uploadedAvatarUri = null;
                UserCacheSupport.update(this, mUserInfo);
                updateUI();
                break;
        }
        // Returning true for every request, including unmatched ids.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Discards all unsent edits, including a newly uploaded avatar, by reloading the cached
        // profile before the toast.
        reset();
        ToastManager.showToastShort(this, R.string.info_editor_update_error);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Shows the progress for a running request and hides it on DONE or FAILED.
        switch (state) {
            case RUNNING:
                showProgress("");
                break;
            case DONE:
            case FAILED:
                hideProgress();
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null upload response still triggers an update, which then carries the old avatar
        // fields.
        uploadedAvatarUri = response.getResponse();
        if (uploadedAvatarUri != null) {
            mUserInfo.setAvatarUri(uploadedAvatarUri.getUri());
            mUserInfo.setAvatarUrl(uploadedAvatarUri.getUrl());
        }
        updateUserInfo();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String result) {
        // Only the progress is hidden; mUserInfo keeps its old avatar, so no update is sent.
        hideProgress();
    }

    /**
     * Starts a camera or album pick for the avatar, asking for the needed permission first when it
     * is missing.
     */
    class AvatarListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {
            if (item.id == BottomDialog.INDEX_CANCEL) {
                return;
            }

            // The current time in milliseconds makes each pick write to a new temp file rather
            // than overwrite the previous one.
            final File file = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
            // Stored before the permission check so onPermissionGranted can reuse the same path.
            avatarPath = file.toString();
            if (item.id == INDEX_CAMERA) {
                if (!PermissionUtils.hasPermissionForCamera(MyProfileEditorActivity.this)) {
                    PermissionUtils.requestPermissions(MyProfileEditorActivity.this, PermissionUtils.PERMISSION_CAMERA,
                            null, null, REQUEST_PERMISSION_FOR_CAMERA);
                } else {
                    PicturePicker.action(MyProfileEditorActivity.this, REQUEST_CODE_PORTRAIT,
                            PicturePicker.TYPE.TYPE_CAMERA, 400, 400, avatarPath);
                }
            } else if (item.id == INDEX_ALBUM) {
                if (!PermissionUtils.hasPermissionForStorage(MyProfileEditorActivity.this)) {
                    PermissionUtils.requestPermissions(MyProfileEditorActivity.this, PermissionUtils.PERMISSION_STORAGE,
                            null, null, REQUEST_PERMISSION_FOR_STORAGE);
                } else {
                    PicturePicker.action(MyProfileEditorActivity.this, REQUEST_CODE_PORTRAIT,
                            PicturePicker.TYPE.TYPE_ALBUM, 400, 400, avatarPath);
                }
            }
        }
    }
}
