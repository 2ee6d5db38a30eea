/*
 * Draws 27 labels, "#" then A to Z, in equal rows down the view and maps a touch's vertical
 * position to one of them. Down and move events pick the label under the finger, highlight it
 * through setCurrentChar and report it to the listener; up or cancel reports the end of the touch.
 * setCurrentChar can also be called from outside to move the highlight.
 */
package com.taltevo.android.vendor.modual.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltevo.android.R;

/**
 * The letter bar beside an indexed list: touching a letter reports it, lifting the finger ends
 * the touch; the current letter is highlighted.
 */
public class QuickIndexer extends View {

    public interface OnTouchEventListener {
        void onActionDown(String letter);

        void onActionUp();
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchEventListener mOnTouchEventListener;
    /**
     * Compared with equals while drawing, so null or a string that is not one of the labels
     * highlights nothing.
     */
    private String mCurrentChar;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickIndexer(Context context) {
        super(context);
    }

    public QuickIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchEventListener(OnTouchEventListener onTouchEventListener) {
        mOnTouchEventListener = onTouchEventListener;
    }

    public void setCurrentChar(String currentChar) {
        mCurrentChar = currentChar;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Uses 80% of the smaller of row height and view width, so a letter fits both a short row
        // and a narrow bar.
        mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), LETTERS[i].equals(mCurrentChar)
                    ? R.color.launchpad_filter_selected : R.color.launchpad_filter_normal));
            // The baseline sits a fifth of a row above the row's bottom: at height 540 a row is 20
            // px, and "A" (i = 1) is drawn at y = 36.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // At height 540, a touch at y = 250 gives 250 / 540 * 27 = 12.5, which truncates
                // to 12, the label "L".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // A move can leave the view, so Y may be negative or past the height; clamping
                // keeps the index within 0..26.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                setCurrentChar(LETTERS[index]);
                if (mOnTouchEventListener != null) {
                    // Also fires on every move, so the same letter may be reported many times
                    // while the finger stays in one row.
                    mOnTouchEventListener.onActionDown(LETTERS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnTouchEventListener != null) {
                    mOnTouchEventListener.onActionUp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
