/*
 * Provides a single-line numeric form field that can also be computed from a formula over other
 * fields. getView inflates once and wires this object as the text watcher and focus listener. Each
 * edit strips newlines and then tells DataPoolHelper that this field's key changed.
 * setDefaultValue, setPosition and addToPool link the field to a Calculator. reCalculator(tagName)
 * recomputes the value when a field it subscribes to changes, and setText rounds the result to two
 * decimals. Drafts are stored in a SparseArray keyed by the hash of prefix plus tag name.
 */
package com.taltevo.android.editor;

import android.text.Editable;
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
import com.taltevo.android.editor.helper.Calculator;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.ValidatorUtil;

import java.math.BigDecimal;
import java.util.List;

public class EditNumberInput extends EditView implements TextWatcher, View.OnFocusChangeListener {
    public String mTitle;
    public String mContent;
    public String mHint;
    public boolean mIsRequire;
    private View mView;
    private TextView mTvTitle;
    private EditText mEditText;

    private String mTag;
    private String mTagName;
    private String mKey;
    /**
     * The Calculator is built from the same key that addToPool and DataPoolHelper.notifyChange
     * use, so all three refer to one pool.
     */
    private Calculator mCalculator;
    /**
     * mSourceFormula is the raw default value, and setPosition rewrites it per position. mFormula
     * is what gets evaluated, and mSubscribeList holds the tag names it depends on.
     */
    private String mSourceFormula = "";
    private String mFormula;
    /**
     * -1 means no position has been set; setDefaultValue only reapplies a position when this is
     * not -1.
     */
    private int mPosition =-1;
    private List<String> mSubscribeList;
    private String mParentTagName;

