/*
 * Shows a progress dialog with an optional message, inflated in onCreate at four fifths of the
 * screen width. The constructors and setters only store the message string, and it is copied into
 * the TextView once onCreate runs.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;

/** 等待对话框 */
public class WaitingDialog extends Dialog {

    private String content = null;
    /**
     * Controls only whether a touch outside the dialog cancels it. It is applied in onCreate.
     */
    private boolean mIsCancelable = true;

    private Context mContext;
    private TextView mTvContent;

    public WaitingDialog(Context context) {
        super(context, R.style.WaitingDialog);
        mContext = context;
        mIsCancelable = true;
    }

    public WaitingDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mIsCancelable = true;
    }

    public WaitingDialog(Context context, String content) {
        super(context, R.style.WaitingDialog);
        mContext = context;
        this.content = content;
        mIsCancelable = true;
    }

    public WaitingDialog(Context context, String content, boolean cancelable) {
        super(context, R.style.WaitingDialog);
        mContext = context;
        this.content = content;
        mIsCancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_waiting_progressbar, null);
        // The width is display width * 4 / 5; for example, 1080 px gives 864 px. The height wraps
        // the content.
        setContentView(view, new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth() * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvContent = (TextView) findViewById(R.id.waiting_dialog_content);
        // A null or empty message leaves the text view with whatever visibility the layout gives
        // it.
        if (null != content && !"".equals(content)) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(content);
        }

        setCanceledOnTouchOutside(mIsCancelable);

    }

    public String getContent() {
        return content;
    }

    /**
     * Only stores the value. Because onCreate reads it, a change made after the dialog is first
     * created does not reach the TextView.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setContent(int id) {
        content = mContext.getResources().getString(id);
    }
}
