/*
 * Horizontal row of three text cells: minus, value and plus. Every change goes through setNum,
 * which clamps the value to min..max and calls updateView to redraw it and to enable each button
 * only while a step in its direction stays in range.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number between min and max with minus and plus buttons that step it by one.
 */
public class NumberEditView extends LinearLayout {

    /**
     * When set, its text replaces the default number display. It takes no argument, so the loader
     * must fetch the value itself, for example through getNum.
     */
    public interface DisplayLoader {
        String onNumberDisplayLoad();
    }

    private TextView mTvMinus;
    private TextView mTvNum;
    private TextView mTvPlus;
    private double mMin = 0;
    private double mMax = Double.MAX_VALUE;
    private double mNum;
    private DisplayLoader mDisplayLoader;

    public NumberEditView(Context context) {
        super(context);
        init();
    }

    public NumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvMinus = addCell("－");
        mTvNum = addCell("0");
        mTvPlus = addCell("＋");
        MildClickListener listener = new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // A step that would leave the range is clamped: minus from 0.5 with min 0 gives 0,
                // not -0.5.
                setNum(view == mTvPlus ? mNum + 1 : mNum - 1);
            }
        };
        mTvMinus.setOnClickListener(listener);
        mTvPlus.setOnClickListener(listener);
        updateView();
    }

    private TextView addCell(String text) {
        TextView textView = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        addView(textView);
        return textView;
    }

    public void setDisplayLoader(DisplayLoader displayLoader) {
        mDisplayLoader = displayLoader;
        updateView();
    }

    public void setMin(double min) {
        mMin = min;
        // setMin and setMax both re-clamp the current value, so setting max 3 while the value is 5
        // pulls it down to 3.
        setNum(mNum);
    }

    public void setMax(double max) {
        mMax = max;
        setNum(mNum);
    }

    /**
     * Values outside min..max are clamped.
     */
    public void setNum(double num) {
        mNum = Math.max(mMin, Math.min(mMax, num));
        updateView();
    }

    public double getNum() {
        return mNum;
    }

    private void updateView() {
        // String.valueOf prints a double, so 2 shows as 2.0 unless a loader is set.
        mTvNum.setText(mDisplayLoader != null ? mDisplayLoader.onNumberDisplayLoad() : String.valueOf(mNum));
        mTvMinus.setEnabled(mNum > mMin);
        mTvPlus.setEnabled(mNum < mMax);
    }
}
