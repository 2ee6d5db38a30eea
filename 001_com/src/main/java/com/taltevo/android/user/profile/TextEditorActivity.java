/*
 * Hosts a one-field text editor that another screen opens with an intent from buildIntent and
 * reads back through the activity result. onCreate reads the extras into fields, then builds the
 * editor, its optional character counter and its length filter from them. A text watcher compares
 * each edit with the starting text and refreshes the options menu, so the save item is enabled
 * only for changed text that Utils.isNullString does not flag. Saving runs validator and, if it
 * passes, returns the text with RESULT_OK; the back key returns RESULT_CANCELED.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;

/**
 * 文本编辑
 */
public class TextEditorActivity extends BaseFragmentActivity {

    private EditText mEditor;

    /**
     * Identifies which field is being edited; -1 selects the generic hint and error text and skips
     * validation, and MyProfileEditorActivity.REQUEST_CODE_MAIL adds an email check.
     */
    private int key;
    /**
     * String resource id shown as the action bar title.
     */
    private int desc;
    private int inputType ;
    private int errId;
    private int hintId;
    private String etDefault;
    private TextView mEditorHint;

    /**
     * Starts at COUNT_LIMIT (16) but parseArgument overwrites it with the intent extra.
     */
    private int txtLimit = COUNT_LIMIT; // 长度限制
    /**
     * A value of 1 or less gives a single-line editor; a larger value gives a multi-line editor of
     * that many lines, top-left aligned.
     */
    private int lines = 1;

    private boolean emptyCheck = false;

    private boolean isShowTextNum = false; // 是否显示字数
    private TextView showLeftNum;

    /**
     * True while the text differs from etDefault; it decides whether the save item is enabled.
     */
    private boolean isTextChanged = false;

    private boolean isShowError = true;


    /**
     * 文本编辑
     * @param context
     * @param editorKey   编辑字段标识，-1 为默认
     * @param title       标题
     * @param hint        提示词
     * @param error       错误提示
     * @param defaultText 默认显示内容
     * @param emptyCheck  是否检查空内容
     * @return
     */
    public static Intent buildIntent(Context context, int editorKey, int title, int hint, int error, String defaultText, boolean emptyCheck) {
        // Uses COUNT_LIMIT (16) as the length limit.
        return buildIntent(context, editorKey, title, hint, error, defaultText, COUNT_LIMIT, emptyCheck);
    }


    public static Intent buildIntent(Context context, int editorKey, int title, int hint, int error, String defaultText, int txtLimit, boolean emptyCheck) {
        // Uses one line and no character counter; the overload it calls then turns error messages
        // on.
        return buildIntent(context, editorKey, title, hint, error, defaultText, txtLimit, 1, emptyCheck, false);
    }

    public static Intent buildIntent(Context context, int editorKey, int title, int hint, int error, String defaultText, int txtLimit, boolean emptyCheck, boolean isShowError) {
        return buildIntent(context, editorKey, title, hint, error, defaultText, txtLimit, 1, emptyCheck, false, isShowError);
    }

    public static Intent buildIntent(Context context, int editorKey, int title, int hint, int error, String defaultText, int txtLimit, int lines, boolean emptyCheck, boolean isShowTextNum) {
        return buildIntent(context, editorKey, title, hint, error, defaultText, txtLimit, lines, emptyCheck, isShowTextNum, true);
    }

    /**
     * Every overload ends here; the input type is always plain text, since no overload takes one.
     */
    public static Intent buildIntent(Context context, int editorKey, int title, int hint, int error, String defaultText, int txtLimit, int lines, boolean emptyCheck, boolean isShowTextNum, boolean isShowError) {
        Intent intent = new Intent();
        intent.putExtra(KEY_EDITOR_KEY, editorKey);
        intent.putExtra(KEY_EDITOR_TITLE, title);
        intent.putExtra(KEY_EDITOR_HINT, hint);
        intent.putExtra(KEY_EDITOR_ERROR, error);
        intent.putExtra(KEY_EDITOR_DEFAULT, defaultText);
        intent.putExtra(KEY_EDITOR_INPUT_TYPE,InputType.TYPE_CLASS_TEXT);
        intent.putExtra(KEY_EDITOR_TXT_LIMIT, txtLimit);
        intent.putExtra(KEY_EDITOR_TXT_LINES, lines);
        intent.putExtra(KEY_EMPTY_CHECK, emptyCheck);
        intent.putExtra(KEY_EDITOR_IS_SHOW_TEXTNUM, isShowTextNum);
        intent.putExtra(KEY_EDITOR_IS_SHOW_ERROR, isShowError);
        intent.setClass(context, TextEditorActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseArgument sets the action bar title and initViews looks up layout views, so both run
        // after setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);

        parseArgument();
        initViews();
    }

    public static final String KEY_EDITOR_KEY = "editor_key";
    public static final String KEY_EDITOR_TITLE = "editor_title";
    public static final String KEY_EDITOR_INPUT_TYPE = "editor_input_type";
    public static final String KEY_EDITOR_HINT = "editor_hint";
    public static final String KEY_EDITOR_ERROR = "editor_error";
    public static final String KEY_EDITOR_DEFAULT = "editor_default";
    public static final String KEY_EDITOR_TXT_LIMIT = "editor_txt_limit";
    public static final String KEY_EDITOR_TXT_LINES = "editor_txt_lines";
    public static final String KEY_EMPTY_CHECK = "editor_empty_check_flag";
    public static final String KEY_EDITOR_IS_SHOW_TEXTNUM = "editor_is_show_textnum";
    public static final String KEY_EDITOR_IS_SHOW_ERROR = "editor_is_show_error";
    public static final String KEY_EDITOR_RESULT = "editor_result";
    public static final int   COUNT_LIMIT             = 16;

    /**
     * 解析启动本activity所携带的参数
     */
    private void parseArgument() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // If an extra is absent, the key falls back to -1, the other ints to 0, emptyCheck and
        // isShowError to true and isShowTextNum to false; a lines value of 0 is then treated as
        // single-line.
        key = bundle.getInt(KEY_EDITOR_KEY, -1);
        desc = bundle.getInt(KEY_EDITOR_TITLE);
        inputType = bundle.getInt(KEY_EDITOR_INPUT_TYPE);
        hintId = bundle.getInt(KEY_EDITOR_HINT);
        errId = bundle.getInt(KEY_EDITOR_ERROR);
        etDefault = bundle.getString(KEY_EDITOR_DEFAULT);
        txtLimit = bundle.getInt(KEY_EDITOR_TXT_LIMIT);
        lines = bundle.getInt(KEY_EDITOR_TXT_LINES);
        emptyCheck = bundle.getBoolean(KEY_EMPTY_CHECK, true);
        isShowTextNum = bundle.getBoolean(KEY_EDITOR_IS_SHOW_TEXTNUM, false);
        isShowError = bundle.getBoolean(KEY_EDITOR_IS_SHOW_ERROR, true);

        // initViews calls length() on the default and the watcher compares against it, so null
        // becomes an empty string.
        if (etDefault == null) {
            etDefault = "";
        }

        getSupportActionBar().setTitle(desc);
        getSupportActionBar().setIcon(R.drawable.ic_account_launcher);
    }

