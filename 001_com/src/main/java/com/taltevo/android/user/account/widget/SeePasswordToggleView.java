/*
 * Links an eye icon to a password field: its selected state means the password is shown, and each
 * tap flips that state and the field's transformation method to match.
 */
package com.taltevo.android.user.account.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * An eye beside a password field: a tap shows or hides the password.
 */
public class SeePasswordToggleView extends ImageView implements View.OnClickListener {

    private EditText mEditText;

    public SeePasswordToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Resets the icon to the hidden state; the field's current transformation method is left as it
     * is.
     */
    public void setEditText(EditText editText) {
        mEditText = editText;
        setSelected(false);
    }

    @Override
    public void onClick(View v) {
        if (mEditText == null) {
            return;
        }
        // Toggling first means isSelected() below reads the new state: selected gives plain text,
        // unselected masks it.
        setSelected(!isSelected());
        mEditText.setTransformationMethod(isSelected() ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end of the text after the transformation change.
        mEditText.setSelection(mEditText.getText().length());
    }
}
