package com.taltevo.android.router;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;

/**
 * Says which query parameters of a route are read as int, long, boolean or byte (the rest stay
 * String), and which are renamed (transfer: parameter name to extra name).
 */
public class ExtraTypes {

    private String[] intExtra = {};
    private String[] longExtra = {};
    private String[] booleanExtra = {};
    private String[] byteExtra = {};
    private Map<String, String> transfer;

    public void setIntExtra(String[] intExtra) {
        this.intExtra = intExtra;
    }

    public void setLongExtra(String[] longExtra) {
        this.longExtra = longExtra;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    public void setByteExtra(String[] byteExtra) {
        this.byteExtra = byteExtra;
    }

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    /** Puts one query parameter into the bundle under its extra name, as its declared type. */
    public void put(Bundle bundle, String name, String value) {
        String key = transfer != null && transfer.containsKey(name) ? transfer.get(name) : name;
        try {
            if (Arrays.asList(intExtra).contains(name)) {
                bundle.putInt(key, Integer.parseInt(value));
            } else if (Arrays.asList(longExtra).contains(name)) {
                bundle.putLong(key, Long.parseLong(value));
            } else if (Arrays.asList(booleanExtra).contains(name)) {
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else if (Arrays.asList(byteExtra).contains(name)) {
                bundle.putByte(key, Byte.parseByte(value));
            } else {
                bundle.putString(key, value);
            }
        } catch (NumberFormatException e) {
            bundle.putString(key, value);
        }
    }
}
