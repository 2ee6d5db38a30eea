/*
 * Form row that shows long text as a one-line scrolling preview and edits it elsewhere. Tapping
 * the row either calls a caller-supplied OnClickListener or opens DefaultMultiLineInputFragment's
 * screen with the title, limit, hint, current text and editable flag. When that screen finishes
 * with RESULT_OK, onActivityResult copies its "result" extra into the preview, which getString and
 * checkValid read back trimmed. setTitle, setText and setInputTextGravity do nothing until getView
 * has inflated the row, and draft save and restore do nothing.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.fragment.DefaultMultiLineInputFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;

public class EditTextMultiLineInput extends EditView {

    Activity mActivity;

    /**
     * Separate from the tag given to the constructor, which goes only to EditView. This one is set
     * and read only through setTag and getTag.
     */
    private String mTag;

    TextView mTvTitle;
    String mHint;
    private TextView mTvContent;

    private View mView;
    private boolean isRequire = false;//是否必填

    private boolean isEditable;//是否可编辑

    /**
     * Stays 0 unless setTextNumLimit is called, and is only forwarded to the editing screen.
     */
    int mTextNumLimit;//输入字数限制
    /**
     * When set, it replaces the built-in editing screen on a tap.
     */
    OnClickListener mOnClickListener;

    public EditTextMultiLineInput(Activity activity, int id, String tag, String hint){
        super(tag);

        this.mActivity = activity;
        this.id = id;
        this.mHint = hint;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if(null != mView){
            return mView;
        }
        mView = inflater.inflate(R.layout.topic_editer_text_multiline_input, container, false);

        mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        mTvContent.setHint(mHint);
        // A single-line marquee scrolls only while the view is selected or focused, hence
        // setSelected(true) and the focusable flags that follow.
        mTvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTvContent.setSingleLine(true);
        mTvContent.setSelected(true);
        mTvContent.setFocusable(true);
        mTvContent.setFocusableInTouchMode(true);

        initListeners();
        return mView;
    }

    private void initListeners() {
        // The whole row (id root) takes the tap.
        mView.setOnClickListener(mMildClickListener);
    }

    @Override
    public String getString() {
        // Needs getView to have run. Leading and trailing spaces are dropped, so a blank value
        // fails checkValid.
        return mTvContent.getText().toString().trim();
    }

    @Override
    public boolean checkValid() {
        //required
        if (isRequire) {
            // No error is set on the view here, only a toast naming the title.
            if (Utils.isNullString(getString())) {
                ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvTitle.getText());
                return false;
            }
        }
        return true;
    }

    @Override
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility);
        if(null != mView){
            mView.setVisibility(this.visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void useDraft(String dir, SparseArray<String> contents) {

    }

    @Override
    public void saveDraft(String dir, SparseArray<String> contents) {

    }


    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.root:
                    // A custom listener takes over completely. Otherwise the text, limit and
                    // editable flag are read at tap time, so setter calls made after getView still
                    // reach the screen, which is started with request code 0.
                    if (null == mOnClickListener){
                        Intent intent = DefaultMultiLineInputFragment.buildIntent(
                                mActivity, mTvTitle.getText().toString(), mTextNumLimit, mHint, getString(), isEditable());
                        startActivityForResult(intent, 0);
                    }else {
                        mOnClickListener.onClick();
                    }

                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the preview as it was. The request code is
        // not checked, so every OK result with a "result" extra updates the preview.
        if (Activity.RESULT_OK != resultCode){
            return;
        }

        mTvContent.setText(data.getStringExtra("result"));

    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public void setTitle(String title) {
        if (null == mTvTitle)
            return;
        if(Utils.isNullString(title)){
            mTvTitle.setVisibility(View.GONE);
        }else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }

    public void setText(String text) {
        if (null == mTvContent)
            return;
        // A null text clears the preview so the hint shows.
        if (text != null) {
            mTvContent.setText(text);
        } else {
            mTvContent.setText("");
        }
    }

    public void setRequire(boolean require) {
        isRequire = require;
    }

    public void setInputTextGravity(int gravity) {
        if (mTvContent == null)
            return;
        mTvContent.setGravity(gravity);
    }

    /**
     * 设置输入字数限制
     */
    public void setTextNumLimit(int limit) {
        this.mTextNumLimit = limit;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
