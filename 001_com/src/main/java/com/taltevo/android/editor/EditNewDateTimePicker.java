/*
 * A form row that shows a date, a time or both. The user picks them in the system dialogs, which
 * write into one shared Calendar, and the result is shown as content text in the pattern of the
 * chosen TimeType. Clicking the row runs pick, which opens the date dialog, then the time dialog
 * for DATE_TIME, and finally show; TIME goes straight to the time dialog. checkValid reads the
 * shown text, so a required row passes once any value is shown.
 */
package com.taltevo.android.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A form row whose value is a date, a time or both, picked with the system dialogs.
 */
public class EditNewDateTimePicker extends EditView {

    public enum TimeType {
        /**
         * Each type's pattern is the one show formats with, so TIME at 9 hours 5 minutes shows as
         * "09:05".
         */
        DATE("yyyy-MM-dd"), TIME("HH:mm"), DATE_TIME("yyyy-MM-dd HH:mm");

        private final String pattern;

        TimeType(String pattern) {
            this.pattern = pattern;
        }
    }

    private String tag;
    private String title;
    private String hint;
    private String content;
    private boolean isRequire;
    /**
     * DATE_TIME unless setTimeType changes it; a change affects only later picks.
     */
    private TimeType timeType = TimeType.DATE_TIME;
    /**
     * Starts at the current time and keeps the last pick, so each dialog reopens on the previous
     * choice.
     */
    private final Calendar calendar = Calendar.getInstance();

    private View view;
    private TextView tvTitle;
    private TextView tvContent;

    public EditNewDateTimePicker(int id, String tag, String tagName, String title, String hint, String content, boolean isRequire) {
        super(tagName);
        this.id = id;
        this.tag = tag;
        this.title = title;
        this.hint = hint;
        this.content = content;
        this.isRequire = isRequire;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The view is built once and reused; tvTitle and tvContent stay null until this first
        // call.
        if (view == null) {
            view = inflater.inflate(R.layout.topic_editer_new_date_time_picker, container, false);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTitle.setText(title);
            tvContent.setHint(hint);
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick();
                }
            });
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    private void pick() {
        if (timeType == TimeType.TIME) {
            pickTime();
            return;
        }
        new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, the same as Calendar's, so it goes in
                // unchanged.
                calendar.set(year, month, dayOfMonth);
                if (timeType == TimeType.DATE_TIME) {
                    pickTime();
                } else {
                    show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime() {
        new TimePickerDialog(view.getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                show();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private void show() {
        tvContent.setText(new SimpleDateFormat(timeType.pattern, Locale.CHINA).format(calendar.getTime()));
        // Clears the error that checkValid set on an empty required row.
        tvContent.setError(null);
    }

    @Override
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility);
        if (view != null) {
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setTimeType(TimeType timeType) {
        this.timeType = timeType;
    }

    public String getTag() {
        return tag;
    }

    public TextView getContentView() {
        return tvContent;
    }

    public void setRequire(boolean require) {
        this.isRequire = require;
    }

    public void setText(String text) {
        // Null or empty text keeps the current value, and so does a call made before getView.
        if (tvContent != null && !TextUtils.isEmpty(text)) {
            tvContent.setText(text);
        }
    }

    @Override
    public String getString() {
        return tvContent == null ? "" : tvContent.getText().toString();
    }

    @Override
    public boolean checkValid() {
        // Passes when the row is not required, before the view exists, or once text is shown;
        // otherwise it marks the field and toasts the same prompt with the title.
        if (!isRequire || tvContent == null || !TextUtils.isEmpty(getString())) {
            return true;
        }
        tvContent.setError("请选择" + title);
        ToastManager.showToastShort(TaltevoApp.getContext(), "请选择" + title);
        return false;
    }
}
