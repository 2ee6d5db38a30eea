/*
 * Lets a web page join a group chat. joinInGroupChat reads groupId and inviterId from the JS
 * argument, keeps them and the JS context in fields, shows a progress dialog and sends a join
 * request with this object as its callback. On success the context gets an empty success, the
 * conversation screen opens for the stored group id, and the current activity finishes; on error
 * the context fails. The fields hold one request at a time, so a second call before the first
 * answers replaces the context and ids the callbacks use.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.R;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.group.RequestToJoinGroupByQRCodeRequest;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

public class GroupApi extends ApiWrapper implements RestCallback {
    private static final String TAG = GroupApi.class.getSimpleName();

    /**
     * @see {@link RequestToJoinGroupByQRCodeRequest#setId(int)}
     */
    private static final int REST_ID_JOIN_GROUP = 1;

    /**
     * 群聊id
     */
    private long mGroupId;

    /**
     * 邀请人id
     */
    private long mInviterId;

    /**
     * Context of the latest join call; both result callbacks answer whichever one was stored last.
     */
    private JsContext mJsContext;

    public GroupApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void joinInGroupChat(JsContext jsContext) {
        JSONObject arg;
        try {
            arg = jsContext.getArg();
            // If groupId reads but inviterId does not, mGroupId is already overwritten when the
            // context fails and no request is sent.
            mGroupId = arg.getLong("groupId");
            mInviterId = arg.getLong("inviterId");
        } catch (JSONException e) {
            e.printStackTrace();
            jsContext.fail();
            return;
        }
        // Stored before the request is sent so the callbacks can answer the page.
        mJsContext = jsContext;
        showProgress(R.string.waiting);

        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(mGroupId);
        cmd.setInviterId(mInviterId);
        RequestToJoinGroupByQRCodeRequest request = new RequestToJoinGroupByQRCodeRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_JOIN_GROUP);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mJsContext.success(new JSONObject());
        // Uses the group id stored by the last joinInGroupChat call, not a value from the
        // response.
        ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_GROUP_CHAT, mGroupId);
        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mJsContext.fail();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
        // Hides the progress shown in joinInGroupChat once the request reaches DONE or QUIT; other
        // states leave it showing.
        switch (state) {
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
