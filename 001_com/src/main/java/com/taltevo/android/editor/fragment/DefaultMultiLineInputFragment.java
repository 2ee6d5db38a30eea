/*
 * Shows a multi-line text editor screen whose hint, starting text, editability and optional
 * character limit come from the arguments written by buildIntent. onCreate reads those arguments
 * into fields, and onViewCreated then applies them to the views. The done menu item returns the
 * current text to the calling activity as the "result" extra with RESULT_OK. The home button
 * finishes at once when the text still equals the starting input; otherwise it first asks whether
 * to save.
 */
package com.taltevo.android.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.tools.Utils;

/**
 * 默认的多行文本输入界面
 */
public class DefaultMultiLineInputFragment extends BaseFragment {
    private String mHint;
    /**
     * parseArguments always overwrites this; getInt returns 0 when the key is absent, and
     * initViews treats 0 as no limit.
     */
    private int mTextNumLimit = Integer.MAX_VALUE;
    private String mInput;
    private boolean mIsEditable;
    private EditText mEtInput;
    private TextView mTvTextNumLimit;



    /**
     * The keys written here must match the ones parseArguments reads; "fragmentName" and
     * "displayName" are not read anywhere in this class.
     */
    public static Intent buildIntent(Context context, String actionbarTitle, int textNumLimit, String hint, String input, boolean isEditable) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", DefaultMultiLineInputFragment.class.getName());
        intent.putExtra("displayName", actionbarTitle);
        intent.putExtra("text_num_limit", textNumLimit);
        intent.putExtra("hint", hint);
        intent.putExtra("input", input);
        intent.putExtra("isEditable", isEditable);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be read here, before onViewCreated, because initViews uses the fields
        // this fills.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain et_content and tv_text_limit, which initViews looks up by id.
        return inflater.inflate(R.layout.fragment_default_multiline_input, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu supplies menu_action_done, which onOptionsItemMildSelected handles.
        inflater.inflate(R.menu.menu_action_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Returns true for the done and home ids; any other id gets the base class's answer.
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.menu_action_done:
                saveTextAndFinish();
                break;
            case android.R.id.home:
                showConfirm();
                break;
            default:
                retValue = super.onOptionsItemMildSelected(item);
                break;
        }
        return retValue;
    }

    private void parseArguments() {
        mTextNumLimit = getArguments().getInt("text_num_limit");
        mHint = getArguments().getString("hint");
        mInput = getArguments().getString("input");
        // When the isEditable extra is missing, the default true leaves the field editable.
        mIsEditable = getArguments().getBoolean("isEditable", true);
    }

    private void initViews() {
        if(!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        mEtInput = (EditText)findViewById(R.id.et_content);
        mTvTextNumLimit = (TextView)findViewById(R.id.tv_text_limit);

        mEtInput.setHint(mHint);
        if(Utils.isNullString(mInput)) {

        } else {
            mEtInput.setText(mInput);
            // Puts the cursor after the preset text, e.g. at index 5 for "hello".
            mEtInput.setSelection(mInput.length());
        }

        if(!mIsEditable) {
            // Both focus flags are cleared, so the field can't take focus from keys or touch, but
            // it still shows its text.
            mEtInput.setFocusable(false);
            mEtInput.setFocusableInTouchMode(false);
        }

        // Only limits from 1 to MAX_VALUE - 1 add a counter and a length filter. For example, 0 or
        // MAX_VALUE shows no counter, while 200 shows "n of 200" and caps input at 200 characters.
        if(mTextNumLimit <= 0) { //不限字数
        } else if(mTextNumLimit >= Integer.MAX_VALUE) { //不限字数
        } else { //限制字数
            mTvTextNumLimit.setVisibility(View.VISIBLE);
            // Shows the starting count before any edit, e.g. 12 for a 12-character preset text.
            updateInputTextNum();
            // LengthFilter cuts off typed or pasted text that would push the length past
            // mTextNumLimit, so the counter can't pass the limit.
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextNumLimit)});
            mEtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every change so the counter keeps up with edits, including the
                    // initial setText only if it came later, which it does not.
                    updateInputTextNum();
                }
            });
        }
    }

    private void updateInputTextNum() {
        final int textLimit = mTextNumLimit;
        // Counts characters, as the Editable's length, not words.
        int wordsCount = mEtInput.getText().length();
        mTvTextNumLimit.setText(TaltevoApp.getContext().getString(R.string.formater_text_limit, String.valueOf(wordsCount), String.valueOf(textLimit)));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showConfirm() {
        // When no input was passed, mInput is null and equals returns false. The dialog then
        // appears even if nothing was typed.
        if(!mEtInput.getText().toString().equals(mInput)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.prompt_dialog_title)
                    .setMessage(R.string.dialog_msg_save_edit)
                    .setNegativeButton(R.string.dialog_not_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Finishing without setResult leaves the activity's result at the
                            // default RESULT_CANCELED, so the caller receives no text.
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton(R.string.dialog_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveTextAndFinish();
                        }
                    }).create().show();
        } else {
            getActivity().finish();
        }
    }

    private void saveTextAndFinish() {
        Intent intent = new Intent();
        // The caller reads the edited text under the "result" key.
        intent.putExtra("result", mEtInput.getText().toString());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


}
