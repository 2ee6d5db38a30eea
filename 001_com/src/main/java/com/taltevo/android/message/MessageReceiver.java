/*
 * Fetches new messages for an app id, page by page from a stored anchor, and hands each non-empty
 * page to the listener registered for that app. At most one fetch per app is in flight;
 * onRestComplete and onRestError both end in done, which clears that mark and starts another fetch
 * when a query was queued meanwhile or the server reported a next page. The anchor, stored per app
 * and user, is the store sequence of the last message received.
 */
package com.taltevo.android.message;

import android.content.Context;
import android.util.SparseArray;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.FetchPastToRecentMessagesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.user.FetchMessageCommandResponse;
import com.taltevo.rest.user.FetchPastToRecentMessagesCommand;
import com.taltevo.rest.user.FetchPastToRecentMessagesRestResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The receiving side of the message server: fetches the user's new messages of an app, from the
 * store sequence of the last one received, and hands them to the app's listener.
 */
public class MessageReceiver implements RestCallback {

    private static final String TAG = MessageReceiver.class.getSimpleName();
    /**
     * Messages per fetch: if the server reports a next page each time, 45 waiting messages arrive
     * in fetches of 20, 20 and 5.
     */
    private static final int PAGE_SIZE = 20;

    public interface MessageListener {
        void onMessages(List<MessageDTO> messages);
    }

    private final Context mContext;
    private final SparseArray<MessageListener> mListeners = new SparseArray<>();
    private final Set<Long> mQuerying = new HashSet<>();
    private final Set<Long> mQueryAgain = new HashSet<>();

    public MessageReceiver(Context context) {
        mContext = context.getApplicationContext();
    }

    public void addMessageListener(int appId, MessageListener listener) {
        mListeners.put(appId, listener);
    }

    public void queryMessage(long appId) {
        if (!LocalPreferences.isLoggedIn(mContext)) {
            return;
        }
        // one query of an app at a time; a query asked for meanwhile follows it
        if (!mQuerying.add(appId)) {
            mQueryAgain.add(appId);
            return;
        }
        FetchPastToRecentMessagesCommand cmd = new FetchPastToRecentMessagesCommand();
        cmd.setAppId(appId);
        // The anchor is 0 when nothing was saved yet for this app and user.
        cmd.setAnchor(LocalPreferences.getLong(mContext, anchorKey(appId), 0L));
        cmd.setCount(PAGE_SIZE);
        FetchPastToRecentMessagesRequest request = new FetchPastToRecentMessagesRequest(mContext, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request, this);
    }

    /** The anchor is the user's: another user on this device starts from his own. */
    private String anchorKey(long appId) {
        return "message_anchor_" + appId + "_" + LocalPreferences.getUid(mContext);
    }

    private void done(long appId, boolean more) {
        // Cleared before any follow-up call, else queryMessage would see the app still in flight
        // and only queue it again.
        mQuerying.remove(appId);
        // mQueryAgain.remove runs before the || is decided, so a queued repeat is consumed even
        // when more is true, and the two reasons together cause one fetch, not two.
        if (mQueryAgain.remove(appId) || more) {
            queryMessage(appId);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        long appId = ((FetchPastToRecentMessagesCommand) request.getCommand()).getAppId();
        FetchMessageCommandResponse result = ((FetchPastToRecentMessagesRestResponse) response).getResponse();
        List<MessageDTO> messages = result == null ? null : result.getMessages();
        if (messages != null && !messages.isEmpty()) {
            ELog.d(TAG, "queryMessage " + appId + ": " + messages.size() + " new");
            MessageListener listener = mListeners.get((int) appId);
            if (listener != null) {
                listener.onMessages(messages);
            }
            // The anchor moves only after the listener has run, to the store sequence of the
            // page's last message, so the next fetch continues from there; an empty page leaves it
            // as it was.
            LocalPreferences.saveLong(mContext, anchorKey(appId), messages.get(messages.size() - 1).getStoreSequence());
        }
        // A non-null next-page anchor starts another fetch at once, from the anchor just saved.
        done(appId, result != null && result.getNextPageAnchor() != null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ELog.d(TAG, "queryMessage failed: " + errorDescription);
        // A failed fetch clears the in-flight mark and fetches again only if a repeat was queued
        // meanwhile.
        done(((FetchPastToRecentMessagesCommand) request.getCommand()).getAppId(), false);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
