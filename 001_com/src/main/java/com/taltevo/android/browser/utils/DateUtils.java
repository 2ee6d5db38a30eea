/*
 * Formats a date with a new SimpleDateFormat on every call, in the device's default locale and
 * time zone.
 */
package com.taltevo.android.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** yyyy-MM-dd HH:mm:ss */
    public static String changeDate2StringDetail(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
