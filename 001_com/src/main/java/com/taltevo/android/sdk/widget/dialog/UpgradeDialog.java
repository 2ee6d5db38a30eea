/*
 * Shows an upgrade prompt with HTML-formatted text, a cancel/confirm button row, and a progress
 * bar with a percentage label. initContent builds and wires every view inside the constructors, so
 * the public view fields and setters can be used right after construction. Callers use
 * setBtnHidden to switch between the button row and the progress label, and setProgress to update
 * the bar. Button taps go to an OnConfirmClickedListener, and then the dialog closes.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;

public class UpgradeDialog extends Dialog {

    public TextView tvContent;
    public TextView tvProgress;
    public ProgressBar progressBar;
    public TextView tvCancel;
    public TextView tvConfirm;
    private LinearLayout btnLinear;

    OnConfirmClickedListener mListener;
    private String mContent;
    /**
     * When true, initContent aligns the content text left and centred vertically instead of using
     * the layout's gravity. Only the four-argument constructor sets it, and it does so before
     * initContent runs.
     */
    private boolean mIsLeftCenter = false;

    public UpgradeDialog(Context context, String content, OnConfirmClickedListener listener) {
        super(context);
        mContent = content;
        mListener = listener;

        initContent();
    }

    public UpgradeDialog(Context context, String content, boolean isLeftCenter, OnConfirmClickedListener listener) {
        super(context);
        mContent = content;
        mListener = listener;
        mIsLeftCenter = isLeftCenter;

        initContent();
    }

    /**
     * Resolves the string resource eagerly and delegates to the three-argument constructor, so
     * content passed this way is also parsed as HTML.
     */
    public UpgradeDialog(Context context, int contentResId, OnConfirmClickedListener listener) {
        this(context, context.getResources().getString(contentResId), listener);
    }

    private void initContent() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        final Window window = getWindow();
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.bg_transparent);
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_upgrade);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvContent = (TextView) findViewById(R.id.waiting_dialog_content);
        tvProgress = (TextView) findViewById(R.id.show_progress);
        tvCancel = (TextView) findViewById(R.id.dialog_prompt_cancel);
        tvConfirm = (TextView) findViewById(R.id.dialog_prompt_confirm);
        btnLinear = (LinearLayout) findViewById(R.id.btn_linear);

        if (mIsLeftCenter) {
            tvContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        // When Utils.isNullString(mContent) is true, the text view is hidden with GONE and takes
        // no space. Otherwise the string is rendered through Html.fromHtml, so for example bold
        // tags show as bold text.
        if (Utils.isNullString(mContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(Html.fromHtml(mContent));
        }

        tvCancel.setOnClickListener(mMildClickListener);
        tvConfirm.setOnClickListener(mMildClickListener);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden side's space, so the dialog keeps its size when
     * switching. true shows only the progress label, and false shows only the buttons.
     */
    public void setBtnHidden(boolean hidden) {
        if (!hidden) {
            btnLinear.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.INVISIBLE);
        } else {
            btnLinear.setVisibility(View.INVISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The listener is notified first and the dialog is dismissed afterwards. With no
            // listener, a tap just dismisses. Clicks on any other view are ignored.
            if (v.getId() == R.id.dialog_prompt_confirm) {
                if (null != mListener) {
                    mListener.onConfirmClicked();
                }
                dismiss();
            } else if (v.getId() == R.id.dialog_prompt_cancel) {
                if (null != mListener) {
                    mListener.onCancelClicked();
                }
                dismiss();
            }
        }
    };

    /**
     * Null leaves the current text untouched. Any other value is set as plain text, not parsed as
     * HTML the way the constructor does.
     */
    public void setContent(String value) {
        if (value == null) {
            return;
        }
        tvContent.setText(value);
    }

    /**
     * canClick only picks the colour, text_blue or text_grey. The click listener stays attached
     * either way.
     */
    public void setConfirmHint(String value, boolean canClick) {
        tvConfirm.setText(value);
        if (canClick) {
            tvConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
        } else {
            tvConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.text_grey));
        }
    }

    public void setCancelHint(String value, boolean canClick) {
        tvCancel.setText(value);
        if (canClick) {
            tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
        } else {
            tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_grey));
        }
    }

    /**
     * Values from 0 to 100 are shown as they are; for example, 42 sets the bar to 42 and the label
     * to "42%". Out of range, -5 gives 0% and 150 gives 100%.
     */
    public void setProgress(int value) {
        if (value >= 0 && value <= 100) {
            progressBar.setProgress(value);
            tvProgress.setText(value + "%");
            return;
        }
        // Clamp out-of-range values to 0% or 100%
        if (value < 0) {
            progressBar.setProgress(0);
            tvProgress.setText("0%");
        } else if (value > 100) {
            progressBar.setProgress(100);
            tvProgress.setText("100%");
        }
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    public interface OnConfirmClickedListener {

        void onConfirmClicked();

        void onCancelClicked();
    }
}
