package com.taltevo.android.tools;

import com.taltevo.android.app.TaltevoApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The day of the time, "yyyy-MM-dd", with the clock time "HH:mm:ss" unless dateOnly. */
    public static String getDateFromMill(long millis, boolean dateOnly) {
        return new SimpleDateFormat(dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** A post's time as the lists show it: just now, minutes ago, today, yesterday or the date. */
    public static String format4Post(Date time) {
        return time == null ? "" : DateUtils.formatTime(time, TaltevoApp.getContext());
    }

    /** An activity's start ("yyyy-MM-dd HH:mm:ss") as "MM-dd HH:mm"; text in another form is shown as it is. */
    public static String format4Activity(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The month of the date, 1 to 12. */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
