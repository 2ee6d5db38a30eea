/*
 * Collects a new public group's avatar, name, category, keywords and description, then uploads the
 * avatar and creates the group on the server. Each row opens another screen for a result, and
 * onActivityResult writes the returned value into its TextView, or draws the picked file for the
 * avatar. The done button runs checked(), then uploadAvatar(). onUploadComplete stores the
 * uploaded URI in avatarUri and calls createPublicNC(), whose response caches the group and asks
 * whether to open its forum. avatarPath is set before any picker starts, so the picker, the
 * permission callback, the check and the upload all read the same file.
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.category.CategoryChoosenFragment;
import com.taltevo.android.rest.group.CreateRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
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
import com.taltevo.rest.group.GroupPostFlag;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.visibility.VisibilityScope;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.io.File;
import java.util.ArrayList;

public class CreatePublicGroupFragment extends BaseFragment implements RestCallback, UploadRestCallback, Constant, PermissionUtils.PermissionListener {
    /**
     * Request id set on the create call so onRestComplete can recognise its response; any other id
     * falls to the default branch and is reported as not handled.
     */
    private static final int NET_JOB_CREATE_PUBLIC_NC = 2;
    private CircleImageView imgAvatar;
    private TextView tvCategory;
    TextView tvName, tvKeywords, tvDesc;
    private SwitchCompat cbPostOnlyAdmin;
    private Button btnDone;

    /**
     * Path of a timestamped temp file, assigned when the user picks album or camera and before the
     * picker starts; the picker writes the chosen picture there, and every later step reads this
     * path.
     */
    private String avatarPath;

    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_CANCEL = 2;
    BottomDialog avatarDialog;

    private static final int REQUEST_PORTRAIT = 1;
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_CATEGORY = 3;
    private static final int REQUEST_KEY_WORDS = 4;
    private static final int REQUEST_DESC = 5;

    /**
     * Server URI of the uploaded avatar, filled by onUploadComplete and sent as the group avatar;
     * stays null if the upload response carries no URI.
     */
    private String avatarUri;
    private String mCategoryName;
    /**
     * Boxed so it stays null until a category result returns; it is also handed to the category
     * picker as the current choice.
     */
    Long mCategoryId;

    /**
     * Starts the generic FragmentLaunch host, which receives this fragment's class name under the
     * fragmentName extra.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", CreatePublicGroupFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_uc_create, container, false);
        getActivity().setTitle(R.string.title_create_public_uc);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View contentView) {
        imgAvatar = (CircleImageView) contentView.findViewById(R.id.img_avatar);
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        tvCategory = (TextView) contentView.findViewById(R.id.tv_category);
        tvKeywords = (TextView) contentView.findViewById(R.id.tv_keywords);
        tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        cbPostOnlyAdmin = (SwitchCompat) contentView.findViewById(R.id.checkbox_post_only_admin);
        btnDone = (Button) contentView.findViewById(R.id.btn_done);
        contentView.findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);
        contentView.findViewById(R.id.layout_name).setOnClickListener(mMildClickListener);
        contentView.findViewById(R.id.layout_category).setOnClickListener(mMildClickListener);
        contentView.findViewById(R.id.layout_keywords).setOnClickListener(mMildClickListener);
        contentView.findViewById(R.id.layout_desc).setOnClickListener(mMildClickListener);
        btnDone.setOnClickListener(mMildClickListener);

        // Shows the default community avatar over a colored background until a picture is picked.
        RequestManager.applyPortrait(imgAvatar, R.color.attention_family_background_4, R.drawable.default_avatar_forum_community_around, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results stop here, so even unknown request codes reach super only
        // when the result is OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PORTRAIT:
                applyPortrait();
                break;
            case REQUEST_NAME:
                handleTextChange(tvName, data.getExtras().getString("result"));
                break;
            case REQUEST_CATEGORY:
                // The id is what createPublicNC sends to the server; the name is only shown in
                // tvCategory.
                mCategoryId = data.getExtras().getLong("key_category_id");
                mCategoryName = data.getExtras().getString("key_category_name");
                handleTextChange(tvCategory, mCategoryName);
                break;
            case REQUEST_KEY_WORDS:
                handleTextChange(tvKeywords, data.getExtras().getString("result"));
                break;
            case REQUEST_DESC:
                handleTextChange(tvDesc, data.getExtras().getString("result"));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The requestCode is not checked, so any granted permission opens the camera picker;
        // AvatarListener set avatarPath before asking for permission, so the picker writes to that
        // same file.
        PicturePicker.action(this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, avatarPath);
    }

    /**
     * Nothing happens on denial; the avatar stays as it was.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When PermissionUtils reports that it has dealt with the result, this fragment stops;
        // only otherwise does the default handling run.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles a bottom-dialog choice: every album or camera pick gets a fresh temp file path, then
     * the matching picker opens with the same size arguments for both sources.
     */
    class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // The cancel item does nothing here: no temp file is allocated and no picker starts.
            if (item.id == BottomDialog.INDEX_CANCEL) {
                return;
            }
            // A new timestamped name per pick keeps a later pick from reusing an earlier file:
            // portrait_tmp_, then the current milliseconds, then .jpg.
            File file = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
            avatarPath = file.toString();

            if (item.id == INDEX_CAMERA) {
                // Without camera permission this only asks for it; the camera then opens from
                // onPermissionGranted.
                if (!PermissionUtils.hasPermissionForCamera(getContext())) {
                    PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_CAMERA, null, null, 0);
                } else {
                    PicturePicker.action(CreatePublicGroupFragment.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, avatarPath);
                }
            } else if (item.id == INDEX_ALBUM) {
                PicturePicker.action(CreatePublicGroupFragment.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, avatarPath);
            }
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_avatar) {
                // The dialog is built on the first tap and reused afterwards; it lists album
                // first, then camera, with no cancel item.
                if (avatarDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<BottomDialogItem>();
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

                    avatarDialog = new BottomDialog(getActivity(), items, new AvatarListener());
                }
                avatarDialog.show();
            } else if (id == R.id.layout_name) {
                // Each editor gets the current text as its starting value, with a null text passed
                // as an empty string; the edited value comes back under the result extra.
                startActivityForResult(TextEditorFragment.buildIntent(getActivity(),
                        getString(R.string.pnc_name),
                        tvName.getText() == null ? "" : tvName.getText().toString(),
                        getString(R.string.pnc_name_hint),
                        0), REQUEST_NAME);
            } else if (id == R.id.layout_category) {
                // The current mCategoryId is passed so the picker can show the existing choice; it
                // is null before the first pick.
                startActivityForResult(CategoryChoosenFragment.buildIntent(getActivity(), CategoryChoosenFragment.ACTION_TYPE_GROUPS, 0L, mCategoryId, false), REQUEST_CATEGORY);
            } else if (id == R.id.layout_keywords) {
                startActivityForResult(TextEditorFragment.buildIntent(getActivity(),
                        getString(R.string.pnc_keywords),
                        tvKeywords.getText() == null ? "" : tvKeywords.getText().toString(),
                        getString(R.string.pnc_keywords_hint),
                        0), REQUEST_KEY_WORDS);
            } else if (id == R.id.layout_desc) {
                startActivityForResult(TextEditorFragment.buildIntent(getActivity(),
                        getString(R.string.pnc_desc),
                        tvDesc.getText() == null ? "" : tvDesc.getText().toString(),
                        getString(R.string.pnc_desc_hint),
                        0,
                        5), REQUEST_DESC);
            } else if (id == R.id.btn_done) {
                // checked() marks what is missing; the upload starts only once every field passes.
                if (!checked()) {
                    return;
                }
                uploadAvatar();
            }
        }
    };

    /**
     * Validates fields in a fixed order and flags only the first one that fails: avatar file,
     * name, category, keywords, description. For example, with an avatar and a name set but no
     * category, only tvCategory gets an error mark, and keywords are not checked yet. setError
     * with an empty string marks the field without a message.
     */
    final boolean checked() {
        boolean checked = true;
        // The picked file must exist, so a picker that never wrote the file fails this check.
        if (Utils.isNullString(avatarPath) || !new File(avatarPath).exists()) {
            ToastManager.showToastShort(getActivity(), R.string.toast_set_group_avatar);
            checked = false;
        } else if (Utils.isNullString(tvName.getText().toString())) {
            tvName.setError("");
            checked = false;
        } else if (Utils.isNullString(tvCategory.getText().toString())) {
            tvCategory.setError("");
            checked = false;
        } else if (Utils.isNullString(tvKeywords.getText().toString())) {
            tvKeywords.setError("");
            checked = false;
        } else if (Utils.isNullString(tvDesc.getText().toString())) {
            tvDesc.setError("");
            checked = false;
        }

        return checked;
    }

    /**
     * Sets the text and clears any error mark left by checked(). It does nothing when the content
     * equals what is already shown, so an unchanged value keeps its error mark.
     */
    private void handleTextChange(TextView textView, String content) {
        if (textView.getText().toString().equals(content)) {
            return;
        }

        textView.setError(null);
        textView.setText(content);
    }

    /**
     * Repeats the avatar guards of checked() because it can also be called on its own. It disables
     * the done button and shows progress before starting the upload, so a second tap cannot start
     * another upload. The result comes back through onUploadComplete or onUploadFailed.
     */
    final void uploadAvatar() {
        if (avatarPath == null) {
            return;
        }

        File avatarFile = new File(avatarPath);
        if (!avatarFile.exists()) {
            return;
        }

        updateBtnDoneStatus(true);
        showProgress();
        UploadRequest uploadRequest = new UploadRequest(getActivity(), avatarPath, this);
        // The picture is compressed before it is sent.
        uploadRequest.setNeedCompress(true);
        uploadRequest.call();
    }

    /**
     * Builds the create command from the displayed texts, the chosen category and the uploaded
     * avatarUri, so it must run after the upload has finished.
     */
    private void createPublicNC() {
        CreateGroupCommand cmd = new CreateGroupCommand();
        cmd.setAvatar(avatarUri);
        cmd.setCategoryId(mCategoryId);
        cmd.setDescription(tvDesc.getText().toString());
        cmd.setName(tvName.getText().toString());
        cmd.setPrivateFlag(GroupPrivacy.PUBLIC.getCode());
        cmd.setTag(tvKeywords.getText().toString());
        // The visibility scope and the visible region both use the current community id, with
        // scope ALL and region type COMMUNITY.
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setVisibilityScopeId(EntityHelper.getCurrentCommunityId());
        byte postFlag;
        // A checked switch limits posting to admins; otherwise everyone may post.
        if (cbPostOnlyAdmin.isChecked()) {
            postFlag = GroupPostFlag.ADMIN_ONLY.getCode();
        } else {
            postFlag = GroupPostFlag.ALL.getCode();
        }
        cmd.setPostFlag(postFlag);
        cmd.setVisibleRegionType(VisibleRegionType.COMMUNITY.getCode());
        cmd.setVisibleRegionId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        CreateRequest request = new CreateRequest(getActivity(), cmd);
        // The id lets onRestComplete match this response; because this fragment is the callback,
        // state changes reach onRestStateChanged.
        request.setId(NET_JOB_CREATE_PUBLIC_NC);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Draws the picture the picker wrote to avatarPath; if the file does not exist, the avatar
     * view stays unchanged.
     */
    private void applyPortrait() {
        File avatarFile = new File(avatarPath);
        if (!avatarFile.exists()) {
            return;
        }

        // Decodes a thumbnail sized from the avatar_height_84 dimension rather than the full
        // picture, then sets it on the view after handing the path to RequestManager.
        Bitmap bitmap = ImageUtils.decodeThumbnail(avatarPath, getResources().getDimensionPixelOffset(R.dimen.avatar_height_84));
        RequestManager.applyPortrait(imgAvatar, avatarPath);
        imgAvatar.setImageBitmap(bitmap);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, final RestResponseBase response) {
        // A null request has no id to match, so it is reported as handled without further work.
        if (request == null) {
            return true;
        }

        boolean handled = true;

        switch (request.getId()) {
            case NET_JOB_CREATE_PUBLIC_NC:
                // the new group goes to the cached groups, as a joined one does, so my groups list it
                if (response instanceof CreateRestResponse && ((CreateRestResponse) response).getResponse() != null) {
                    GroupCacheSupport.update(getActivity(), ((CreateRestResponse) response).getResponse());
                }
                // The dialog cannot be dismissed by touching outside it, so the user must pick a
                // button, and both buttons end the activity.
                AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(getActivity());
                alertDlgBuilder
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage(R.string.ng_create_success)
                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        })
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Each missing piece, from the response itself down to the owning
                                // forum id, ends the activity without opening a forum; only a
                                // complete response leads to the forum screen.
                                if (response == null) {
                                    getActivity().finish();
                                    return;
                                }
                                if (!(response instanceof CreateRestResponse)) {
                                    getActivity().finish();
                                    return;
                                }
                                CreateRestResponse restResponse = (CreateRestResponse) response;
                                GroupDTO groupDTO = restResponse.getResponse();
                                if (groupDTO == null) {
                                    getActivity().finish();
                                    return;
                                }
                                Long owningForumId = groupDTO.getOwningForumId();
                                if (owningForumId == null) {
                                    getActivity().finish();
                                    return;
                                }
                                // The forum opens as the public group case before this activity
                                // closes.
                                ForumActivity.actionActivity(getActivity(), groupDTO.getOwningForumId(), ForumActivity.DefinedForumCase.PUBLIC_GROUP);
                                getActivity().finish();
                            }
                        });
                AlertDialog dlg = alertDlgBuilder.create();
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();

                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // READY, DONE and QUIT enable the done button, while RUNNING disables it and shows
        // progress. The progress that uploadAvatar showed is hidden when a request reporting here
        // reaches DONE or QUIT.
        switch (state) {
            case READY:
                updateBtnDoneStatus(false);
                break;
            case RUNNING:
                updateBtnDoneStatus(true);
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                updateBtnDoneStatus(false);
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A missing URI leaves avatarUri as it was, and the group is still created.
        UploadedUri uri = response.getResponse();
        if (uri != null) {
            this.avatarUri = uri.getUri();
        }

        // create the public group after uploading the avatar photo
        createPublicNC();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String strMessage) {
        // Undoes what uploadAvatar set up, so the user can tap done again.
        hideProgress();
        updateBtnDoneStatus(false);
        ToastManager.showToastShort(getActivity(), R.string.file_upload_failed);
    }

    /**
     * true disables the done button and shows the creating label; false enables it and restores
     * the commit label.
     */
    public void updateBtnDoneStatus(boolean doing) {
        if (doing) {
            btnDone.setEnabled(false);
            btnDone.setText(R.string.publicgroup_create_creating);
        } else {
            btnDone.setEnabled(true);
            btnDone.setText(R.string.publicgroup_create_commit);
        }
    }
}
