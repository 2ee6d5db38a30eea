/*
 * Same three-state submit view as SubmitTextView, created with the platform's default button style
 * attribute so it takes standard button styling.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SubmitTextView with the button style: 0 disabled, 1 ready, 2 submitting.
 */
public class SubmitButton extends SubmitTextView {

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
    }
}
