/*
 * Shows the detail screen for a private conversation, where the user can clear its records and
 * switch do-not-disturb on or off for one target user. On creation it reads the session identifier
 * and target id from the launching intent, wires both tappable views to one MildClickListener, and
 * fetches the current mute setting. The fetch and the update both report back to this activity as
 * its RestCallback and are told apart by request id. A successful result is stored in
 * mIsNotificationMute and saved as assist info keyed by the target id; an update also patches the
 * conversation's cached message snapshot, and the switch is reset to the stored state when an
 * update ends.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.rest.user.GetUserNotificationSettingRequest;
import com.taltevo.android.rest.user.UpdateUserNotificationSettingRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.user.GetUserNotificationSettingCommand;
import com.taltevo.rest.user.GetUserNotificationSettingRestResponse;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;
import com.taltevo.rest.user.UpdateUserNotificationSettingRestResponse;
import com.taltevo.rest.user.UserMuteNotificationFlag;
import com.taltevo.rest.user.UserNotificationSettingDTO;

import java.util.ArrayList;

public class PrivateConversationDetailActivity extends BaseFragmentActivity implements RestCallback{
    /**
     * Request ids that route the shared callbacks below; the two values must differ or responses
     * would be parsed as the wrong type.
     */
    private final int REST_GET_NOTIFICATION_SETTING = 1;
    private final int REST_UPDATE_NOTIFICATION_SETTING = 2;

    /**
     * Falls back to 0 when the intent carries no target id.
     */
    private Long mTargetId;

    private SwitchCompat mSwitchNoDisturb;


    private String mSessionIdentifier;

    private BottomDialog mBottomDialog;

    /**
     * Last mute state the server reported; it stays false until the fetch succeeds and is what the
     * switch reverts to after an update.
     */
    private boolean mIsNotificationMute = false;



    /**
     * The extra keys here must match the ones read in parseArgument.
     */
    public static void actionActivity(Activity activity, String sessionIdentifier, Long targetId) {
        Intent intent = new Intent();
        intent.setClass(activity, PrivateConversationDetailActivity.class);
        intent.putExtra("sessionIdentifier", sessionIdentifier);
        intent.putExtra("targetId", targetId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_conversation_detail);
        // Arguments are parsed before the fetch because the request needs mTargetId, and views are
        // bound first because the callbacks touch mSwitchNoDisturb.
        parseArgument();
        initViews();
        initListeners();
        getNotificationSetting();
    }

    private void parseArgument(){
        mSessionIdentifier = getIntent().getStringExtra("sessionIdentifier");
        mTargetId = getIntent().getLongExtra("targetId", 0L);
    }

    private void initViews(){
        mSwitchNoDisturb = (SwitchCompat) findViewById(R.id.switch_no_disturb);
    }

    private void initListeners(){
        findViewById(R.id.layout_clear_conversation).setOnClickListener(mMildClickListener);
        findViewById(R.id.switch_no_disturb).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.layout_clear_conversation:
                    handleClearConversation();
                    break;
                // The switch has already toggled when its click arrives, so
                // updateNotificationSetting reads the state the user asked for.
                case R.id.switch_no_disturb:
                    updateNotificationSetting();
                    break;
            }
        }
    };

    /**
     * The dialog is built on the first tap and reused afterwards; its single item, id 0, clears
     * the records of mSessionIdentifier.
     */
    final void handleClearConversation(){
        if(mBottomDialog != null){
            mBottomDialog.show();
            return;
        }

        ArrayList<BottomDialogItem> list = new ArrayList<>();
        list.add(new BottomDialogItem(0, R.string.conversation_clear_records, BottomDialogItem.ItemStyle.STYLE_RED));
        mBottomDialog = new BottomDialog(this, list, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                switch (item.id){
                    case 0:
                        //清楚记录
                        TaltevoApp.getUserMessageApp().clearConversation(mSessionIdentifier);
                        break;
                }
            }
        });
        mBottomDialog.show();
    }

    private void getNotificationSetting(){
        GetUserNotificationSettingCommand cmd = new GetUserNotificationSettingCommand();
        cmd.setTargetId(mTargetId);
        cmd.setTargetType(EntityType.USER.getCode());
        GetUserNotificationSettingRequest request = new GetUserNotificationSettingRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_NOTIFICATION_SETTING);
        executeRequest(request.call());
    }

    /**
     * Sends MUTE when the switch is checked and NONE otherwise; the switch is left as the user set
     * it until the server answers.
     */
    final void updateNotificationSetting(){
        UpdateUserNotificationSettingCommand cmd = new UpdateUserNotificationSettingCommand();
        cmd.setMuteFlag(mSwitchNoDisturb.isChecked() ? UserMuteNotificationFlag.MUTE.getCode() : UserMuteNotificationFlag.NONE.getCode());
        cmd.setTargetId(mTargetId);
        cmd.setTargetType(EntityType.USER.getCode());
        UpdateUserNotificationSettingRequest request = new UpdateUserNotificationSettingRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_UPDATE_NOTIFICATION_SETTING);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // A GET response with no DTO or no flag leaves both the state and the switch untouched.
        switch (request.getId()){
            case REST_GET_NOTIFICATION_SETTING:
                GetUserNotificationSettingRestResponse rsp = (GetUserNotificationSettingRestResponse) response;
                UserNotificationSettingDTO dto = rsp.getResponse();
                if(dto == null || dto.getMuteFlag() == null){
                    break;
                }

                // Any flag other than MUTE counts as not muted.
                if(dto.getMuteFlag().byteValue() == UserMuteNotificationFlag.MUTE.getCode()){
                    mIsNotificationMute = true;
                }else {
                    mIsNotificationMute = false;
                }

                mSwitchNoDisturb.setChecked(mIsNotificationMute);

                saveAssistInfo();
                break;
            case REST_UPDATE_NOTIFICATION_SETTING:
                UpdateUserNotificationSettingRestResponse rsp1 = (UpdateUserNotificationSettingRestResponse) response;
                UserNotificationSettingDTO dto1 = rsp1.getResponse();
                if(dto1 == null || dto1.getMuteFlag() == null){
                    break;
                }

                // The switch is not set here; the DONE state change resets it to the new
                // mIsNotificationMute.
                if(dto1.getMuteFlag().byteValue() == UserMuteNotificationFlag.MUTE.getCode()){
                    mIsNotificationMute = true;
                }else {
                    mIsNotificationMute = false;
                }

                saveAssistInfo();

                MessageSnapshot messageSnapshot = ConversationUtils.getMessageSnapshots(this, mSessionIdentifier);
                // No cached snapshot for the session means there is nothing to patch.
                if (messageSnapshot == null)
                    break;
                messageSnapshot.isMute = mIsNotificationMute;
                ConversationUtils.updateSnapshots(this, messageSnapshot);
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        hideProgress();
        switch (request.getId()){
            // If an update fails, the switch returns to the last confirmed state; for example, if
            // the user turns it on and the request fails while mIsNotificationMute is still false,
            // the switch goes back off.
            case REST_UPDATE_NOTIFICATION_SETTING:
                mSwitchNoDisturb.setChecked(mIsNotificationMute);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            case READY:
                // Progress is shown only for updates, so the initial fetch runs without a progress
                // display.
                if(request.getId() == REST_UPDATE_NOTIFICATION_SETTING){
                    showProgress();
                }
                break;
            case RUNNING:
                break;
            case DONE:
                hideProgress();
                switch (request.getId()){
                    case REST_UPDATE_NOTIFICATION_SETTING:
                        mSwitchNoDisturb.setChecked(mIsNotificationMute);
                        break;
                }
                break;
        }
    }

    /**
     * Saves the mute state for later lookup: with target id 42 the key is "user/message/mute/42",
     * and the value is "1" when muted and "0" otherwise.
     */
    private void saveAssistInfo(){
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = mSessionIdentifier;
        assistInfo.tagKey = "user/message/mute/"+ mTargetId;
        assistInfo.tagValue = String.valueOf(mIsNotificationMute ? 1 : 0);

        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(assistInfo);
    }

}
