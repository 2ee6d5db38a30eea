/*
 * A text row of the post editor, either the single title line or the multi-line content. It is
 * read and validated by its trimmed text and saved into a draft map by tag name.
 */
package com.taltevo.android.editor;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;

/**
 * A text field of the post editor: the title line or the multi-line content.
 */
public class EditText extends EditView {

    public enum TextStyle {
        TITLE, CONTENT
    }

    private String hint;
    private TextStyle textStyle;
    private boolean isRequire;
    private View view;
    private android.widget.EditText editText;

    public EditText(int id, String tagName, String hint) {
        this(id, tagName, hint, TextStyle.CONTENT);
    }

    public EditText(int id, String tagName, String hint, TextStyle textStyle) {
        super(tagName);
        this.id = id;
        this.hint = hint;
        this.textStyle = textStyle;
        // Only the title is required by default; setRequire can change either style.
        this.isRequire = textStyle == TextStyle.TITLE;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflated once and reused; until then getString is "" and the draft methods do nothing.
        if (view == null) {
            view = inflater.inflate(textStyle == TextStyle.TITLE ? R.layout.topic_editer_title : R.layout.topic_editer_content, container, false);
            editText = (android.widget.EditText) view.findViewById(R.id.et_content);
            editText.setHint(hint);
        }
        return view;
    }

    public android.widget.EditText getEditText() {
        return editText;
    }

    public void setRequire(boolean require) {
        this.isRequire = require;
    }

    @Override
    public String getString() {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    @Override
    public boolean checkValid() {
        if (isRequire && TextUtils.isEmpty(getString())) {
            // The hint doubles as the prompt when a required field is empty or holds only blanks.
            ToastManager.showToastShort(TaltevoApp.getContext(), hint);
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String key, SparseArray<String> draft) {
        if (editText != null && tagName != null) {
            // The slot is the hash of key plus tag name, so saveDraft and useDraft must get the
            // same key; a missing slot gives null, which clears the field.
            editText.setText(draft.get((key + tagName).hashCode()));
        }
    }

    @Override
    public void saveDraft(String key, SparseArray<String> draft) {
        if (editText != null && tagName != null) {
            // Saved untrimmed, so blanks come back as they were typed.
            draft.put((key + tagName).hashCode(), editText.getText().toString());
        }
    }
}