    public EditNumberInput(int id,String tag, String tagName, String title, String hint, String content, boolean isRequire, String key) {
        super(tagName);
        this.id = id;
        mTag = tag;
        mTagName = tagName;
        mTitle = title;
        mContent = content;
        mHint = hint;
        mIsRequire = isRequire;
        mKey = key;
        mCalculator =new Calculator(key);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup view) {
        // The cached view is returned unchanged, so the listeners and filter below are attached
        // only once.
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.topic_editer_number_input, view,false);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mEditText = (EditText) mView.findViewById(R.id.et_edit_text_content);
        mTvTitle.setText(mTitle);
        if (TextUtils.isEmpty(mContent)) {

        } else {
            mEditText.setText(mContent);
        }
        mEditText.setHint(mHint);
        // Input is capped at 24 characters through ValidatorUtil, with a hint string built from
        // the title.
        ValidatorUtil.lengthFilter(TaltevoApp.getContext(), mEditText, 24, TaltevoApp.getContext().getResources().getString(R.string.forum_editor_post_title_limit_24_hint, mTitle));
        mEditText.addTextChangedListener(this);
        mEditText.setOnFocusChangeListener(this);
        // visibility comes from the base class and may have been set before inflation;
        // setVisibility handles later changes.
        mView.setVisibility(visibility?View.VISIBLE:View.GONE);
        return mView;
    }

    @Override
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility);
        if (mView == null) {
            return;
        }
        mView.setVisibility(this.visibility? View.VISIBLE:View.GONE);
    }

    @Override
    public String getString() {
        return mEditText != null ? mEditText.getText().toString().trim() : "";
    }

    /**
     * This reads mEditText and mTvTitle, so getView must have run first. A required field that is
     * empty after trimming shows an error on the field plus a short toast, then returns false.
     */
    @Override
    public boolean checkValid() {
        if (mIsRequire && TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            mEditText.setError("请输入"+mTvTitle.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(),"请输入"+mTvTitle.getText());
            return false;
        }
        return true;
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public void useDraft(String mTagNamePrefix, SparseArray<String> mDraftMap) {
        if (mEditText == null || mTagName == null) {
            return;
        }
        // The key is the hash of prefix plus tag name; a missing entry gives null, which TextView
        // shows as empty text.
        mEditText.setText(mDraftMap.get((mTagNamePrefix + mTagName).hashCode()));
    }

    @Override
    public void saveDraft(String mTagNamePrefix, SparseArray<String> mDraftMap) {
        if (mEditText == null || mTagName == null) {
            return;
        }
        mDraftMap.put((mTagNamePrefix + mTagName).hashCode(), mEditText.getText().toString());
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
        // Replacing the text here fires this method again; the second pass finds no newline, so
        // the recursion stops after one level.
        if (text.contains("\n")) {
            String singleLine = text.replaceAll("\n", "");
            mEditText.setText(singleLine);
            mEditText.setSelection(singleLine.length());
        }

        // The changed name is the bare tag, or "parent.tag" once addToPool has stored a parent
        // name.
        DataPoolHelper.notifyChange(mKey,TextUtils.isEmpty(mParentTagName) ?mTagName : mParentTagName+"."+mTagName);
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    /**
     * Does nothing before inflation or for null input. Content must parse as a BigDecimal, or the
     * constructor throws NumberFormatException.
     */
    public void setText(String content) {
        if (content == null) {
            return;
        }
        if (mEditText == null) {
            return;
        }

        BigDecimal bigDecimal = new BigDecimal(content);

        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        String toString = bigDecimal.toString();
        // Trailing zeros and then a bare trailing dot are removed after rounding. For example, "5"
        // becomes "5.00" and then "5", "2.5" becomes "2.50" and then "2.5", and "3.456" becomes
        // "3.46".
        toString  = toString.replaceAll("0+?$","").replaceAll("[.]$","");
        mEditText.setText(toString);
        mEditText.setSelection(mEditText.getText().toString().length());
    }

    public void setTextNumLimit(int numLimit) {
        ValidatorUtil.lengthFilter(TaltevoApp.getContext(), mEditText, numLimit, "最多输入" + numLimit + "个字符");
    }

    public void setRequire(boolean b) {
        mIsRequire = b;
    }

    /**
     * An empty value leaves the field without a formula. Otherwise the formula is formatted, its
     * dependencies are subscribed, and the value is evaluated once right away.
     */
    public void setDefaultValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        mSourceFormula = value;
        mFormula = mCalculator.formatString(mSourceFormula);
        mSubscribeList = mCalculator.subscribe(mFormula);

        // A position set earlier would otherwise be lost, because this method overwrites mFormula
        // with the formatted, position-free form.
        if (mPosition != -1) {
            setPosition(mPosition);
        }
        reCalculator();
    }

    private void reCalculator(){
        BigDecimal eval = mCalculator.eval(mFormula);
        setText(eval.toString());
    }

    /**
     * Only a tag name in mSubscribeList triggers evaluation; before setDefaultValue the list is
     * null and every call is ignored.
     */
    public void reCalculator(String tagName) {
        if (mSubscribeList == null || !mSubscribeList.contains(tagName)) {
            return;
        }

        reCalculator();
    }

    /**
     * The formula is rebuilt from mSourceFormula by motifyFormulaPosition, not evaluated; before
     * setDefaultValue the source is the empty string.
     */
    public void setPosition(int position) {
        mPosition = position;
        mFormula = mCalculator.motifyFormulaPosition(mSourceFormula,mPosition);

    }

    /**
     * With a parent, the pool key includes mPosition, for example "rows.price.2", so setPosition
     * should come first or the key ends in ".-1".
     */
    public void addToPool(String parentTagName) {
        if (TextUtils.isEmpty(parentTagName)) {
            DataPoolHelper.putData(mCalculator.getKey(),mTagName,this);
        }else {
            mParentTagName = parentTagName;
            DataPoolHelper.putData(mCalculator.getKey(),parentTagName+"."+mTagName+"."+mPosition,this);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            // The post runs the selection after the current focus handling finishes, leaving the
            // cursor at the end of the text.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditText.setSelection(mEditText.getText().toString().length());
                }
            },10);

        }
    }
}
