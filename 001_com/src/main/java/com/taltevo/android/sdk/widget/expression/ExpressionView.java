/*
 * Seven-column grid of smiley strings from resources plus a final delete key, hidden until show is
 * called. A tap on a smiley replaces the attached EditText's selection with it, or inserts it at
 * the cursor. A tap on the delete key sends a backspace key press. updateLayoutHeight sizes the
 * panel from the stored keyboard height.
 */
package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Smiley panel: a grid of the smileys in R.array.smiley_values and a delete key. A tap types the
 * smiley into the handled EditText at its cursor.
 */
public class ExpressionView extends GridView implements AdapterView.OnItemClickListener {
    private static final String DELETE = "⌫";
    private EditText mEditText;

    public ExpressionView(Context context) {
        super(context);
        init();
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        // Copied into an ArrayList because the list from Arrays.asList cannot grow, and the delete
        // key is appended.
        List<String> smileys = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.smiley_values)));
        smileys.add(DELETE);
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, smileys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                // Each cell reuses the stock single-line list item, recentred and set to 22 sp
                // text.
                textView.setTextSize(22);
                return textView;
            }
        });
        setOnItemClickListener(this);
        setVisibility(GONE);
    }

    public void setHandleEditTextView(EditText editText) {
        mEditText = editText;
    }

    /**
     * Makes the panel as tall as the soft keyboard, so the two can take each other's place.
     */
    public void updateLayoutHeight() {
        if (getContext() instanceof Activity) {
            // Relies on layout params already existing, so call this only after the view has been
            // added to a parent.
            getLayoutParams().height = SmileyUtils.getKeyboardHeight((Activity) getContext());
            requestLayout();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no EditText attached, taps are ignored.
        if (mEditText == null) {
            return;
        }
        String smiley = (String) parent.getItemAtPosition(position);
        if (DELETE.equals(smiley)) {
            // A down and up pair acts as a real backspace, deleting the selection or the character
            // before the cursor.
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else {
            // Selection positions are -1 when there is no selection, so they are clamped to 0;
            // start and end are ordered because a selection can run backwards.
            int start = Math.max(mEditText.getSelectionStart(), 0);
            int end = Math.max(mEditText.getSelectionEnd(), 0);
            mEditText.getText().replace(Math.min(start, end), Math.max(start, end), smiley);
        }
    }
}
