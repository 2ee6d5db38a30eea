/*
 * Single-line text field for an editor form. getView inflates a row with a title and an EditText,
 * caches it, and afterwards the same instance serves validation, reading the text, and draft save
 * and restore. The instance is also the text watcher and focus listener, so newlines are stripped
 * as they are typed and the cursor moves to the end on focus. Before getView runs, getString
 * returns an empty string and setText, useDraft and saveDraft do nothing, while checkValid and
 * setTextNumLimit expect the field to exist.
 */
package com.taltevo.android.editor;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;

/**
 * 单行输入
 */
public class EditTextInput extends EditView implements TextWatcher, View.OnFocusChangeListener {

    private String tag;
    /**
     * Also passed to the base constructor. Joined to the draft directory, it forms the key under
     * which useDraft and saveDraft keep the text.
     */
    private String tagName;//标题作为保存标识

    public String mTitle;
    private TextView mTvTitle;

    private View mView;

    public String mContent;
    private EditText mEditText;

    public int inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    public String mHint;

    public boolean mIsRequire;

    public EditTextInput(int id, String tag, String tagName, String title, String hint, String content, int inputType, boolean isRequire) {
        super(tagName);
        this.id = id;
        this.tag = tag;
        this.tagName = tagName;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.inputType = inputType;
        this.mIsRequire = isRequire;
    }

    /**
     * Passes -1 as the input type, which getView reads as keeping the layout's own input type.
     */
    public EditTextInput(int id, String tag, String tagName, String title, String hint, String content, boolean isRequire) {
        this(id, tag, tagName, title, hint, content, -1, isRequire);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The row is inflated only once and later calls return it as is, so the title, content,
        // hint and listeners are applied only at first inflation.
        if(null == mView){
            mView = inflater.inflate(R.layout.topic_editer_text_input, container, false);

            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mEditText = (EditText) mView.findViewById(R.id.et_edit_text_content);
            mTvTitle.setText(mTitle);
            if (!TextUtils.isEmpty(mContent))
                mEditText.setText(mContent);
            mEditText.setHint(mHint);

            //去掉输入中的换行符
            mEditText.addTextChangedListener(this);

            //获得焦点后光标放到末尾
            mEditText.setOnFocusChangeListener(this);

            // Any other value is applied, and single-line mode and horizontal scrolling are turned
            // off so long text wraps inside the field.
            if (-1 != inputType) {
                mEditText.setInputType(inputType);
                mEditText.setSingleLine(false);
                mEditText.setHorizontallyScrolling(false);
            }
            // Uses the base visibility flag, so a setVisibility call made before inflation still
            // takes effect here.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    @Override
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility);
        if(null != mView){
            mView.setVisibility(this.visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        String content = "";
        if (null != mEditText) {
            content = mEditText.getText().toString();
        }
        return content;
    }

    /**
     *  如果是 必填项，mEditText 不为空
     */
    @Override
    public boolean checkValid() {
        if (!mIsRequire) {
            return true;
        }
        // Trimming makes whitespace-only input count as empty. On failure the field shows an error
        // and a toast is shown, both naming the title.
        boolean isValid = !TextUtils.isEmpty(mEditText.getText().toString().trim());
        if (!isValid) {
            mEditText.setError("请输入" + mTvTitle.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvTitle.getText());
        }
        return isValid;
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public void useDraft(String dir, SparseArray<String> contents) {
        if (null == mEditText || null == tagName) {
            return;
        }

        // For dir "d/" and tagName "name" the key is "d/name".hashCode(). saveDraft builds the
        // same key, so both calls must get the same dir for a draft to come back.
        String fileName = dir + tagName;
        mEditText.setText(contents.get(fileName.hashCode()));
    }

    @Override
    public void saveDraft(String dir, SparseArray<String> contents) {
        if (null == mEditText || null == tagName) {
            return;
        }

        String fileName = dir + tagName;
        // Stores the text untrimmed, exactly as it is shown.
        contents.put(fileName.hashCode(), mEditText.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Pasting "ab\ncd" gives "abcd" with the cursor at 4. setText fires this method again, but
        // the new text has no newline, so it stops there.
        if (text.contains("\n")) {
            String singleLine = text.replaceAll("\n", "");
            mEditText.setText(singleLine);
            mEditText.setSelection(singleLine.length());
        }
    }

    public String getTag() {
        return tag;
    }

    public void setText(String content) {
        // Content rejected by Utils.isNullString leaves the current text unchanged. Otherwise the
        // cursor is placed after the new text.
        if (Utils.isNullString(content)) {
            return;
        }
        if (null == mEditText)
            return;

        mEditText.setText(content);
        mEditText.setSelection(content.length());
    }

    /**
     * 设置输入字数限制
     */
    public void setTextNumLimit(int limit) {
        // The warning passed along embeds the limit, so a limit of 20 yields a message naming 20
        // characters.
        ValidatorUtil.lengthFilter(TaltevoApp.getContext(), mEditText, limit, "最多输入" + limit + "个字符");
    }

    public void setRequire(boolean require) {
        this.mIsRequire = require;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus)
            return;
        // The cursor move is posted 10 ms later, so it runs after the current focus event has been
        // handled rather than inside it.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditText.setSelection(mEditText.getText().toString().length());
            }
        }, 10);
    }


}
