// Stand-in for the message server's receiving side (no message server exists): it keeps the listeners by app id; a query fetches nothing, so no listener is called.
package com.taltevo.android.message;

import android.content.Context;
import android.util.SparseArray;

import com.taltevo.android.developer.ELog;

public class MessageReceiver {

    private static final String TAG = MessageReceiver.class.getSimpleName();

    public interface MessageListener {
    }

    private final SparseArray<MessageListener> mListeners = new SparseArray<>();

    public MessageReceiver(Context context) {
    }

    public void addMessageListener(int appId, MessageListener listener) {
        mListeners.put(appId, listener);
    }

    public void queryMessage(long appId) {
        ELog.d(TAG, "queryMessage " + appId + ": no message server, nothing fetched");
    }
}
