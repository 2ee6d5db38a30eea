/*
 * Builds one Gson, once, with adapters for java.util.Date and java.sql.Timestamp, and routes all
 * JSON conversion through it. newGson hands back that same instance.
 */
package com.taltevo.android.volley.vendor.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taltevo.util.GsonJacksonDateAdapter;
import com.taltevo.util.GsonJacksonTimestampAdapter;

import java.lang.reflect.Type;

/**
 * One Gson for the whole app; dates travel as milliseconds, as the server writes them.
 */
public class GsonHelper {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(java.util.Date.class, new GsonJacksonDateAdapter())
            .registerTypeAdapter(java.sql.Timestamp.class, new GsonJacksonTimestampAdapter())
            .create();

    public static Gson newGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Gson returns null for empty input and throws JsonSyntaxException on malformed JSON.
        return GSON.fromJson(json, clazz);
    }

    /**
     * Use this overload for generic targets such as a list of Long, whose type a Class cannot
     * express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
