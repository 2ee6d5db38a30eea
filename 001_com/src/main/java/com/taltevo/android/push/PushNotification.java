/*
 * Turns incoming push payloads into a single system notification and opens the matching screen
 * when it is tapped. There are two entry points. One takes a DeviceMessage, rebuilds its message
 * session from the JSON in the "actionData" extra, checks that session's snapshot for mute, and
 * may record a message-type tag. The other takes a MessageDTO, resolves its session through the
 * app's session manager, and routes taps through ActionDispatcherActivity. Both post under
 * notification id 2, which cancelNotification also clears.
 */
package com.taltevo.android.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.ActionDispatcherActivity;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.OpenMsgSessionActionData;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.DeviceMessage;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushNotification {
    private static final String TAG = PushNotification.class.getName();

    /**
     * Holds the application context, not the caller's, so the process-wide singleton does not keep
     * an Activity alive.
     */
    private Context mContext;
    private static PushNotification mDeviceMessageApp;


    private PushNotification(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists. Only the context from the first call is ever used.
     */
    public static PushNotification getInstance(Context context) {

        if (mDeviceMessageApp == null) {
            synchronized (PushNotification.class) {
                if (mDeviceMessageApp == null) {
                    mDeviceMessageApp = new PushNotification(context);
                }
            }
        }
        return mDeviceMessageApp;
    }



    /**
     * Returns false when no snapshot exists for the identifier, so a session never seen locally is
     * treated as unmuted.
     */
    private boolean isMessageMute(String messageSessionIdentifier) {
        boolean isMessageMute = false;
        MessageSnapshot messageSnapshot = ConversationUtils.getMessageSnapshots(mContext, messageSessionIdentifier);

        if (null == messageSnapshot) {
            return isMessageMute;
        }

        isMessageMute = messageSnapshot.isMute;
        return isMessageMute;

    }

    /**
     * A muted session drops the notification entirely. This differs from the MessageDTO overload,
     * which still posts but silences sound and vibration.
     */
    public void sendNotification(DeviceMessage deviceMessage) {
        if (null == deviceMessage) {
            return;
        }
        MessageSession messageSession = getMessageSession(deviceMessage);

        // A null session, for example when actionData did not parse, skips the mute check and the
        // notice is still shown.
        if (null != messageSession && isMessageMute(messageSession.getSessionIdentifier())) {
            return;
        }

        ELog.d(TAG, "DeviceMessageApp -> sendNotification()");
        String actionName = deviceMessage.getAction();
        // A non-empty action string must parse as a byte code; a blank one falls back to NOTHING.
        ActionType actionType = Utils.isNullString(actionName) ? ActionType.NOTHING : ActionType.fromCode(Byte.valueOf(actionName));
        String actionData = deviceMessage.getExtra() == null ? "" : (String) deviceMessage.getExtra().get("actionData");
        String senderName = deviceMessage.getExtra() == null ? null : (String) deviceMessage.getExtra().get("senderName");
        // The assist tag is only stored for session-opening actions, reusing the session already
        // derived for the mute check.
        if (actionType == ActionType.OPEN_MSG_SESSION) {
            saveMessageTypeAssistInfo(messageSession, deviceMessage);
        }

        NotificationUtils.Model notice = new NotificationUtils.Model();
        // Every notice uses id 2, so a new push replaces the previous one instead of stacking.
        notice.id = 2;
        notice.title = Utils.isNullString(deviceMessage.getTitle()) ?
                mContext.getResources().getString(R.string.notice_title_new_msg_default) : deviceMessage.getTitle();
        // For example, sender "X" and alert "hi" give "X:hi"; with no sender the text is just
        // "hi".
        notice.content = (Utils.isNullString(senderName) ? "" : senderName + ":") + deviceMessage.getAlert();
        notice.action = getActionPendingIntent(actionType, actionData);
        notice.sendOut(mContext);
    }

    /**
     * Returns silently when the message or its meta map is null, because action type, data and
     * sound all come from meta.
     */
    public void sendNotification(MessageDTO message) {

        if (message == null) {
            return;
        }

        if (message.getMeta() == null) {
            return;
        }

        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        MessageSession messageSession = messageSessionManager.getSessionFromRemoteMessage(message);
        com.taltevo.android.message.conversation.data.MessageSnapshot messageSnapshot = ConversationUtils.getMessageSnapshots(mContext, messageSession.getSessionIdentifier());

        Map<String, String> meta = message.getMeta();

        String actionName = meta.get("actionType");
        ActionType actionType = Utils.isNullString(actionName) ? ActionType.NOTHING : ActionType.fromCode(Byte.valueOf(actionName));

        String actionData = meta.get("actionData");

        String soundName = meta.get("voice-remind");

        // A null result from fromCode is mapped back to the NOTHING code so the dispatcher always
        // receives a code.
        Intent intent = ActionDispatcherActivity.getIntent(mContext, actionType == null ? ActionType.NOTHING.getCode() : actionType.getCode(), actionData);
        // Request code 0 together with FLAG_CANCEL_CURRENT means each new notice cancels the
        // previous PendingIntent, so only the latest action stays live.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationUtils.Model notice = new NotificationUtils.Model();
        notice.id = 2;
        notice.title = mContext.getResources().getString(R.string.notice_title_new_msg_default);
        notice.content = message.getBody();
        notice.action = pendingIntent;
        // The "voice-remind" meta value is passed through as the sound channel name.
        notice.soundChannel = soundName;

        // A muted session still posts the notice, just without sound or vibration.
        if (messageSnapshot != null && messageSnapshot.isMute) {
            notice.needSound = false;
            notice.needVibrate = false;
        }

        notice.sendOut(mContext);
    }


    /**
     * Taps from DeviceMessage notices go straight to MainActivity, which reads the action through
     * the "action_Type" and "action_Data" extras.
     */
    private PendingIntent getActionPendingIntent(ActionType actionType, String actionData) {
        Intent data = new Intent(mContext, MainActivity.class);
        data.putExtra("action_Type", actionType == null ? ActionType.NOTHING.getCode() : actionType.getCode());
        data.putExtra("action_Data", actionData);
        return PendingIntent.getActivity(mContext, 0, data, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Scans from the end of the list, so the newest entry wins. It returns the last non-null
     * message that has an extra map, or null if none has one.
     */
    public DeviceMessage filterMsg(List<DeviceMessage> deviceMessages) {
        if (deviceMessages == null || deviceMessages.size() == 0) return null;
        for (int i = deviceMessages.size() - 1; i >= 0; i--) {
            DeviceMessage deviceMessage = deviceMessages.get(i);
            if (deviceMessage == null) continue;
            if (deviceMessage.getExtra() != null) {
                return deviceMessage;
            }
        }
        return null;
    }

    /**
     * Clears whatever notice either sendNotification overload last posted, since both use id 2.
     */
    public void cancelNotification() {
        NotificationUtils.cancelNotification(mContext, 2);
    }

    /**
     * just for opening message session
     */
    private MessageSession getMessageSession(DeviceMessage deviceMessage) {
        MessageSession messageSession = null;
        if (deviceMessage != null) {
            // Any failure in here is caught and the method returns null: a null extra map,
            // unparsable JSON, or a failing identifier derivation.
            try {
                String actionData = (String) deviceMessage.getExtra().get("actionData");
                OpenMsgSessionActionData openMsgSessionActionData = GsonHelper.fromJson(actionData, OpenMsgSessionActionData.class);
                if (openMsgSessionActionData != null) {
                    List<MessageChannel> participants = new ArrayList<>();

                    // The destination channel is added first, but only when it has a name and a
                    // positive id.
                    if (!Utils.isNullString(openMsgSessionActionData.getDstChannel()) && openMsgSessionActionData.getDstChannelId() != null && openMsgSessionActionData.getDstChannelId() > 0) {
                        MessageChannel dstMessageChannel = new MessageChannel(openMsgSessionActionData.getDstChannel(), String.valueOf(openMsgSessionActionData.getDstChannelId()));
                        participants.add(dstMessageChannel);
                    }

                    // The source channel needs the same name and positive-id test; otherwise the
                    // sender is used as a USER channel.
                    if (!Utils.isNullString(openMsgSessionActionData.getSrcChannel()) && openMsgSessionActionData.getSrcChannelId() != null && openMsgSessionActionData.getSrcChannelId() > 0) {
                        MessageChannel srcMessageChannel = new MessageChannel(openMsgSessionActionData.getSrcChannel(), String.valueOf(openMsgSessionActionData.getSrcChannelId()));
                        participants.add(srcMessageChannel);
                    } else {
                        // When senderUid is null, the user channel id becomes "0".
                        MessageChannel srcMessageChannel = new MessageChannel(ChannelType.USER.getCode(), String.valueOf(openMsgSessionActionData.getSenderUid() == null ? "0" : openMsgSessionActionData.getSenderUid()));
                        participants.add(srcMessageChannel);
                    }


                    // The identifier is derived only from the participants list, so it can match
                    // the snapshot key that isMessageMute looks up.
                    String messageSessionIdentifier = MessageSession.deriveSessionIdentifier(participants, null, null);
                    messageSession = new MessageSession();
                    messageSession.setSessionIdentifier(messageSessionIdentifier);
                    messageSession.setParticipants(participants);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return messageSession;
    }

    /**
     * Skips silently when there is no derived session, such as after a JSON parse failure.
     */
    private void saveMessageTypeAssistInfo(MessageSession messageSession, DeviceMessage deviceMessage) {
        if (messageSession == null || deviceMessage == null) {
            return;
        }
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = messageSession.getSessionIdentifier();
        // The key is the peer member id relative to the locally stored uid, e.g.
        // "user/message/type/" followed by that id; the value is the raw "messageType" extra.
        assistInfo.tagKey = "user/message/type/" + messageSession.getSessionPeerMemberId(LocalPreferences.getUid(mContext));
        assistInfo.tagValue = (String) deviceMessage.getExtra().get("messageType");
        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(assistInfo);
    }


}
