/*
 * Shows a centered, untitled input dialog with a caller-given title and a recommend-group hint,
 * and asks for the soft keyboard on open. Both buttons go through one MildClickListener: each
 * hides the keyboard and dismisses, and only OK then passes the caller's view and the typed text
 * to OnInputDialogListener.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;

public class RecommendDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvOk;
    private EditText etInput;

    private Context mContext;

    /**
     * Starts as TYPE_CLASS_TEXT, but the constructor sets it to -1 before initViews runs, so the
     * check below skips setInputType.
     */
    private int mInputType = InputType.TYPE_CLASS_TEXT;

    OnInputDialogListener mListener;
    private String mTitle;
    /**
     * Caller-supplied view that this class never shows; it is only passed back unchanged in
     * onInputDone.
     */
    View mView;
    public RecommendDialog(Context context, String title, View view, OnInputDialogListener onInputDialogListener) {
        super(context);
        mContext = context;
        mView = view;
        mTitle = title;
        mInputType = -1;
        this.mListener = onInputDialogListener;
        initViews();
    }

    private void initViews() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        Window window = getWindow();
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_input);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        etInput = (EditText) findViewById(R.id.et_content);

        tvTitle.setText(mTitle);

        etInput.setHint(R.string.dialog_hint_recommend_group);
        tvOk.setText(R.string.button_confirm);

        // -1 keeps the layout's own input type
        if(-1 != mInputType)
            etInput.setInputType(mInputType);

        // Asks for the keyboard to show when the dialog window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        tvCancel.setOnClickListener(mMildClickListener);
        tvOk.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Other ids fall through and do nothing; with no listener set, OK only closes the
            // dialog.
            if(v.getId() == R.id.tv_ok){
                dismissDialog();
                if(mListener == null)
                    return;
                mListener.onInputDone(mView, getContent());
                return;
            }else if(v.getId() == R.id.tv_cancel){
                dismissDialog();
                return;
            }

        }
    };

    public String getContent() {
        // Returns an empty string when etInput is null, and also when the field is empty.
        if(etInput == null)
            return "";
        return etInput.getText().toString();
    }

    private void dismissDialog() {
        // Hides the keyboard before dismissing, since the soft input mode set in initViews opened
        // it.
        SmileyUtils.hideSoftInput(getContext(), etInput);
        dismiss();
    }

    public interface OnInputDialogListener {
        public void onInputDone(View view, String content);
    }

}
