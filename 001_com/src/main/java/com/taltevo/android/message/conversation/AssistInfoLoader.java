/*
 * Requests a user's or a group's public details over REST and stores each non-null name, avatar
 * and group flag as assist info, under keys like user/name/<id>, for the one session given at
 * construction. Both refresh methods queue a request with this object as both callback and cancel
 * tag, so destroy can drop every pending request at once. onRestComplete then writes the values
 * through the app's AssistInfoProvider and calls the listener once for each answered request. Call
 * destroy when the screen goes away, since it also clears the listener.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.user.GetUserSnapshotInfoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

/**
 * Fetches the names and avatars of a session's users and groups from the server into the assist
 * info, and tells the listener after each change.
 */
public class AssistInfoLoader implements RestCallback {

    public interface OnAssistInfoListener {
        void onChanged();
    }

    private final Context mContext;
    private final String mSessionIdentifier;
    private OnAssistInfoListener mListener;

    public AssistInfoLoader(Context context, String sessionIdentifier) {
        mContext = context;
        mSessionIdentifier = sessionIdentifier;
    }

    public void setListener(OnAssistInfoListener listener) {
        mListener = listener;
    }

    /** groupId: the group the user is seen in, or null. */
    public void refreshUserInfo(long uid, Long groupId) {
        GetUserSnapshotInfoCommand cmd = new GetUserSnapshotInfoCommand();
        cmd.setUid(uid);
        GetUserSnapshotInfoRequest request = new GetUserSnapshotInfoRequest(mContext, cmd);
        request.setRestCallback(this);
        // The loader is also the tag of the request, which is what lets cancelAll(this) in destroy
        // find it.
        RestRequestManager.addRequest(request, this);
    }

    public void refreshGroupInfo(long groupId) {
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(groupId);
        GetRequest request = new GetRequest(mContext, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request, this);
    }

    public void destroy() {
        // The listener is cleared before the cancel, so a response handled after this point is
        // still saved but notifies no one.
        mListener = null;
        RestRequestManager.cancelAll(this);
    }

    private void save(String key, String value) {
        // Null values are skipped, so a missing nickname or avatar leaves any value stored earlier
        // in place instead of blanking it.
        if (value == null) {
            return;
        }
        AssistInfo info = new AssistInfo();
        info.sessionIdentifier = mSessionIdentifier;
        info.tagKey = key;
        info.tagValue = value;
        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(info);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any response that is not a user snapshot is handled as a group response. An empty
        // payload ends the call without saving or notifying.
        if (response instanceof GetUserSnapshotInfoRestResponse) {
            UserInfo user = ((GetUserSnapshotInfoRestResponse) response).getResponse();
            if (user == null) {
                return true;
            }
            // Keys follow the pattern kind/field/id. For example, user 42 gives user/name/42 and
            // user/avatar/42, which MessageSnapshotMaker reads back.
            save("user/name/" + user.getId(), user.getNickName());
            save("user/avatar/" + user.getId(), user.getAvatarUrl());
        } else {
            GroupDTO group = ((GetRestResponse) response).getResponse();
            if (group == null) {
                return true;
            }
            // The shared group cache gets the fresh group as well as the assist info.
            GroupCacheSupport.update(mContext, group);
            save("group/name/" + group.getId(), group.getName());
            save("group/avatar/" + group.getId(), group.getAvatarUrl());
            // The flag is stored as the text true or false. A null flag becomes null and so is not
            // saved.
            save("group/nameempty/" + group.getId(), group.getIsNameEmptyBefore() == null ? null : String.valueOf(group.getIsNameEmptyBefore()));
        }
        // The listener is notified once per response, after all of that response's values are
        // saved.
        if (mListener != null) {
            mListener.onChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors are ignored: nothing is stored and the listener is not called.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
