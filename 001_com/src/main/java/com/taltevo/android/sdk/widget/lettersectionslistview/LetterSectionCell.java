/*
 * A section header text view with density-scaled padding and gray text on a light background. An
 * empty letter measures to zero height, so a section without a letter shows no header.
 */
package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

/**
 * Section header row showing the section's letter; with no letter it takes no height.
 */
public class LetterSectionCell extends AppCompatTextView {

    public LetterSectionCell(Context context) {
        super(context);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        // Padding is 6dp vertically and 12dp horizontally.
        setPadding(padding * 2, padding, padding * 2, padding);
        setBackgroundColor(Color.parseColor("#f2f2f2"));
        setTextColor(Color.GRAY);
    }

    public void setLetter(String letter) {
        setText(letter);
        // Forces a new measure so that a change between an empty and a non-empty letter changes
        // the height.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (TextUtils.isEmpty(getText())) {
            // Keeps the normally measured width and collapses only the height.
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }
}
