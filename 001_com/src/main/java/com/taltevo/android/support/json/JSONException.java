/*
 * Checked exception the JSON wrappers throw, keeping org.json's message.
 */
package com.taltevo.android.support.json;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
