/*
 * Shows another user's profile, fetched by the user id passed in the launching intent. onCreate
 * sets the layout, initView wires the views and the click listener and puts a UiSceneView around
 * the scrolling content, and initData reads the id and sends a snapshot request. That request
 * reports back to this activity: onRestComplete stores the result in userInfo and fills the views,
 * onRestError switches the scene to failed, and a retry from the scene view sends the same request
 * again. The click listener reads userInfo, which stays null until a response arrives, so taps
 * made before then fall back to the id alone.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.user.GetUserSnapshotInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

public class UserInfoActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener {
    /**
     * Extra key written by actionActivity and read back in initData.
     */
    private static final String KEY_USER_ID = "key_user_id";
    private ViewGroup mRoot;
    private UiSceneView mUiSceneView;
    private NetworkImageView avatar;
    private TextView name;
    private TextView address;
    private TextView profession;
    private TextView signature;
    private ImageView gender;
    private ScrollView mContentView;

    /**
     * Null until onRestComplete runs, and also null when the response carries no user.
     */
    UserInfo userInfo;
    long userId;


    /**
     * Starts the profile screen for the given id; an id of zero or less means getUserSnapShotInfo
     * never sends a request.
     */
    public static void actionActivity(Context activity, long userId){
        Intent actionIntent = new Intent(activity, UserInfoActivity.class);
        actionIntent.putExtra(KEY_USER_ID, userId);
        activity.startActivity(actionIntent);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch(v.getId()){
                case R.id.user_info_iv_avatar:
                    // Without a loaded profile the viewer gets an empty string as the URL.
                    ImageViewerActivity.activeActivity(UserInfoActivity.this, userInfo == null? "": userInfo.getAvatarUrl());
                    break;

                case R.id.btn_msg_private: // 发消息
                    // The nickname is passed only when it is loaded and not empty; otherwise the
                    // conversation is opened by id alone.
                    if(userInfo == null) {
                        ConversationActivity.actionConversation(UserInfoActivity.this, ConversationActivity.TYPE_USER_CHAT, userId);
                    } else {
                        if(Utils.isNullString(userInfo.getNickName())) {
                            ConversationActivity.actionConversation(UserInfoActivity.this, ConversationActivity.TYPE_USER_CHAT, userId);
                        } else {
                            ConversationActivity.actionConversation(UserInfoActivity.this, ConversationActivity.TYPE_USER_CHAT, userId, userInfo.getNickName());
                        }
                    }
                    break;

                case R.id.back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_info);
        initView();
        initData();
    }

    private void initView(){
        mRoot = (FrameLayout)findViewById(R.id.layout_root);
        mContentView = (ScrollView)findViewById(R.id.layout_content);
        avatar = (NetworkImageView)findViewById(R.id.user_info_iv_avatar);
        name = (TextView)findViewById(R.id.user_info_tv_name);
        address = (TextView)findViewById(R.id.user_info_tv_address);
        profession = (TextView)findViewById(R.id.user_info_tv_profession);
        signature = (TextView)findViewById(R.id.user_info_tv_signature);
        gender = (ImageView)findViewById(R.id.user_info_iv_gender);
        findViewById(R.id.back).setOnClickListener(mMildClickListener);
        findViewById(R.id.user_info_iv_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_msg_private).setOnClickListener(mMildClickListener);
        // The scene view wraps the content and starts in the success state, so the content is
        // shown before any response; its own view is added to the root only when it exists.
        mUiSceneView = new UiSceneView(this, mContentView);
        mUiSceneView.setOnRetryListener(this);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        if (mUiSceneView.getView() != null) {
            mRoot.addView(mUiSceneView.getView());
        }
    }

    private void initData(){
        // A missing extra gives 0, which the guard in getUserSnapShotInfo treats as no user.
        userId = getIntent().getLongExtra(KEY_USER_ID, 0);
        getUserSnapShotInfo();
    }

    private void getUserSnapShotInfo() {
        // With no valid id nothing is sent, so a retry does nothing either.
        if(userId <= 0){
            return;
        }

        GetUserSnapshotInfoCommand cmd = new GetUserSnapshotInfoCommand();
        cmd.setUid(userId);
        GetUserSnapshotInfoRequest request = new GetUserSnapshotInfoRequest(this, cmd);
        // This activity is the callback, so the result arrives in onRestComplete or onRestError.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateUI(UserInfo userInfo) {
        // A completed request with no user body gets the same failed scene as a network error.
        if(userInfo == null){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return;
        }
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        RequestManager.applyPortrait(avatar, R.color.bg_transparent, R.drawable.default_avatar_person, userInfo.getAvatarUrl());

        // Falls back to the account name when the nickname is empty; a nickname is shown trimmed.
        if (Utils.isNullString(userInfo.getNickName())) {
            this.name.setText(userInfo.getAccountName());
        } else {
            this.name.setText(userInfo.getNickName().trim());
        }
        String address = userInfo.getCommunityName();
        this.address.setText(Utils.isNullString(address) ? "" : address);
        profession.setText(userInfo.getOccupation());
        signature.setText(userInfo.getStatusLine());
        // An unrecognised code gives null and hides the icon, and the default branch hides it for
        // any constant other than MALE or FEMALE.
        Gender _gender = Gender.fromCode(userInfo.getGender());
        if(_gender == null){
            gender.setVisibility(View.GONE);
        } else {
            switch(_gender) {
                case MALE:
                    gender.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ic_gender_male));
                    break;
                case FEMALE:
                    gender.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ic_gender_female));
                    break;
                default:
                    gender.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is cast to the snapshot type, and the result is kept so the click handlers
        // can use it.
        userInfo = ((GetUserSnapshotInfoRestResponse)response).getResponse();
        updateUI(userInfo);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Any error code shows the failed scene, and from there the user can retry through
        // onUiSceneRetry.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // No state gets its own handling.
        switch(state){
            case READY:
                break;
            default:
                break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Sends the request again with the stored userId.
        getUserSnapShotInfo();
    }
}
