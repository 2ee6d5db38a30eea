package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.tools.DateUtils;

public class MessageUtils {

    /** The time of a message as the message lists show it; empty for no time. */
    public static String getTime(Context context, long time) {
        return time <= 0 ? "" : DateUtils.formatMsgTime(time, context);
    }
}
