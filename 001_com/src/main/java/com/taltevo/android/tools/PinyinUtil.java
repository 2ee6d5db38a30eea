package com.taltevo.android.tools;

import android.icu.text.Transliterator;

import java.util.Locale;

public class PinyinUtil {

    private static Transliterator sToLatin;

    /** The upper-case pinyin of a name, so that names sort by their sound; "#" for an empty name. */
    public static synchronized String getSortKey(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        if (sToLatin == null) {
            sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sToLatin.transliterate(name.trim()).toUpperCase(Locale.US);
    }
}
