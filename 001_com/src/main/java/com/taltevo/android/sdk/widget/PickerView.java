/*
 * Wraps an inflated picker sheet made of a Picker with cancel and confirm buttons, built lazily on
 * the first getView call. Both buttons hide the sheet through MildClickListener, which drops
 * repeat clicks on the same view within its gap time. Confirm then reports the Picker's current
 * position. Every method other than the constructor and setOnPositiveClickListener uses mView or
 * its children, so getView must run first.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.List;

public class PickerView {

    public interface OnPositiveClickListener {
        void onClick(int position);
    }

    private View mView;
    private Context mContext;
    private TextView mTvCancel, mTvConfirm;
    private RelativeLayout mRelativeContainer, mRelativeTitleContainer;
    private LinearLayout mLinearContainer;
    Picker mPicker;
    OnPositiveClickListener mOnPositiveClickListener;

    public PickerView(Context mContext) {
        this.mContext = mContext;

    }

    public View getView() {
        if (mView != null) {
            return mView;
        }

        // Inflated with a null root, so the layout's root parameters apply only once a parent adds
        // the view; later calls return this same instance.
        mView = LayoutInflater.from(mContext).inflate(R.layout.piker_view, null);
        initialize();

        return mView;
    }


    private void initialize() {
        // Views must be found before listeners are attached to them.
        initViews();
        initListener();
        initData();
    }

    private void initData() {

    }

    private void initListener() {
        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                hide();
            }
        });
        mTvConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Hides first, then reads the position the Picker holds at the moment of
                // confirming.
                hide();
                if (mOnPositiveClickListener != null) {
                    mOnPositiveClickListener.onClick(mPicker.getPosition());
                }
            }
        });
    }

    private void initViews() {
        mRelativeContainer = (RelativeLayout) mView.findViewById(R.id.relative_container);
        mLinearContainer = (LinearLayout) mView.findViewById(R.id.linear_container);
        mRelativeTitleContainer = (RelativeLayout) mView.findViewById(R.id.relative_title_container);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        mPicker = (Picker) mView.findViewById(R.id.picker);
    }

    public void show() {
        if (isShow()) {
            return;
        }

        // show and hide do nothing when already in that state; hiding uses GONE, so the sheet also
        // gives up its layout space.
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (!isShow()) {
            return;
        }

        mView.setVisibility(View.GONE);
    }

    public void setCancelButtonVisibility(boolean visible) {
        if (visible) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        // INVISIBLE counts as not shown, the same as GONE.
        return mView.getVisibility() == View.VISIBLE ? true : false;
    }

    public void setPositiveText(String text) {
        // A null text is shown as an empty label.
        mTvConfirm.setText(text == null ? "" : text);
    }

    public void setPositiveTextColor(int color) {
        mTvConfirm.setTextColor(color);
    }

    public void setPositiveTextSize(float sp) {
        // TextView.setTextSize(float) takes scaled pixels.
        mTvConfirm.setTextSize(sp);
    }

    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        this.mOnPositiveClickListener = onPositiveClickListener;
    }

    public void setDataList(List<String> dataList) {
        // The Picker's text size and band height should already be set, since setData fixes its
        // scroll limit from them.
        mPicker.setData(dataList);
    }

    public String getItem(int position) {
        return mPicker.getItem(position);
    }
}
