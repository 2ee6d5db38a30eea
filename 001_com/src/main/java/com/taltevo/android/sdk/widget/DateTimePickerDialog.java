/*
 * AlertDialog with two tappable texts showing the date and the time of one private calendar copy.
 * Each tap opens a system DatePickerDialog or a 24-hour TimePickerDialog preset from that
 * calendar, and the chosen values are written back into it and both texts refreshed. OK hands the
 * result to whichever listener the public constructor supplied, and Cancel just dismisses.
 */
package com.taltevo.android.sdk.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date and a time of day: tapping the date or the time opens the system picker for it,
 * and the confirm button hands the result to the listener.
 */
public class DateTimePickerDialog extends AlertDialog {

    /**
     * mode is always true here, and the calendar passed is a fresh clone, so the receiver may keep
     * or change it.
     */
    public interface OnConfirmClickedListener {
        void onConfirmClicked(boolean mode, Calendar calendar);
    }

    /**
     * Receives the chosen moment as a Date, taken from the calendar when OK is pressed.
     */
    public interface OnDateSetListener {
        void onDateTimeSet(Date date);
    }

    /**
     * Holds both picks. Seconds and milliseconds stay as they were in the source calendar, or in
     * the current time when none was given.
     */
    private final Calendar mCalendar;
    private TextView mTvDate;
    private TextView mTvTime;
    private OnConfirmClickedListener mOnConfirmClickedListener;
    private OnDateSetListener mOnDateSetListener;

    public DateTimePickerDialog(Context context, OnConfirmClickedListener listener, String title, Calendar calendar) {
        // Both public constructors run the private one first, so the listener is set after the
        // whole dialog is built, and each one sets only one of the two listener fields.
        this(context, title, calendar);
        mOnConfirmClickedListener = listener;
    }

    public DateTimePickerDialog(Context context, OnDateSetListener listener, String title, Calendar calendar) {
        this(context, title, calendar);
        mOnDateSetListener = listener;
    }

    private DateTimePickerDialog(Context context, String title, Calendar calendar) {
        super(context);
        // A copy, so the caller's calendar changes only through the listener.
        mCalendar = (Calendar) (calendar == null ? Calendar.getInstance() : calendar.clone());
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        mTvDate = addText(layout);
        mTvTime = addText(layout);
        setView(layout);
        mTvDate.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Calendar.set keeps the hour and minute; the month is zero-based as the
                        // picker reports it, so May arrives as 4.
                        mCalendar.set(year, month, day);
                        updateText();
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        mTvTime.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mCalendar.set(Calendar.MINUTE, minute);
                        updateText();
                    }
                }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true).show();
            }
        });
        // A null listener makes Cancel dismiss the dialog without touching the caller's data.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnConfirmClickedListener != null) {
                    mOnConfirmClickedListener.onConfirmClicked(true, (Calendar) mCalendar.clone());
                }
                if (mOnDateSetListener != null) {
                    mOnDateSetListener.onDateTimeSet(mCalendar.getTime());
                }
            }
        });
        // Fills both texts once at build time; before this they are empty.
        updateText();
    }

    private TextView addText(LinearLayout layout) {
        TextView textView = new TextView(getContext());
        // 16 dp in pixels: a density of 2.0 gives 32 px of padding on each side.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(18);
        layout.addView(textView);
        return textView;
    }

    private void updateText() {
        // A new format on each call; 1 May 2018 at 14:30 shows as 2018-05-01 and 14:30.
        mTvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(mCalendar.getTime()));
        mTvTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(mCalendar.getTime()));
    }

    /**
     * For example "2018-05-01 14:30".
     */
    public static String getDateAndTimeString(Context context, Calendar calendar) {
        // Like the dialog labels, this formats in the device's default time zone, whatever zone
        // the calendar carries.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
    }
}
