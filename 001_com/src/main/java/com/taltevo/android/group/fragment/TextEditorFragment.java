/*
 * Provides a single text-entry screen whose title, starting text, hint, length bounds and line
 * count come from launch arguments, and returns the accepted text to the caller. The buildIntent
 * overloads build an intent aimed at FragmentLaunch with this class name under "fragmentName" and
 * the settings under the KEY_ constants. onCreateView reads those settings and sets up the
 * counter, the length cap and the line count. onViewCreated then fills in the starting text and
 * hint. When the done action is tapped, validator checks the text, and only if it passes is the
 * host activity finished with RESULT_OK and the text under "result".
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.tools.Utils;

public class TextEditorFragment extends BaseFragment {

    /**
     * These keys are written by buildIntent and read back in onCreateView, so both sides must use
     * the same names.
     */
    public final static String KEY_TITLE = "key_title";
    public final static String KEY_DEFAULT_VALUE = "key_default_value";
    public final static String KEY_HINT = "key_hint";
    public final static String KEY_MIN_LIMIT = "key_min_limit";
    public final static String KEY_MAX_LIMIT = "key_max_limit";
    public static final String KEY_LINES = "key_lines";

    private String mTitle;
    private String mDefaultValue;
    private String mHint;
    /**
     * Minimum text length. It defaults to 0 when absent, and then any text that passes the
     * Utils.isNullString check is accepted.
     */
    private int mMinLimit;
    /**
     * Maximum text length. A value of 0 turns off both the counter and the input cap.
     */
    private int mMaxLimit;

    private TextInputEditText mTextInputEditText;
    private TextInputLayout mTextInputLayout;
    private int mLines;

    public static Intent buildIntent(Context context, String title, String defaultValue, String hint, int maxLimit) {
        // Uses a single line and writes no KEY_MIN_LIMIT, so onCreateView falls back to a minimum
        // of 0.
        return buildIntent(context, title, defaultValue, hint, maxLimit, 1);
    }

    public static Intent buildIntent(Context context, String title, String defaultValue, String hint, int maxLimit, int lines) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", TextEditorFragment.class.getName());
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DEFAULT_VALUE, defaultValue);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_MAX_LIMIT, maxLimit);
        intent.putExtra(KEY_LINES, lines);
        return intent;
    }

    public static Intent buildIntent(Context context, String title, String defaultValue, String hint, int minLimit, int maxLimit, int lines) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", TextEditorFragment.class.getName());
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DEFAULT_VALUE, defaultValue);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_MIN_LIMIT, minLimit);
        intent.putExtra(KEY_MAX_LIMIT, maxLimit);
        intent.putExtra(KEY_LINES, lines);
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_editor, container, false);

        Bundle arguments = getArguments();
        // Each key falls back on its own default. A missing title uses the menu_edit string,
        // missing text and hint become empty, missing limits become 0 and missing lines become 1.
        mTitle = arguments.getString(KEY_TITLE, getString(R.string.menu_edit));
        mDefaultValue = arguments.getString(KEY_DEFAULT_VALUE, "");
        mHint = arguments.getString(KEY_HINT, "");
        mMinLimit = arguments.getInt(KEY_MIN_LIMIT, 0);
        mMaxLimit = arguments.getInt(KEY_MAX_LIMIT, 0);
        mLines = arguments.getInt(KEY_LINES, 1);

        setTitle(mTitle);
        mTextInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout);
        mTextInputEditText = (TextInputEditText) view.findViewById(R.id.text_input_edit_text);

        mTextInputLayout.setCounterEnabled(mMaxLimit > 0);
        mTextInputLayout.setCounterMaxLength(mMaxLimit);
        // The same max drives both the counter and this hard cap on input length, so the two
        // always agree; a max of 0 sets no limit.
        if (mMaxLimit > 0) {
            mTextInputEditText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mMaxLimit)
            });
        }
        // For example, lines = 3 makes the field multi-line with three rows. A value of 1 or less
        // leaves the field as the layout defines it.
        if(1 < mLines) {
            mTextInputEditText.setSingleLine(false);
            mTextInputEditText.setLines(mLines);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the done action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the fields initData uses are already bound.
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_action_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            // When validation fails, control falls through to the superclass handler, and the
            // screen stays open showing whatever error validator set.
            if(validator(mTextInputEditText.getText().toString())) {
                Intent intent = new Intent();
                intent.putExtra("result", mTextInputEditText.getText().toString());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                return true;
            }
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void initData() {
        if(!Utils.isNullString(mDefaultValue)) {
            mTextInputEditText.setText(mDefaultValue);
            // Puts the cursor after the starting text, e.g. position 3 for "abc", so typing
            // appends to it.
            mTextInputEditText.setSelection(mTextInputEditText.getText().length());
        }
        if(!Utils.isNullString(mHint)) {
            mTextInputLayout.setHint(mHint);
        }
    }

    private boolean validator(String text) {
        boolean passed = false;
        // Text that Utils.isNullString flags fails validation, and an empty error string is set.
        if (Utils.isNullString(text)) {
            mTextInputLayout.setError("");
        } else {
            // No maximum check is needed here, because the LengthFilter already caps input
            // whenever a max is set. For example, with min 2, "a" has length 1 < 2 and gets the
            // error message formatted with 2, while "ab" passes.
            if (text.length() < mMinLimit) {
                mTextInputLayout.setError(getString(R.string.info_editor_leastdue, mMinLimit));
            } else {
                passed = true;
                // Passing text clears any earlier error.
                mTextInputLayout.setError(null);
            }
        }
        return passed;
    }
}
