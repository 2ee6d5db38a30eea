/*
 * A form input row whose text field is filled by choosing an item from a pop-up picker list rather
 * than by typing. The constructor builds the picker and attaches it to the activity's content root
 * at once. getView later inflates the row a single time and connects the two: tapping the field
 * hides the keyboard and opens the picker, and confirming a choice writes that item into the
 * field. Any text change clears the error mark that checkValid may set. Drafts are saved and
 * restored under a key hashed from a prefix plus the tag name, and they do nothing until the field
 * has been inflated.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.PickerView;

import java.util.List;

/**
 * <p>点击后弹出选择框的输入项</p>
 */
public class EditPickerInput extends EditView implements TextWatcher {

    /**
     * Created in the constructor and shared by getView's listeners, setDataList and
     * show/hide/isShow.
     */
    PickerView mPickerView;
    public String mHint;
    android.widget.EditText mEtContent;
    private View mView;
    public String mTitle;
    private TextView mTvTitle;
    public boolean mIsRequire;
    /**
     * Initial text, applied only when the row is first inflated; later edits are not written back
     * here, so getString reads the live field instead.
     */
    public String mContent;
    /**
     * Returned by getTag; tagName below is the part used to build draft keys.
     */
    private String tag;
    private String tagName;

    /**
     * The activity's window must already have its content view, because the picker view is added
     * to android.R.id.content here. Each instance therefore adds one picker view to the page, even
     * before getView is called.
     */
    public EditPickerInput(Activity ctx, int id, String tag, String tagName, String title, String hint, String content, boolean isRequire) {
        super(tagName);
        this.id = id;
        this.tag = tag;
        this.tagName = tagName;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.mIsRequire = isRequire;
        this.mPickerView = new PickerView(ctx);
        View mMenuView = mPickerView.getView();
        // 选择框挂在页面的内容根布局上
        ViewGroup contentRoot = (ViewGroup) ctx.getWindow().getDecorView().findViewById(android.R.id.content);
        contentRoot.addView(mMenuView);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflation and listener wiring happen only on the first call; later calls return the same
        // view, so no listener is attached twice.
        if (this.mView == null) {
            this.mView = inflater.inflate(R.layout.topic_editer_picker_input, container, false);
            this.mTvTitle = (TextView) this.mView.findViewById(R.id.tv_title);
            this.mEtContent = (android.widget.EditText) this.mView.findViewById(R.id.et_edit_text_content);
            this.mPickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
                @Override
                public void onClick(int which) {
                    // which is the position confirmed in the picker; a null item becomes an empty
                    // string before it reaches the field.
                    String content = EditPickerInput.this.mPickerView.getItem(which);
                    if (content == null) {
                        content = "";
                    }
                    EditPickerInput.this.mEtContent.setText(content);
                }
            });
            this.mTvTitle.setText(this.mTitle);
            // A null or empty initial value leaves the field blank so the hint shows.
            if (!TextUtils.isEmpty(this.mContent)) {
                this.mEtContent.setText(this.mContent);
            }
            String hint;
            if (this.mHint == null) {
                hint = "";
            } else {
                hint = this.mHint;
            }
            this.mEtContent.setHint(hint);
            this.mEtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is dismissed before the picker opens so the two do not overlap;
                    // the field is then made non-focusable, so further taps reach only this click
                    // listener and never start typing.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(EditPickerInput.this.mEtContent.getWindowToken(), 0);
                    EditPickerInput.this.mPickerView.show();
                    EditPickerInput.this.mEtContent.setFocusable(false);
                    EditPickerInput.this.mEtContent.setFocusableInTouchMode(false);
                }
            });
            // Registering this object lets afterTextChanged clear the error after an edit or a
            // picker choice.
            this.mEtContent.addTextChangedListener(this);
            int visibilityFlag;
            // This applies the visibility flag held at inflation time.
            if (this.visibility) {
                visibilityFlag = View.VISIBLE;
            } else {
                visibilityFlag = View.GONE;
            }
            this.mView.setVisibility(visibilityFlag);
        }
        return this.mView;
    }

    /**
     * Pads to two digits: 7 gives "07", 0 gives "00", 12 gives "12"; only values above 9 skip the
     * leading zero.
     */
    public static String formatTime(int time) {
        String formatted;
        if (time > 9) {
            formatted = "" + time;
        } else {
            formatted = "0" + time;
        }
        return formatted;
    }

    @Override
    public void setVisibility(boolean visibility) {
        int visibilityFlag;
        // The superclass stores the flag first; an inflated view follows it now, otherwise getView
        // applies it at inflation.
        super.setVisibility(visibility);
        if (this.mView != null) {
            if (this.visibility) {
                visibilityFlag = View.VISIBLE;
            } else {
                visibilityFlag = View.GONE;
            }
            this.mView.setVisibility(visibilityFlag);
        }
    }

    @Override
    public String getString() {
        String text;
        // Before getView runs, the field does not exist and an empty string is returned.
        if (this.mEtContent != null) {
            text = this.mEtContent.getText().toString();
        } else {
            text = "";
        }
        return text;
    }

    @Override
    public boolean checkValid() {
        // trim makes whitespace-only input count as empty; the same prompt, the fixed prefix
        // followed by the row title, goes both on the field and into a short toast.
        if (this.mIsRequire && TextUtils.isEmpty(this.mEtContent.getText().toString().trim())) {
            this.mEtContent.setError("请输入" + this.mTvTitle.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + this.mTvTitle.getText());
            return false;
        }
        return true;
    }

    public TextView getContentView() {
        return this.mEtContent;
    }

    @Override
    public void useDraft(String draftPrefix, SparseArray<String> draftContent) {
        if (this.mEtContent != null && this.tagName != null) {
            // The key is the hash of draftPrefix + tagName, the same one saveDraft uses, so both
            // calls need the same prefix; a missing entry yields null, which leaves the field
            // empty.
            this.mEtContent.setText(draftContent.get((draftPrefix + this.tagName).hashCode()));
            return;
        }
    }

    @Override
    public void saveDraft(String draftPrefix, SparseArray<String> draftContent) {
        if (this.mEtContent != null && this.tagName != null) {
            draftContent.put((draftPrefix + this.tagName).hashCode(), this.mEtContent.getText().toString());
            return;
        }
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * A null value is ignored, and before inflation nothing happens; the value is not kept for
     * later inflation, unlike mContent.
     */
    public void setText(String content) {
        if (content != null && this.mEtContent != null) {
            this.mEtContent.setText(content);
        }
    }

    public void setRequire(boolean require) {
        this.mIsRequire = require;
    }

    /**
     * Replaces the items the picker offers; the confirm callback reads the chosen one back through
     * getItem.
     */
    public void setDataList(List<String> dataList) {
        this.mPickerView.setDataList(dataList);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Any change, from typing or from a picker choice, removes the error left by checkValid.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        this.mEtContent.setError(null);
    }

    /**
     * Reports the picker's state, not the visibility of the row.
     */
    public boolean isShow() {
        return this.mPickerView.isShow();
    }

    public void show() {
        this.mPickerView.show();
    }

    public void hide() {
        this.mPickerView.hide();
    }
}
