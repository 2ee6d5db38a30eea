/*
 * Every read passes through wrap and every write through unwrap, so callers see only this
 * package's types while the inner org.json object holds only org.json values. Getters without a
 * fallback throw this package's JSONException; the others return the fallback instead.
 */
package com.taltevo.android.support.json;

/**
 * An org.json object whose put throws nothing, whose getters take defaults, and whose nested
 * objects and arrays come back as this package's types.
 */
public class JSONObject {

    /**
     * Package-visible so JSONArray can unwrap it.
     */
    final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String content) throws JSONException {
        try {
            // A null string is parsed as empty text, which org.json rejects, so null content
            // throws JSONException.
            json = new org.json.JSONObject(content == null ? "" : content);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    static Object wrap(Object value) {
        // Used on values read out; the new wrapper shares the inner object, so changes made
        // through it show here.
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    static Object unwrap(Object value) {
        // Used on values put in, so wrappers are never stored inside org.json.
        if (value instanceof JSONObject) {
            return ((JSONObject) value).json;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).json;
        }
        return value;
    }

    public JSONObject put(String name, Object value) {
        try {
            // A null value removes the key; a value org.json rejects, such as NaN, is printed and
            // skipped, and this object is returned either way.
            json.put(name, unwrap(value));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public boolean has(String name) {
        return json.has(name);
    }

    public int length() {
        return json.length();
    }

    public Object opt(String name) {
        return wrap(json.opt(name));
    }

    public Object get(String name) throws JSONException {
        Object value = opt(name);
        // Only a missing key throws; a key mapped to JSONObject.NULL returns that sentinel.
        if (value == null) {
            throw new JSONException("No value for " + name);
        }
        return value;
    }

    public String getString(String name) throws JSONException {
        try {
            return json.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String getString(String name, String fallback) {
        // The fallback is used only when the key is missing; any other value is converted to text.
        return json.optString(name, fallback);
    }

    public int getInt(String name) throws JSONException {
        try {
            // Throws when the key is missing or its value cannot be read as an int.
            return json.getInt(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int getInt(String name, int fallback) {
        // Example: "abc" gives the fallback, while "12" gives 12.
        return json.optInt(name, fallback);
    }

    public long getLong(String name) throws JSONException {
        try {
            return json.getLong(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public boolean getBoolean(String name) throws JSONException {
        try {
            return json.getBoolean(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public boolean getBoolean(String name, boolean fallback) {
        return json.optBoolean(name, fallback);
    }

    public JSONObject getJSONObject(String name) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /** Never null: a missing or non-array value gives an empty array. */
    public JSONArray getJSONArraySecurity(String name) {
        JSONArray array = optJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    public int optInt(String name, int fallback) {
        return json.optInt(name, fallback);
    }

    public String optString(String name) {
        return json.optString(name);
    }

    public String optString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        org.json.JSONObject value = json.optJSONObject(name);
        return value == null ? null : new JSONObject(value);
    }

    public JSONArray optJSONArray(String name) {
        org.json.JSONArray value = json.optJSONArray(name);
        // null for a missing or non-array value.
        return value == null ? null : new JSONArray(value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
