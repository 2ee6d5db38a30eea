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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * <p>点击后弹出选择框的输入项</p>
 */
public class EditPickerInput extends EditView implements TextWatcher {

    private static transient boolean[] $jacocoData;
    PickerView mPickerView;
    public String mHint;
    android.widget.EditText mEtContent;
    private View mView;
    public String mTitle;
    private TextView mTvTitle;
    public boolean mIsRequire;
    public String mContent;
    private String tag;
    private String tagName;

    /**
     * Builds the picker once per instance and attaches it to the activity's content root right
     * away. show() and hide() therefore work before getView, and each new instance adds one more
     * picker view to that layout.
     */
    public EditPickerInput(Activity ctx, int id, String tag, String tagName, String title, String hint, String content, boolean isRequire) {
        super(tagName);
        boolean[] $jacocoInit = $jacocoInit();
        this.id = id;
        this.tag = tag;
        this.tagName = tagName;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.mIsRequire = isRequire;
        $jacocoInit[0] = true;
        this.mPickerView = new PickerView(ctx);
        $jacocoInit[1] = true;
        View mMenuView = mPickerView.getView();
        $jacocoInit[2] = true;
        // 选择框挂在页面的内容根布局上
        ViewGroup decorView = (ViewGroup) ctx.getWindow().getDecorView().findViewById(android.R.id.content);
        $jacocoInit[3] = true;
        decorView.addView(mMenuView);
        $jacocoInit[4] = true;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        boolean[] $jacocoInit = $jacocoInit();
        // The view is inflated and wired once, then cached. Later calls return the same view and
        // ignore the new inflater and container.
        if (this.mView != null) {
            $jacocoInit[5] = true;
        } else {
            $jacocoInit[6] = true;
            this.mView = inflater.inflate(R.layout.topic_editer_picker_input, container, false);
            $jacocoInit[7] = true;
            this.mTvTitle = (TextView) this.mView.findViewById(R.id.tv_title);
            $jacocoInit[8] = true;
            this.mEtContent = (android.widget.EditText) this.mView.findViewById(R.id.et_edit_text_content);
            $jacocoInit[9] = true;
            this.mPickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
                private transient boolean[] $jacocoData;

                {
                    $jacocoInit()[0] = true;
                }

                private boolean[] $jacocoInit() {
                    boolean[] probes = $jacocoData;
                    if (probes != null) {
                        return probes;
                    }
                    probes = Offline.getProbes(7986140156719324203L, "com/taltevo/android/editor/EditPickerInput$1", 5);
                    $jacocoData = probes;
                    return probes;
                }

                @Override
                public void onClick(int which) {
                    boolean[] $jacocoInit = $jacocoInit();
                    // A null item from the picker is written as an empty string.
                    String content = EditPickerInput.this.mPickerView.getItem(which);
                    $jacocoInit[1] = true;
                    android.widget.EditText contentView = EditPickerInput.this.mEtContent;
                    if (content == null) {
                        $jacocoInit[2] = true;
                        content = "";
                    } else {
                        $jacocoInit[3] = true;
                    }
                    contentView.setText(content);
                    $jacocoInit[4] = true;
                }
            });
            $jacocoInit[10] = true;
            this.mTvTitle.setText(this.mTitle);
            $jacocoInit[11] = true;
            // Preset content is applied only when non-empty, so an empty preset leaves the hint
            // showing.
            if (TextUtils.isEmpty(this.mContent)) {
                $jacocoInit[12] = true;
            } else {
                $jacocoInit[13] = true;
                this.mEtContent.setText(this.mContent);
                $jacocoInit[14] = true;
            }
            android.widget.EditText editText = this.mEtContent;
            String hint;
            if (this.mHint == null) {
                hint = "";
                $jacocoInit[15] = true;
            } else {
                hint = this.mHint;
                $jacocoInit[16] = true;
            }
            editText.setHint(hint);
            $jacocoInit[17] = true;
            // Tapping the field hides the soft keyboard and opens the picker. Focus is then
            // switched off so the field only takes values from the picker. Nothing in this class
            // turns focus back on.
            this.mEtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(EditPickerInput.this.mEtContent.getWindowToken(), 0);
                    EditPickerInput.this.mPickerView.show();
                    EditPickerInput.this.mEtContent.setFocusable(false);
                    EditPickerInput.this.mEtContent.setFocusableInTouchMode(false);
                }
            });
            $jacocoInit[18] = true;
            // Registered after the preset text is set, so the preset does not trigger
            // afterTextChanged. From here on, every edit or picker choice clears a validation
            // error.
            this.mEtContent.addTextChangedListener(this);
            $jacocoInit[19] = true;
            View view = this.mView;
            int i;
            // 0 is View.VISIBLE and 8 is View.GONE. This applies the visibility flag held at
            // inflation time.
            if (this.visibility) {
                $jacocoInit[20] = true;
                i = 0;
            } else {
                $jacocoInit[21] = true;
                i = 8;
            }
            view.setVisibility(i);
            $jacocoInit[22] = true;
        }
        View result = this.mView;
        $jacocoInit[23] = true;
        return result;
    }

    /**
     * Left-pads single digits with a zero: 5 gives "05", 12 gives "12" and 123 gives "123".
     */
    public static String formatTime(int time) {
        String valueOf;
        boolean[] $jacocoInit = $jacocoInit();
        if (time > 9) {
            $jacocoInit[24] = true;
            valueOf = "" + time;
        } else {
            $jacocoInit[25] = true;
            valueOf = "0" + time;
        }
        $jacocoInit[26] = true;
        return valueOf;
    }

    @Override
    public void setVisibility(boolean visibility) {
        int i;
        boolean[] $jacocoInit = $jacocoInit();
        super.setVisibility(visibility);
        // Before getView only the flag changes; getView applies it when the view is inflated.
        if (this.mView == null) {
            $jacocoInit[27] = true;
        } else {
            $jacocoInit[28] = true;
            View view = this.mView;
            if (this.visibility) {
                i = 0;
                $jacocoInit[29] = true;
            } else {
                i = 8;
                $jacocoInit[30] = true;
            }
            view.setVisibility(i);
            $jacocoInit[31] = true;
        }
        $jacocoInit[32] = true;
    }

    @Override
    public String getString() {
        String str;
        boolean[] $jacocoInit = $jacocoInit();
        // Returns an empty string until the view has been inflated.
        if (this.mEtContent != null) {
            $jacocoInit[33] = true;
            str = this.mEtContent.getText().toString();
            $jacocoInit[34] = true;
        } else {
            str = "";
            $jacocoInit[35] = true;
        }
        return str;
    }

    @Override
    public boolean checkValid() {
        boolean[] $jacocoInit = $jacocoInit();
        // Optional items always pass. A required item fails when its text is empty or only
        // whitespace. It then sets an error on the field and shows a toast of "请输入" plus the
        // title. A required item must be checked after getView, since this reads mEtContent and
        // mTvTitle.
        if (!this.mIsRequire) {
            $jacocoInit[36] = true;
        } else if (!TextUtils.isEmpty(this.mEtContent.getText().toString().trim())) {
            $jacocoInit[38] = true;
        } else {
            $jacocoInit[39] = true;
            this.mEtContent.setError("请输入" + this.mTvTitle.getText());
            $jacocoInit[40] = true;
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + this.mTvTitle.getText());
            $jacocoInit[41] = true;
            return false;
        }
        $jacocoInit[42] = true;
        return true;
    }

    public TextView getContentView() {
        boolean[] $jacocoInit = $jacocoInit();
        android.widget.EditText editText = this.mEtContent;
        $jacocoInit[43] = true;
        return editText;
    }

    @Override
    public void useDraft(String draftPrefix, SparseArray<String> draftContent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.mEtContent == null) {
            $jacocoInit[44] = true;
        } else if (this.tagName != null) {
            // Drafts are keyed by the hashCode of draftPrefix + tagName, so saveDraft must use the
            // same prefix. Nothing is restored before inflation or when tagName is null.
            this.mEtContent.setText(draftContent.get((draftPrefix + this.tagName).hashCode()));
            $jacocoInit[47] = true;
            return;
        } else {
            $jacocoInit[45] = true;
        }
        $jacocoInit[46] = true;
    }

    @Override
    public void saveDraft(String draftPrefix, SparseArray<String> draftContent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.mEtContent == null) {
            $jacocoInit[48] = true;
        } else if (this.tagName != null) {
            // Same key as useDraft. Nothing is saved before inflation or when tagName is null.
            draftContent.put((draftPrefix + this.tagName).hashCode(), this.mEtContent.getText().toString());
            $jacocoInit[51] = true;
            return;
        } else {
            $jacocoInit[49] = true;
        }
        $jacocoInit[50] = true;
    }

    public String getTag() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.tag;
        $jacocoInit[52] = true;
        return str;
    }

    /**
     * Ignored for null content or before getView. Unlike the constructor's content, the value is
     * not kept for a later inflation.
     */
    public void setText(String content) {
        boolean[] $jacocoInit = $jacocoInit();
        if (content == null) {
            $jacocoInit[53] = true;
        } else if (this.mEtContent == null) {
            $jacocoInit[54] = true;
        } else {
            $jacocoInit[55] = true;
            this.mEtContent.setText(content);
            $jacocoInit[56] = true;
        }
        $jacocoInit[57] = true;
    }

    public void setRequire(boolean require) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mIsRequire = require;
        $jacocoInit[58] = true;
    }

    public void setDataList(List<String> dataList) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mPickerView.setDataList(dataList);
        $jacocoInit[59] = true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        $jacocoInit()[60] = true;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        $jacocoInit()[61] = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean[] $jacocoInit = $jacocoInit();
        // Any text change clears the error set by checkValid.
        this.mEtContent.setError(null);
        $jacocoInit[62] = true;
    }

    public boolean isShow() {
        boolean[] $jacocoInit = $jacocoInit();
        boolean isShow = this.mPickerView.isShow();
        $jacocoInit[63] = true;
        return isShow;
    }

    public void show() {
        boolean[] $jacocoInit = $jacocoInit();
        this.mPickerView.show();
        $jacocoInit[64] = true;
    }

    public void hide() {
        boolean[] $jacocoInit = $jacocoInit();
        this.mPickerView.hide();
        $jacocoInit[65] = true;
    }

    static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(-3995088045890454101L, "com/taltevo/android/editor/EditPickerInput", 68);
        $jacocoData = probes;
        return probes;
    }
}
