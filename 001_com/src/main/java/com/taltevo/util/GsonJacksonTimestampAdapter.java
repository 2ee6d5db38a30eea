/*
 * Gives java.sql.Timestamp the same JSON form as Date: serialize writes getTime() as a number, and
 * deserialize hands the parsing to GsonJacksonDateAdapter.millis and wraps the result.
 */
package com.taltevo.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;

/** Timestamps as GsonJacksonDateAdapter reads and writes dates. */
public class GsonJacksonTimestampAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {

    @Override
    public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        // getTime() carries whole milliseconds only, so any nanoseconds below a millisecond are
        // lost in the number written.
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Timestamp(GsonJacksonDateAdapter.millis(json));
    }
}
