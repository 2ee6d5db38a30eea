/*
 * Shows a centered, untitled dialog for a punch result, with a header icon, title, content text, a
 * submit button and a close button. The constructor builds the window and finds every view, so the
 * setters work right after construction and before show. Callers set the text, pick the header
 * icon with setDialogType, and show or hide either button. Either button dismisses the dialog and
 * then passes the tapped view to the one registered OnSubmitClickListener.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 考勤结果dialog
 */
public class PunchComfirnDialog extends Dialog{

    private TextView mTvTitle;

    private TextView mTvContent;

    private TextView mTvSubmit;

    private ImageView mIvHeaderLogo;

    private ImageView mIvClose;

    /**
     * Package-private and optional; while null, a tap only dismisses the dialog.
     */
    OnSubmitClickListener mOnSubmitClickListenr;

    private View mView;

    private Context mContext;

    public PunchComfirnDialog(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        Window window = getWindow();
        // Must run before setContentView below, because requesting a window feature after content
        // is set throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
        // Inflating with a null parent drops the root's own layout params, so the minimum width
        // and the params given to setContentView decide the size instead.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_punch_dash_board, null);
        mView.setMinimumWidth(StaticUtils.dpToPixel(275));
        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mIvHeaderLogo = (ImageView) mView.findViewById(R.id.iv_header_logo);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        mTvSubmit = (TextView) mView.findViewById(R.id.tv_submit);
        mIvClose = (ImageView) mView.findViewById(R.id.iv_close);
    }
    private void initData() {
    }

    private void initListener() {
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the dialog closes even if the listener throws.
                dismiss();
                if (null != mOnSubmitClickListenr) {
                    mOnSubmitClickListenr.onSubmitClick(v);
                }
            }
        });
        // Reuses the submit listener; a callback can tell the buttons apart by comparing v.getId()
        // with R.id.iv_close.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnSubmitClickListenr) {
                    mOnSubmitClickListenr.onSubmitClick(v);
                }
            }
        });
    }

    public void hideClose(){
        mIvClose.setVisibility(View.GONE);
    }

    public void showClose(){
        mIvClose.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }
    public void setContent(String content){
        mTvContent.setText(content);
    }
    public void setSubmitText(String content){
        mTvSubmit.setText(content);
    }
    public void hideSubmit(){
        mTvSubmit.setVisibility(View.GONE);
    }
    public void showSubmit(){
        mTvSubmit.setVisibility(View.VISIBLE);
    }

    public void setOnSubmitClickListenr(OnSubmitClickListener onSubmitClickListenr) {
        mOnSubmitClickListenr = onSubmitClickListenr;
    }

    public static final int PASS = 0;
    public static final int WARNING = 1;


    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {

    }

    /**
     * Any value other than PASS or WARNING leaves the header image unchanged; for example,
     * setDialogType(2) does nothing.
     */
    public void setDialogType(int type){
        switch (type){
            case PASS:
                mIvHeaderLogo.setImageResource(R.drawable.punchclock_punch_punchtool_success_icon);
                break;
            case WARNING:
                mIvHeaderLogo.setImageResource(R.drawable.punchclock_punch_abnormalpunch_icon);
                break;
        }
    }

    /**
     * One callback serves both the submit and close buttons and runs after the dialog is
     * dismissed.
     */
    public interface OnSubmitClickListener{
        void onSubmitClick(View v);
    }
}
