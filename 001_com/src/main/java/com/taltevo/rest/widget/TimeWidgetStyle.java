/*
 * Two time styles keyed by lowercase strings, DATE by "date" and TIME by "time", with a lookup
 * from the string back to the constant.
 */
package com.taltevo.rest.widget;

public enum TimeWidgetStyle {
    DATE("date"), TIME("time");

    private String code;

    private TimeWidgetStyle(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static TimeWidgetStyle fromCode(String code) {
        if (code == null)
            return null;

        for (TimeWidgetStyle val : TimeWidgetStyle.values()) {
            // The match is exact and case-sensitive, so "Date" or null returns null.
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