    private void initViews() {
        mEditor = (EditText) findViewById(R.id.editor_text);
        // The text is set before the watcher is attached, so loading the default never marks the
        // text as changed.
        mEditor.setText(etDefault);
        showLeftNum = (TextView) findViewById(R.id.leftnum_text);

        mEditor.setInputType(inputType);
        // Places the cursor after the default text.
        mEditor.setSelection(etDefault.length());

        if (lines <= 1) {
            mEditor.setSingleLine(true);
            mEditor.setLines(1);
        } else {
            mEditor.setSingleLine(false);
            mEditor.setLines(lines);
            mEditor.setGravity(Gravity.LEFT | Gravity.TOP);
        }

        mEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable sequence) {
                if (isShowTextNum) {
                    if (sequence != null) {
                        // Shows the current length against txtLimit through a format resource, for
                        // example 5 and 16 when five characters are typed with the default limit.
                        showLeftNum.setText(getString(R.string.formater_text_limit, String.valueOf(sequence.toString().length()), String.valueOf(txtLimit)));
                    }
                }

                // Example: with default "Tom", typing "Tomx" sets this to true, and deleting back
                // to "Tom" sets it to false; invalidateOptionsMenu then re-runs
                // onPrepareOptionsMenu so the save item follows.
                isTextChanged = etDefault != null && sequence != null && !etDefault.equals(sequence.toString());
                invalidateOptionsMenu();
            }
        });

        if (isShowTextNum) {
            showLeftNum.setVisibility(View.VISIBLE);
            // The counter starts at "0" and is refreshed only by the watcher after an edit.
            showLeftNum.setText(getString(R.string.formater_text_limit, "0", String.valueOf(txtLimit)));
        } else {
            showLeftNum.setVisibility(View.GONE);
        }

        mEditorHint = (TextView) findViewById(R.id.editor_hint);
        setEditorConfig();
    }

    /**
     * 设置属性
     */
    private void setEditorConfig() {
        // The -1 key uses the generic hint and error strings; other keys use the passed hint, and
        // an error id of 0 falls back to the generic error. With isShowError false, an empty
        // message goes to the length filter.
        if (-1 == key) {
            mEditorHint.setText(R.string.info_editor_hint);
            ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mEditor, txtLimit, isShowError ?  getString(R.string.info_editor_error) : "");
        } else {
            mEditorHint.setText(hintId);
            ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mEditor, txtLimit, isShowError ? (errId == 0 ? getString(R.string.info_editor_error) : getString(errId)) : "");
        }
    }

    private boolean validator(String text) {
        boolean result = true;
        // With emptyCheck off, empty text passes at once for every key, including the email key.
        if (!emptyCheck) {
            if (Utils.isNullString(text)) {
                return result;
            }
        }

        // A key of -1 skips all checks. Any other key fails on empty text, which is reached only
        // when emptyCheck is true. Key REQUEST_CODE_MAIL must also be a valid email.
        if (-1 != key) {
            switch (key) {
                // 邮箱
                case MyProfileEditorActivity.REQUEST_CODE_MAIL:
                    if (!ValidatorUtil.isEmail(text)) {
                        ToastManager.showToastShort(TextEditorActivity.this, R.string.info_editor_email_error);
                        return false;
                    }
                    break;
            }
            if (Utils.isNullString(text)) {
                ToastManager.showToastShort(TextEditorActivity.this, R.string.no_empty_please);
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller sees a cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs again after each invalidateOptionsMenu call, so the menu is cleared before
        // inflating, which avoids duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_save, menu);

        MenuItem saveMenuItem = menu.findItem(R.id.menu_action_save);
        // Save is enabled only for changed text that Utils.isNullString does not flag; unchanged
        // default text cannot be saved even if it is valid.
        saveMenuItem.setEnabled(isTextChanged && !Utils.isNullString(mEditor.getText().toString()));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            String text = mEditor.getText().toString();
            // validator has already shown a toast for the failure; returning false keeps the
            // editor open.
            if (!validator(text)) {
                return false;
            }

            Intent intent = new Intent();
            // The text goes back under the extra "result", which the caller reads on RESULT_OK.
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }
}
