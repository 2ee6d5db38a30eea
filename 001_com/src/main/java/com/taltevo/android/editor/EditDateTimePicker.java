/*
 * Provides a topic-editor row that shows a title and a date-and-time value; tapping the value or
 * its button opens a DateTimePickerDialog. A confirmed pick is stored in mCalendar, shown as text
 * and passed to an optional change listener. Drafts keep the pick as epoch milliseconds under the
 * hash of the editor key joined with the tag name, and useDraft restores both the calendar and the
 * text. Most members read the views built by getView, so getView has to run before getString,
 * setTitle or setContent.
 */
package com.taltevo.android.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.DateTimePickerDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;

import java.util.Calendar;

public class EditDateTimePicker extends EditView {

    private View view;
    public TextView mTvTitle;
    public TextView mTvContent;
    public ImageButton mIbButton;

    public String mTitle;
    public String mHint;
    public Drawable mDrawable;

    public DateTimePickerDialog mDTPDialog;

    /**
     * Null until the user confirms a pick or a draft is restored; saving drafts and
     * getDateAndTimeInMilles both depend on it.
     */
    public Calendar mCalendar;

    private View dividerMargin;
    private View dividerNoMarin;
    private boolean hasMargin = false;

    Context mContext;
    onDateValueChangeListener mChangeListener;

    public EditDateTimePicker(int key, String tagName, Context context, String title, String hint, Drawable drawable, boolean margine) {
        super(tagName);

        mContext = context;
        mTitle = title;
        mHint = hint;
        mDrawable = drawable;
        this.hasMargin = margine;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {

        // The row is inflated once; later calls return the cached view.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.topic_editer_date_time_picker, parent, false);

            mTvTitle = (TextView) view.findViewById(R.id.editer_date_time_picker_title);
            mTvContent = (TextView) view.findViewById(R.id.editer_date_time_picker_content);
            mIbButton = (ImageButton) view.findViewById(R.id.editer_date_time_picker_button);

            dividerMargin = view.findViewById(R.id.divider_margin);
            dividerNoMarin = view.findViewById(R.id.divider_no_margin);
            if (hasMargin) {
                dividerMargin.setVisibility(View.VISIBLE);
                dividerNoMarin.setVisibility(View.GONE);
            } else {
                dividerMargin.setVisibility(View.GONE);
                dividerNoMarin.setVisibility(View.VISIBLE);
            }
            mTvTitle.setText(mTitle);
            mTvContent.setHint(mHint);
            mIbButton.setImageDrawable(mDrawable);
            // The text and the button share one listener, so either one opens the picker.
            mTvContent.setOnClickListener(mMildClickListener);
            mIbButton.setOnClickListener(mMildClickListener);
        }

        return view;
    }

    @Override
    public boolean checkValid() {
        // Before getView there is no text view, and the row counts as valid; once it exists, empty
        // text shows a tip dialog and fails validation.
        if (mTvContent != null && TextUtils.isEmpty(mTvContent.getText())) {
            showDialogTip(mTvContent.getContext(), "请设置投票截止日期");
            return false;
        }
        return true;
    }

    @Override
    public String getString() {

        // Reads the displayed text directly, so it needs getView to have run first.
        return mTvContent.getText().toString();
    }

    @Override
    public void useDraft(String editerKey, SparseArray<String> draftMap) {
        // Nothing is restored before the view exists or when there is no tag to build the key
        // from.
        if (mTvContent == null || tagName == null)
            return;
        // mCalendar is set only when a draft exists, so getDateAndTimeInMilles otherwise stays 0.
        if(Utils.isNullString(draftMap.get((editerKey + tagName).hashCode())))
            return;
        mCalendar = Calendar.getInstance();
        if(mChangeListener!=null)
            mChangeListener.onDateValueChange(Long.valueOf(draftMap.get((editerKey + tagName).hashCode())));
        // The draft string is parsed as epoch milliseconds, the form saveDraft writes.
        mCalendar.setTimeInMillis(Long.valueOf(draftMap.get((editerKey + tagName).hashCode())));
        mTvContent.setText(DateTimePickerDialog.getDateAndTimeString(mContext, mCalendar));


    }

    @Override
    public void saveDraft(String editerKey, SparseArray<String> draftMap) {
        if (mTvContent == null || tagName == null)
            return;
        // With no pick there is nothing to save, and text set through setContent alone is never
        // saved.
        if(mCalendar==null)
            return;
        // For example, a pick of 1,000 ms after the epoch is stored as "1000" under the hashed
        // key.
        draftMap.put((editerKey + tagName).hashCode(), String.valueOf(mCalendar.getTimeInMillis()));
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Only the text changes; mCalendar, the saved draft and the millis value stay as they were.
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }


    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.editer_date_time_picker_content:
                case R.id.editer_date_time_picker_button:
                    DateTimePickerDialog.OnConfirmClickedListener mStartListener =
                            new DateTimePickerDialog.OnConfirmClickedListener() {
                                @Override
                                public void onConfirmClicked(boolean mode, Calendar calendar) {
                                    // The confirmed calendar replaces any earlier pick, then the
                                    // text and the listener are updated from it.
                                    mCalendar = calendar;
                                    mTvContent.setText(DateTimePickerDialog.getDateAndTimeString(mContext, calendar));
                                    if (mChangeListener != null)
                                        mChangeListener.onDateValueChange(calendar.getTimeInMillis());
                                }
                            };
                    // A new dialog is built on each tap, starting at the previous pick or, if
                    // there is none, at the current time.
                    mDTPDialog = new DateTimePickerDialog(mContext, mStartListener, mTitle,
                            mCalendar != null ? mCalendar : Calendar.getInstance());
                    mDTPDialog.show();

                    break;
            }
        }
    };

    public long getDateAndTimeInMilles(){
        // Returns 0 when nothing has been picked or restored.
        return mCalendar!=null?mCalendar.getTimeInMillis():0;
    }

    public void setOnDateValueChangeListener(onDateValueChangeListener listener) {
        mChangeListener = listener;
    }

    /**
     * The value passed to the callback is in epoch milliseconds, taken from
     * Calendar.getTimeInMillis or the restored draft.
     */
    public interface onDateValueChangeListener{
        public void onDateValueChange(long date);
    }
}
