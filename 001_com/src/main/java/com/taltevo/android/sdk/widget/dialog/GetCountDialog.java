/*
 * A centred, title-less dialog that shows a title, a vertical list of count rows and cancel and
 * confirm buttons. A subclass supplies the rows through addItem, which the constructor calls
 * before building the content, so the rows are laid out in list order. Either button notifies the
 * optional listener and then dismisses; confirm hands back the same row list, whose rows report
 * their current counts.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;

public abstract class GetCountDialog extends Dialog {

    private LinearLayout llContent;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private String mTitle;

    OnConfirmClickedListener mListener;
    /**
     * Filled once during construction; list order is the display order, and this same list is
     * passed to onConfirmClicked.
     */
    ArrayList<GetCountDialogItem> mArrayList;

    public GetCountDialog(Context context, String title, OnConfirmClickedListener l) {
        super(context);
        mTitle = title;
        mListener = l;
        mArrayList = new ArrayList<GetCountDialogItem>();
        // addItem runs inside this superclass constructor, so subclass instance fields are not yet
        // initialised when it is called; it must complete before initContent adds the rows.
        addItem(mArrayList);
        initContent();
    }

    public interface OnConfirmClickedListener {
        void onConfirmClicked(ArrayList<GetCountDialogItem> list);

        void onCancelClicked();
    }

    public abstract void addItem(ArrayList<GetCountDialogItem> list);

    private void initContent() {
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        Window window = this.getWindow();
        // Requested before setContentView, as Android requires for window features.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.bg_transparent);
        onWindowAttributesChanged(wmlp);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_get_count);

        tvTitle = (TextView) findViewById(R.id.tv_get_count_dialog_title);
        llContent = (LinearLayout) findViewById(R.id.ll_get_count_dialog_content);
        tvCancel = (TextView) findViewById(R.id.get_count_dialog_prompt_cancel);
        tvConfirm = (TextView) findViewById(R.id.get_count_dialog_prompt_confirm);

        // Clears any children from the inflated layout so that only the supplied rows appear.
        llContent.removeAllViews();
        for (int i = 0; i < mArrayList.size(); i++) {
            llContent.addView(mArrayList.get(i));
        }


        tvTitle.setText(mTitle);
        tvCancel.setOnClickListener(mMildClickListener);
        tvConfirm.setOnClickListener(mMildClickListener);
    }

    /**
     * 设置确定按钮文字
     */
    public void setConFirmButtonText(String text) {
        tvConfirm.setText(text);
    }

    /**
     * 设置取消按钮文字
     */
    public void setCancelButtonText(String text) {
        tvCancel.setText(text);
    }

    /**
     * Dispatches by view id. Both buttons dismiss even when no listener is set.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.get_count_dialog_prompt_cancel) {
                if (mListener != null) {
                    mListener.onCancelClicked();
                }
                dismiss();
            } else if (view.getId() == R.id.get_count_dialog_prompt_confirm) {
                if (mListener != null) {
                    // Passes the live row list, not a copy of the counts; callers read each row's
                    // getCount.
                    mListener.onConfirmClicked(mArrayList);
                }
                dismiss();
            }
        }
    };


}
