package com.taltevo.android.editor.helper;

import com.taltevo.android.editor.EditNumberInput;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Number fields of one form, kept under the form's key, so formula fields can read the values of
 * the fields they name and recalculate when one of them changes.
 */
public class DataPoolHelper {

    private static final Map<String, Map<String, EditNumberInput>> sPools = new HashMap<>();

    public static void putData(String key, String name, EditNumberInput input) {
        Map<String, EditNumberInput> pool = sPools.get(key);
        if (pool == null) {
            pool = new LinkedHashMap<>();
            sPools.put(key, pool);
        }
        pool.put(name, input);
    }

    static EditNumberInput getData(String key, String name) {
        Map<String, EditNumberInput> pool = sPools.get(key);
        return pool == null ? null : pool.get(name);
    }

    public static void notifyChange(String key, String name) {
        Map<String, EditNumberInput> pool = sPools.get(key);
        if (pool == null) {
            return;
        }
        for (EditNumberInput input : pool.values().toArray(new EditNumberInput[0])) {
            input.reCalculator(name);
        }
    }

    public static void unRegister(String key) {
        sPools.remove(key);
    }
}
