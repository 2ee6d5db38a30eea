/*
 * Shows one family member's profile, loaded from the server by user id, behind a scene view that
 * shows loading, success or failure and offers a retry. actionActivity opens the host activity
 * with this fragment's class name and the id. onActivityCreated binds the views, then reads the id
 * and sends the request. The REST callbacks fill the views and switch the scene state. The stored
 * userInfo and the phone text view are read again by the click listener, which opens the avatar
 * viewer or a phone dialog.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.user.GetFamilyMemberInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.PhoneDialog;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.Gender;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetFamilyMemberInfoCommand;
import com.taltevo.rest.user.GetFamilyMemberInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

/**
 * Acts as the callback for its own request and as the retry listener of its scene view, so every
 * load result and retry lands in this class.
 */
public class FamilyMemberInfoFragment extends BaseFragment implements RestCallback, UiSceneView.OnUiSceneRetryListener{

    private static final String KEY_USER_ID = "key_user_id";

    private FrameLayout mFrameRoot;
    private ScrollView layoutContent;
    private UiSceneView mUiSceneView;
    private NetworkImageView avatar;
    private TextView name;
    TextView phone;
    private TextView birthday;
    private TextView gender;
    private TextView profession;
    private TextView signature;

    UserInfo userInfo;
    private long userId;

    public FamilyMemberInfoFragment() {
    }

    /**
     * The id travels as an extra on the host activity's intent, not as fragment arguments, which
     * is why initData reads it from getActivity().getIntent().
     */
    public static void actionActivity(Context context, long userId){
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", FamilyMemberInfoFragment.class.getName());
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_member_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because the request callbacks write to mUiSceneView
        // and the text views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        layoutContent = (ScrollView) findViewById(R.id.layout_content);
        avatar = (NetworkImageView) findViewById(R.id.user_info_iv_avatar);
        name = (TextView) findViewById(R.id.user_info_tv_name);
        phone = (TextView) findViewById(R.id.user_info_tv_phone);
        birthday = (TextView) findViewById(R.id.user_info_tv_birthday);
        gender = (TextView) findViewById(R.id.user_info_tv_genger);
        profession = (TextView) findViewById(R.id.user_info_tv_profession);
        signature = (TextView) findViewById(R.id.user_info_tv_signature);

        // The scene view wraps the content scroll view and is added to the root frame, so the
        // profile content can be swapped for a loading or failure state.
        mUiSceneView = new UiSceneView(getActivity(), layoutContent);
        mFrameRoot.addView(mUiSceneView.getView());

        setOnClickListener(R.id.user_info_ll_phone);
        setOnClickListener(R.id.user_info_ll_avatar);

        mUiSceneView.setOnRetryListener(this);
    }

    private void setOnClickListener(int id){
        findViewById(id).setOnClickListener(mMildClickListener);
    }

    private void initData(){
        // A missing extra gives 0, and 0 is still sent as the uid.
        userId = getActivity().getIntent().getLongExtra(KEY_USER_ID, 0);
        getActivity().setTitle(R.string.left_family_member);
        getFamilyMemberInfo();
    }

    private void getFamilyMemberInfo(){
        GetFamilyMemberInfoCommand command = new GetFamilyMemberInfoCommand();
        command.setUid(userId);
        GetFamilyMemberInfoRequest request = new GetFamilyMemberInfoRequest(getActivity(), command);
        request.setRestCallback(this);
        // The result comes back through onRestComplete, onRestError or onRestStateChanged on this
        // fragment.
        executeRequest(request.call());
    }

    private void display(UserInfo userInfo){
        if(userInfo == null)
            return;
        RequestManager.applyPortrait(avatar, R.color.bg_transparent, R.drawable.default_avatar_person, userInfo.getAvatarUrl());
        // A null nickname, or the literal text "null" in any case (for example "NULL"), shows as
        // an empty name.
        name.setText(userInfo.getNickName() == null ? "" : !userInfo.getNickName().equalsIgnoreCase("null") ? userInfo.getNickName() : "");

        // Show the first non-empty phone number
        if(userInfo.getPhones() != null && userInfo.getPhones().size() > 0){
            // If the list is null or empty, or every entry is empty, the phone view keeps whatever
            // text it already had.
            for (String phone_ : userInfo.getPhones()) {
                if(Utils.isNullString(phone_)){
                    continue;
                }
                phone.setText(phone_);
                break;
            }
        }
        birthday.setText(Utils.isNullString(userInfo.getBirthday()) ? "" : userInfo.getBirthday());
        profession.setText(Utils.isNullString(userInfo.getOccupation()) ? "" : userInfo.getOccupation());
        signature.setText(Utils.isNullString(userInfo.getStatusLine()) ? "" : userInfo.getStatusLine());

        // Any result other than MALE or FEMALE shows the "secret" string.
        switch (Gender.fromCode(userInfo.getGender())){
            case MALE:
                gender.setText(R.string.male);
                break;
            case FEMALE:
                gender.setText(R.string.female);
                break;
            default:
                gender.setText(R.string.secret);
                break;
        }
    }

    /**
     * Both the phone row and the avatar row use this one listener, and it branches on the view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                // 查看头像
                case R.id.user_info_ll_avatar:
                    // Until a response has been stored, tapping the avatar does nothing.
                    if (userInfo == null)
                        break;
                    ImageViewerActivity.activeActivity(getActivity(), userInfo.getAvatarUrl());
                    break;

                case R.id.user_info_ll_phone:
                    if(phone == null)
                        return;
                    // A member with no phone shown opens no dialog, because the dialog reads the
                    // number from the text view and not from userInfo.
                    if(Utils.isNullString(phone.getText().toString()))
                        return;
                    PhoneDialog phoneDialog = new PhoneDialog(getActivity(), phone.getText().toString());
                    phoneDialog.show();
            }
        }
    };

    @Override
    public void onUiSceneRetry() {
        // Sends the same request again with the stored userId; the scene view is updated only when
        // the callbacks fire.
        getFamilyMemberInfo();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // If the response is a member-info response, it is stored and displayed, then the scene is
        // set to success. A response of any other type sets the failure scene. A null response
        // leaves the scene unchanged and returns false.
        if (request == null) {
            return false;
        }
        if (response != null) {
            if (response instanceof GetFamilyMemberInfoRestResponse) {
                userInfo = ((GetFamilyMemberInfoRestResponse) response).getResponse();
                display(userInfo);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                return true;
            }
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Every error shows the failure scene, from which the user can retry, and returns true
        // whatever the error code is.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            case RUNNING:
                break;
            case READY:
                break;
            case QUIT:
                // A quit is treated like a failure so the retry scene appears; RUNNING and READY
                // leave the scene unchanged.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
        }
    }
}
