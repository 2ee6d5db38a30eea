/*
 * Builds a modal ListPopupWindow anchored to this text and shows it on click, once an adapter is
 * set. A row click marks a pick, copies the adapter's text for that row into the view, closes the
 * popup and then reports the row. The dismiss listener reports nothing selected unless a pick
 * happened during the current showing.
 */
package com.taltevo.android.vendor.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text that opens its adapter's rows in a drop-down list. Picking a row shows the row's text and
 * reports it; closing the list without a pick reports nothing selected.
 */
public class MaterialSpinner extends TextView {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner view, int position, long id, Object item);
    }

    public interface OnNothingSelectedListener {
        void onNothingSelected(MaterialSpinner parent);
    }

    private final ListPopupWindow mPopup;
    private MaterialSpinnerBaseAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnNothingSelectedListener mOnNothingSelectedListener;
    private boolean mPicked;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        // A modal popup receives all touch and key input while it is shown.
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is set before dismiss because the dismiss listener reads it to tell a
                // pick from a plain close.
                mPicked = true;
                setText(mAdapter.getText(position));
                mPopup.dismiss();
                if (mOnItemSelectedListener != null) {
                    // The listener runs after the text is set and the popup is closed, so it
                    // already sees the new text.
                    mOnItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id, mAdapter.getItem(position));
                }
            }
        });
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mPicked && mOnNothingSelectedListener != null) {
                    mOnNothingSelectedListener.onNothingSelected(MaterialSpinner.this);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an adapter a click does nothing, which also keeps the row click from
                // reading a null adapter.
                if (mAdapter != null) {
                    // The flag is cleared on each opening, so a pick from an earlier showing
                    // cannot hide a later cancel.
                    mPicked = false;
                    mPopup.show();
                }
            }
        });
    }

    public void setAdapter(MaterialSpinnerBaseAdapter adapter) {
        mAdapter = adapter;
        mPopup.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnNothingSelectedListener(OnNothingSelectedListener listener) {
        mOnNothingSelectedListener = listener;
    }
}
