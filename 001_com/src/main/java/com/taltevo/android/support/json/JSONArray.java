/*
 * Wraps org.json.JSONArray, turning org.json.JSONException into this package's JSONException and
 * returning nested objects and arrays as this package's types.
 */
package com.taltevo.android.support.json;

public class JSONArray {

    /**
     * Package-visible so JSONObject.unwrap can hand the inner array to org.json.
     */
    final org.json.JSONArray json;

    public JSONArray() {
        json = new org.json.JSONArray();
    }

    /**
     * Text that cannot be parsed, or that is not an array, throws JSONException with org.json's
     * message.
     */
    public JSONArray(String content) throws JSONException {
        try {
            json = new org.json.JSONArray(content);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public JSONArray put(Object value) {
        // Unwrapped so the inner array stores only org.json values.
        json.put(JSONObject.unwrap(value));
        return this;
    }

    public int length() {
        return json.length();
    }

    public Object get(int index) throws JSONException {
        try {
            // Nested objects and arrays come back wrapped; other values are returned unchanged.
            return JSONObject.wrap(json.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String getString(int index) throws JSONException {
        try {
            return json.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int optInt(int index) {
        // 0 when the index is out of range or the value is not a number.
        return json.optInt(index);
    }

    public String optString(int index) {
        // Empty string when the index is out of range.
        return json.optString(index);
    }

    public JSONObject optJSONObject(int index) {
        org.json.JSONObject value = json.optJSONObject(index);
        return value == null ? null : new JSONObject(value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
