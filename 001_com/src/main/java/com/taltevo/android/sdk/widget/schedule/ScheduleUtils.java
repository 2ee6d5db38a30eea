package com.taltevo.android.sdk.widget.schedule;

public class ScheduleUtils {

    /**
     * The key of a ScheduleView cell, for example "3,0" for row 3, column 0.
     */
    public static String generateKey(int row, int column) {
        return row + "," + column;
    }
}
