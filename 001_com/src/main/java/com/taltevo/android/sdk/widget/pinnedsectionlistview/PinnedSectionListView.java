/*
 * The index bar and preview view are not children of this list. onLayout sizes and places the bar
 * itself, and after the normal drawing dispatchDraw paints the pinned header, the bar and the
 * preview on top of the rows. A touch that starts on the bar is intercepted at ACTION_DOWN, and
 * the rest of that gesture goes to the bar instead of scrolling the list. An adapter implementing
 * PinnedSectionListAdapter marks which view types are section headers, and drawPinnedSection uses
 * that to find the header to pin.
 */
package com.taltevo.android.sdk.widget.pinnedsectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that keeps the header row of the section at the top pinned while it scrolls, and
 * hosts an IndexBarView along its right edge with a preview of the touched letter.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    protected IndexBarView mIndexBarView;
    /**
     * Drawn centred over the list while the bar is touched; a TextView gets the touched letter as
     * its text.
     */
    private View mPreviewView;
    private boolean mShadowVisible = true;
    /**
     * True from an ACTION_DOWN on the bar until that gesture's up or cancel.
     */
    private boolean mIndexTouching;
    /**
     * The header view is kept between draws and passed back to the adapter as convertView.
     */
    private View mPinnedView;
    private Paint mShadowPaint = new Paint();

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        mIndexBarView = indexBarView;
        // The bar needs the list so that its touches can call setSelection on it.
        indexBarView.setListView(this);
        requestLayout();
    }

    public void setPreviewView(View previewView) {
        mPreviewView = previewView;
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    private boolean isIndexBarShown() {
        return mIndexBarView != null && mIndexBarView.getVisibility() == VISIBLE;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mIndexBarView != null) {
            // The bar takes the list's full height and its own measured width, placed flush
            // against the right edge.
            mIndexBarView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            mIndexBarView.layout(getWidth() - mIndexBarView.getMeasuredWidth(), 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawPinnedSection(canvas);
        if (isIndexBarShown()) {
            // Drawn after the pinned header so the bar stays above it.
            drawFloating(canvas, mIndexBarView, mIndexBarView.getLeft(), 0);
            String text = mIndexBarView.getTouchedText();
            if (mIndexTouching && text != null && mPreviewView != null) {
                if (mPreviewView instanceof TextView) {
                    ((TextView) mPreviewView).setText(text);
                }
                mPreviewView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                // Laid out at the origin and moved to the centre by drawFloating, so its position
                // depends only on its measured size.
                mPreviewView.layout(0, 0, mPreviewView.getMeasuredWidth(), mPreviewView.getMeasuredHeight());
                drawFloating(canvas, mPreviewView, (getWidth() - mPreviewView.getMeasuredWidth()) / 2,
                        (getHeight() - mPreviewView.getMeasuredHeight()) / 2);
            }
        }
    }

    private void drawFloating(Canvas canvas, View child, int x, int y) {
        // save and restore keep the translation from affecting later drawing.
        canvas.save();
        canvas.translate(x, y);
        child.draw(canvas);
        canvas.restore();
    }

    private ListAdapter getInnerAdapter() {
        ListAdapter adapter = getAdapter();
        // With header or footer views the list wraps the adapter, and isPinned needs the caller's
        // own adapter and positions.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Draws the header row of the first visible row's section at the top; the next header pushes
     * it up as it arrives.
     */
    private void drawPinnedSection(Canvas canvas) {
        ListAdapter inner = getInnerAdapter();
        if (!(inner instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) inner;
        // This is the inner-adapter position of the top visible row. It is negative while a list
        // header view is at the top, and then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        // When the top row is itself a header sitting fully in view, the real row already shows
        // it, so no copy is drawn.
        if (first < 0 || first >= adapter.getCount() || getChildAt(0).getTop() >= 0 && isPinned(adapter, first)) {
            return;
        }
        int section = first;
        // Walks back from the top row to the nearest header above it.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        mPinnedView = adapter.getView(section, mPinnedView, this);
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
        int offset = 0;
        // Child i shows position first + i, so each visible child is checked in turn to find the
        // next header on screen.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && isPinned(adapter, position)) {
                // The next header pushes the pinned one up as it reaches it. With a 40 px pinned
                // header and the next header at top 25, offset = min(0, 25 - 40) = -15; at top 60
                // the offset stays 0.
                offset = Math.min(0, getChildAt(i).getTop() - mPinnedView.getMeasuredHeight());
                break;
            }
        }
        drawFloating(canvas, mPinnedView, 0, offset);
        if (mShadowVisible) {
            mShadowPaint.setColor(Color.argb(40, 0, 0, 0));
            int bottom = offset + mPinnedView.getMeasuredHeight();
            // Draws a 4 px translucent strip under the pinned header.
            canvas.drawRect(0, bottom, getWidth(), bottom + 4, mShadowPaint);
        }
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isIndexBarShown()
                && ev.getX() >= mIndexBarView.getLeft()) {
            // Claiming the gesture here keeps child rows from taking a press that belongs to the
            // bar.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Whether a gesture belongs to the bar is decided once, at the down event, and kept
            // for its later moves.
            mIndexTouching = isIndexBarShown() && ev.getX() >= mIndexBarView.getLeft();
        }
        if (mIndexTouching) {
            mIndexBarView.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mIndexTouching = false;
            }
            // Redraws so the preview follows the touched letter and disappears when the touch
            // ends.
            invalidate();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
