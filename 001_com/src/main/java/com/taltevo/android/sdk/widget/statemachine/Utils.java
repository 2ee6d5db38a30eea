package com.taltevo.android.sdk.widget.statemachine;

public class Utils {

    /**
     * True for null, blank text and the text "null" or "NULL", as tools.Utils.isNullString.
     */
    public static boolean isNullString(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text) || "NULL".equals(text);
    }
}
