package com.taltevo.android.message;

import android.content.Context;

/**
 * The user's messages: app id 1 of the MessageReceiver.
 */
public class UserMessageApp implements MessageReceiver.MessageListener {

    public UserMessageApp(Context context) {
    }
}
