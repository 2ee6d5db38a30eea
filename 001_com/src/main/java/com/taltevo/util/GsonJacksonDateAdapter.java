/*
 * Converts java.util.Date to and from JSON for Gson. serialize writes the epoch milliseconds as a
 * number, and deserialize rebuilds the Date from millis(json). GsonJacksonTimestampAdapter reuses
 * that same parser for Timestamps.
 */
package com.taltevo.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes dates as the server's Jackson does: milliseconds since 1970; a text date
 * ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") is read too.
 */
public class GsonJacksonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Date(millis(json));
    }

    static long millis(JsonElement json) {
        String text = json.getAsString();
        // Only an optional minus sign followed by digits counts as a number, so "12345" and "-5"
        // are read as millis, while "1.5e3" falls through to the patterns. An all-digit string
        // beyond the long range makes parseLong throw NumberFormatException.
        if (text.matches("-?\\d+")) {
            return Long.parseLong(text);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                // Each attempt builds a new SimpleDateFormat in the JVM's default time zone.
                // parse(String) may stop before the end of the text, so trailing text after a
                // matching form is ignored.
                return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw new JsonParseException("not a date: " + text);
    }
}
