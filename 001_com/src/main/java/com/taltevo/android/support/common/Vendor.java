package com.taltevo.android.support.common;

import java.util.Calendar;

public class Vendor {

    public static String copyright() {
        return String.format(" © %1$s - %2$d %3$s. All Rights Reserved.", "2014", getYear(), "Examplesoft");
    }

    public static String c() {
        return String.format(" © 2014 - %1$d Examplesoft.", getYear());
    }

    /**
     * The year comes from the device clock in the default time zone, so the range always ends at
     * the current year.
     */
    private static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
