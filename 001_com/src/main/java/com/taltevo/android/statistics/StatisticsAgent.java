package com.taltevo.android.statistics;

import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics session and its events. The session id comes from the server (postDevice); a new
 * session starts once the app has stayed in the background for the session time-out.
 */
public class StatisticsAgent {

    private static final long SESSION_TIME_OUT = 30 * 1000L;

    private static String sSessionId;

    /** In milliseconds. */
    public static long getSessionTimeOut() {
        return SESSION_TIME_OUT;
    }

    public static void setSessionId(String sessionId) {
        sSessionId = sessionId;
    }

    /** Writes one event as a line of the log. */
    public static void onEvent(String eventName, Map<String, String> param) {
        Map<String, Object> event = new HashMap<>();
        event.put("logId", StatisticsPreferences.nextLogId());
        event.put("sessionId", sSessionId != null ? sSessionId
                : StatisticsPreferences.getSharedPreferences().getString("pref_key_session_id", ""));
        event.put("eventName", eventName);
        event.put("eventTime", System.currentTimeMillis());
        event.put("param", param);
        LoggerManager.getInstance().write(GsonHelper.toJson(event));
    }
}
