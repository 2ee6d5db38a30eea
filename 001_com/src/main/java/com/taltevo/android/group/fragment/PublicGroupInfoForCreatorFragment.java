/*
 * Lets a public group's creator view and edit the group: it first shows the cached group for the
 * id taken from the hosting activity's intent, then fetches fresh details from the server,
 * redraws, and writes them back to the cache. All taps go through one click listener that opens
 * the avatar picker, text editors, QR preview, managers, members, suggestion box or a delete
 * confirmation. Editor and picker results come back through onActivityResult and only change the
 * shown labels and avatar. The fields mNcId, mGroupDTO and picPath are shared across these steps,
 * and picPath must be set before the picker or the camera permission result runs.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.group.fragment.GroupMembersFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.DeleteGroupByIdRequest;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.support.qrcode.QRCodePreviewActivity;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.group.DeleteGroupByIdCommand;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.launchpad.ActionType;

import java.io.File;
import java.util.ArrayList;

/**
 * 公共圈管理信息模块
 * <ul>
 * <li>{@link PublicGroupInfoForCreatorFragment}</li>
 * </ul>
 */
public class PublicGroupInfoForCreatorFragment extends BaseFragment implements RestCallback, Constant, PermissionUtils.PermissionListener {

    /**
     * Request codes for startActivityForResult, kept distinct so onActivityResult can tell which
     * editor or picker answered.
     */
    private static final int REQUEST_PORTRAIT = 1;
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_KEY_WORDS = 3;
    private static final int REQUEST_DESC = 4;

    //网络请求标志位
    private static final int NET_JOB_GET_DETAIL = 1;
    /**
     * Request ids let onRestComplete and onRestStateChanged tell the detail fetch from the delete
     * call; they must differ from each other.
     */
    private static final int REST_DELETE_GROUP_BY_ID = 2;
    private static final String KEY_PNC_ID = "key_pnc_id";
    /**
     * Ids given to the avatar dialog items and compared against the clicked item in
     * AvatarListener.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_CANCEL = 2;
    /**
     * Path of the temporary file the picker writes to; set on each avatar dialog choice and read
     * back in applyPortrait and onPermissionGranted.
     */
    private String picPath;

    private CircleImageView imgAvatar;

    /**
     * Group id read from the activity intent; 0 when the extra is absent.
     */
    long mNcId;

    private TextView tvName;
    private TextView tvCategory;

    TextView tvKeywords;
    TextView tvDesc;
    private TextView tvSubscribedCount;

    //头像修改时的相关属性
    private String portraitKey;

    /**
     * Latest group data, first from the cache and later from the server; null until one of them
     * supplies it, and several actions return early while it is null.
     */
    GroupDTO mGroupDTO;

    /**
     * Built lazily on the first avatar tap and reused afterwards, so the item list is created only
     * once.
     */
    BottomDialog avatarDialog;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Dispatches on the id of the tapped view, and each id matches one listener
            // registration in initViews.
            int vId = v.getId();

