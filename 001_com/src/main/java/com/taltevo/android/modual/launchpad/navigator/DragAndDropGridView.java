/*
 * Adds drag-and-drop reordering to the span grid. A long press records its position in the base
 * class, and startDragAndDrop, called afterwards, dims that child and takes over touch handling.
 * While dragging, moves shift the child with the finger and report each new target slot to the
 * listener. Lifting or cancelling ends the drag in drop, which restores the child, reports the
 * move and refreshes the adapter.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * A SpanVariableGridView whose long-pressed item can be dragged onto another position once
 * startDragAndDrop is called; the listener moves the data when the item is dropped.
 */
public class DragAndDropGridView extends SpanVariableGridView {

    /**
     * onDraggingItem reports steps from the previous target, not from the origin: dragging from 0
     * across 1 to 2 gives (0, 1) and then (1, 2), and onDropItem gets (0, 2).
     */
    public interface DragAndDropListener {
        void onDragItem(int position);

        void onDraggingItem(int oldPosition, int newPosition);

        void onDropItem(int oldPosition, int newPosition);

        boolean isDragAndDropEnabled(int position);
    }

    private DragAndDropListener mDragAndDropListener;
    private boolean mDragging;
    private int mDragPosition = INVALID_POSITION;
    /**
     * Where the dragged item would land; it starts equal to the dragged position.
     */
    private int mTargetPosition = INVALID_POSITION;
    /**
     * The touch-down point; the dragged child is offset by how far the finger has moved from here.
     */
    private float mDownX;
    private float mDownY;

    public DragAndDropGridView(Context context) {
        super(context);
    }

    public DragAndDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAndDropGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDragAndDropListener(DragAndDropListener dragAndDropListener) {
        mDragAndDropListener = dragAndDropListener;
    }

    /** Starts dragging the item that was long-pressed last. */
    public void startDragAndDrop() {
        // The base class sets this before it calls the item long-click listener, so this method
        // can be called from inside that listener.
        int position = mLongClickPosition;
        // Children map one to one onto adapter positions, so a position past the child count is
        // stale.
        if (mDragAndDropListener == null || position == INVALID_POSITION || position >= getChildCount()
                || !mDragAndDropListener.isDragAndDropEnabled(position)) {
            return;
        }
        mDragging = true;
        mDragPosition = position;
        mTargetPosition = position;
        getChildAt(position).setAlpha(0.5f);
        // Stops scrolling parents from taking over the gesture while the item is dragged.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mDragAndDropListener.onDragItem(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded for every gesture because the drag begins partway through one, after a long
        // press.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            drop();
        }
        // Once dragging, every event is intercepted, so child views stop receiving them and
        // onTouchEvent handles the drag.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View dragView = getChildAt(mDragPosition);
                dragView.setTranslationX(ev.getX() - mDownX);
                dragView.setTranslationY(ev.getY() - mDownY);
                // pointToPosition uses the rects from the last measure, so the target is the slot
                // under the finger, not under the moved child.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Only a new, enabled slot is reported, so hovering over one slot reports it once.
                if (position != INVALID_POSITION && position != mTargetPosition
                        && mDragAndDropListener.isDragAndDropEnabled(position)) {
                    mDragAndDropListener.onDraggingItem(mTargetPosition, position);
                    mTargetPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drop();
                break;
            default:
                break;
        }
        return true;
    }

    private void drop() {
        // drop can run from both onInterceptTouchEvent and onTouchEvent; clearing the flag first
        // sends later events back down the normal path.
        mDragging = false;
        View dragView = getChildAt(mDragPosition);
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        mDragAndDropListener.onDropItem(mDragPosition, mTargetPosition);
        // Refreshing the adapter makes the base grid rebuild its children in the new order.
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        // Reset so that a stale position is not reused by the next drag.
        mDragPosition = INVALID_POSITION;
        mTargetPosition = INVALID_POSITION;
    }
}