            if(vId == R.id.img_avatar){
                if(mGroupDTO == null){
                    return;
                }
                ImageViewerActivity.activeActivity(getActivity(), mGroupDTO.getAvatarUrl());
            }else if(vId == R.id.layout_avatar){

                if (null != avatarDialog) {
                    avatarDialog.show();
                } else {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    avatarDialog = new BottomDialog(getActivity(), items, new AvatarListener());
                    avatarDialog.show();
                }

            }else if(vId == R.id.layout_keywords){
                //关键字
                startActivityForResult(TextEditorFragment.buildIntent(getActivity(), getString(R.string.pnc_keywords), tvKeywords.getText()
                        == null ? "" : tvKeywords.getText().toString(), getString(R.string.pnc_keywords_hint), 0), REQUEST_KEY_WORDS);

            }else if(vId == R.id.layout_desc){
                startActivityForResult(TextEditorFragment.buildIntent(getActivity(), getString(R.string.pnc_desc), tvDesc.getText()
                        == null ? "" : tvDesc.getText().toString(), getString(R.string.pnc_desc_hint), 0), REQUEST_DESC);

            }else if(vId == R.id.layout_qr){

                if(mGroupDTO==null){
                    return;
                }

                // The QR payload carries the group id, its private flag and the current user's uid
                // as inviter, serialized with toString and tagged with the GROUP_DETAIL action
                // type.
                GroupDetailActionData actionData = new GroupDetailActionData();
                actionData.setGroupId(mGroupDTO.getId());
                actionData.setPrivateFlag(mGroupDTO.getPrivateFlag());
                actionData.setInviterId(LocalPreferences.getUid(getActivity()));
                QRCodePreviewActivity.action(getActivity(),mGroupDTO.getName() , mGroupDTO.getAvatarUrl(), "", null, ActionType.GROUP_DETAIL.getCode(), actionData.toString());

            }else if(vId == R.id.layout_managers){
                //管理员
                PublicGroupManagersFragment.actionActivity(getActivity(), mNcId);
            }else if(vId == R.id.layout_subscribed_count){
                //成员
                GroupMembersFragment.actionActivity(getActivity(), mNcId);
            }else if(vId == R.id.btn_suggest){
                //意见箱
                getActivity().startActivity(PostVisibleScopeChosenFragment.buildIntent(getActivity(),
                        2, mNcId, 0L));

            }else if(vId == R.id.btn_delete){

                if(mGroupDTO == null){
                    return;
                }
                // Falls back to a default item name when the group has no name, so the
                // confirmation message always names something.
                String name = (Utils.isNullString(mGroupDTO.getName()) ? getActivity().getString(R.string.pnc_default_item_name) : mGroupDTO.getName());
                String message = getActivity().getString(R.string.pnc_dialog_title_delete_item, name);
                String title = getActivity().getString(R.string.prompt_dialog_title);
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads mGroupDTO when the confirm button is pressed, not when the
                                // dialog was built; the activity closes once the delete request
                                // completes.
                                delete(mGroupDTO);
                            }
                        })
                        .create();
                dialog.show();
            }
        }
    };

    /**
     * Starts the generic FragmentLaunch host, which uses the fragmentName extra, and passes the
     * group id that parseArguments later reads from the activity's intent.
     */
    public static void actionActivity(Context context, long ncId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PublicGroupInfoForCreatorFragment.class.getName());
        intent.putExtra(KEY_PNC_ID, ncId);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_uc_manager, container, false);
        // The id is parsed before the views are bound, and data loading waits for onViewCreated so
        // that updateUI only writes to views that already exist.
        parseArguments();
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void parseArguments() {
        // Reads the hosting activity's intent rather than fragment arguments, so this fragment
        // relies on being started through actionActivity.
        Intent intent = getActivity().getIntent();
        mNcId = intent.getLongExtra(KEY_PNC_ID, 0);
    }

    private void initViews(View view) {
        imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvCategory = (TextView) view.findViewById(R.id.tv_category);
        tvKeywords = (TextView) view.findViewById(R.id.tv_keywords);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvSubscribedCount = (TextView) view.findViewById(R.id.tv_subscribed_count);

        imgAvatar.setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_keywords).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_desc).setOnClickListener(mMildClickListener);

        View layoutQrView = view.findViewById(R.id.layout_qr);
        layoutQrView.setOnClickListener(mMildClickListener);

        View layoutManagersView = view.findViewById(R.id.layout_managers);
        layoutManagersView.setOnClickListener(mMildClickListener);

        View subscribedCountView = view.findViewById(R.id.layout_subscribed_count);
        subscribedCountView.setOnClickListener(mMildClickListener);

        View suggestBtn = view.findViewById(R.id.btn_suggest);
        suggestBtn.setOnClickListener(mMildClickListener);

        View deleteBtn = view.findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        // The cached copy is drawn right away so the screen is filled before the network fetch
        // finishes; the fetch then replaces it in onRestComplete.
        mGroupDTO = GroupCacheSupport.getByGroupId(getActivity(), mNcId);
        updateUI();
        loadGroupInfo(mNcId);
    }

    private void loadGroupInfo(long groupId) {
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(groupId);
        GetRequest getRequest = new GetRequest(getActivity(), cmd);
        // Tagging the request with NET_JOB_GET_DETAIL routes its completion to the refresh branch
        // and keeps the progress indicator hidden while it runs.
        getRequest.setId(NET_JOB_GET_DETAIL);
        getRequest.setRestCallback(this);
        executeRequest(getRequest.call());
    }

    private void updateUI() {
        // Each field below is only overwritten when the group supplies a value, so labels keep
        // their earlier text when a field is empty or missing.
        if (mGroupDTO == null) {
            return;
        }
        RequestManager.applyPortrait(imgAvatar, R.color.sdk_color_theme, R.drawable.default_avatar_forum_community_around, mGroupDTO.getAvatarUrl());
        if(!Utils.isNullString(mGroupDTO.getName())){
            setTitle(mGroupDTO.getName());
            tvName.setText(mGroupDTO.getName());
        }
        if(!Utils.isNullString(mGroupDTO.getDescription())){
            tvDesc.setText(mGroupDTO.getDescription());
        }
        // A null or negative member count leaves the label unchanged; for example, a count of 12
        // shows "12" while -1 changes nothing.
        if(mGroupDTO.getMemberCount() == null){

        }else if(mGroupDTO.getMemberCount() < 0){

        }else{
            tvSubscribedCount.setText(String.valueOf(mGroupDTO.getMemberCount()));
        }

        if(!Utils.isNullString(mGroupDTO.getCategoryName())){
            tvCategory.setText(mGroupDTO.getCategoryName());
        }
        if(!Utils.isNullString(mGroupDTO.getTag())){
            tvKeywords.setText(mGroupDTO.getTag());
        }
        if(!Utils.isNullString(mGroupDTO.getDescription())){
            tvDesc.setText(mGroupDTO.getDescription());
        }
    }


    /**
     * Sends a delete request for the group's id; the REST_DELETE_GROUP_BY_ID id makes
     * onRestComplete finish the activity on completion.
     */
    final void delete(GroupDTO groupDTO) {
        DeleteGroupByIdCommand command = new DeleteGroupByIdCommand();
        command.setGroupId(groupDTO.getId());
        DeleteGroupByIdRequest request = new DeleteGroupByIdRequest(getActivity(), command);
        request.setId(REST_DELETE_GROUP_BY_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        // Only the home button acts, by closing the activity, and every item is reported as
        // handled because true is returned in all cases.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK is dropped here, so the super call in the default branch
        // only sees successful results.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_PORTRAIT:
                applyPortrait();
                break;

            case REQUEST_NAME:
                // The text editors return their value in the "result" extra; the result intent is
                // expected to carry extras.
                String name = data.getExtras().getString("result");
                handleTextChange(tvName, name);
                break;

            case REQUEST_KEY_WORDS:
                String keywords = data.getExtras().getString("result");
                handleTextChange(tvKeywords, keywords);
                break;

            case REQUEST_DESC:
                String desc = data.getExtras().getString("result");
                handleTextChange(tvDesc, desc);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Resumes the camera flow after the permission is granted, using the picPath chosen when the
     * dialog item was tapped and the same 400 by 400 size as the direct path.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        PicturePicker.action(this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, picPath);
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results not consumed by PermissionUtils are passed on to the default fragment handling.
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 修改对应的名称，
     */
    private void handleTextChange(TextView textView, String name) {
        // Leaves the label untouched when the text did not change; a null result never equals the
        // current text, so it is still passed to setText.
        if (textView.getText().toString().equals(name)) {
            return;
        }
        // Any error indicator on the label is cleared before the new text is shown.
        textView.setError(null);
        textView.setText(name);
    }

    /**
     * 展示头像到界面上
     */
    private void applyPortrait() {
        // Returns without change when the picker did not write the file, such as when the user
        // backed out after a temporary name was chosen.
        if (!new File(picPath).exists()) {
            return;
        }
        // Decodes a thumbnail sized to the avatar dimension instead of the full image before
        // showing it.
        Bitmap bitmap = ImageUtils.decodeThumbnail(picPath, getResources().getDimensionPixelOffset(R.dimen.avatar_height_84));
        imgAvatar.setImageBitmap(bitmap);
    }

    /**
     * 在这里刷新界面
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Routes by the id set on each request when it was created.
        switch (request.getId()) {
            case NET_JOB_GET_DETAIL:
                // A missing response, a different response type or an empty payload leaves the
                // screen and cache as they are.
                if (response == null){
                    return true;
                }
                if (!(response instanceof GetRestResponse)){
                    return true;
                }
                GetRestResponse getRestResponse = (GetRestResponse) response;
                if(getRestResponse.getResponse()==null){
                    return true;
                }
                mGroupDTO = getRestResponse.getResponse();
                updateUI();
                // Writing the fresh group back to the cache lets the next visit start from this
                // data in initData.
                GroupCacheSupport.update(getActivity(), mGroupDTO);
                break;

            case REST_DELETE_GROUP_BY_ID:
                //退出页面
                getActivity().finish();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Returns false from every error callback, with no handling done here.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        if (request == null)
            return;
        switch (restState) {
            case RUNNING:
                // The detail fetch runs without a progress indicator because cached data is
                // already shown; other requests, such as delete, show one until QUIT or DONE hides
                // it.
                if(request.getId() == NET_JOB_GET_DETAIL){
                    return;
                }
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
                break;
        }
    }
    /**
     * Handles the avatar dialog choice: it creates a fresh temporary file path and then opens the
     * camera or the album picker, both writing a 400 by 400 image to that path.
     */
    class AvatarListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {
            // Cancel is checked against BottomDialog's own cancel index, and in that case no
            // temporary path is created.
            if (item.id == BottomDialog.INDEX_CANCEL) {
                return;
            }
            File avatarFile;
            // A timestamp in the name gives each attempt its own file, for example portrait_tmp_
            // followed by the current milliseconds and .jpg.
            avatarFile = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
            picPath = avatarFile.toString();
            if (item.id == INDEX_CAMERA){
                //动态申请拍照权限
                if (!PermissionUtils.hasPermissionForCamera(getContext())) {
                    PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_CAMERA, null, null, 0);
                } else {
                    PicturePicker.action(PublicGroupInfoForCreatorFragment.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, picPath);
                }
            } else if (item.id == INDEX_ALBUM){
                PicturePicker.action(PublicGroupInfoForCreatorFragment.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, picPath);
            }
        }
    }
}
