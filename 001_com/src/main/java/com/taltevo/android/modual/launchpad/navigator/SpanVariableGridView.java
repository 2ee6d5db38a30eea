/*
 * Lays out every adapter item as a child, in rows of a fixed column count. A new adapter or a data
 * change marks the children stale, and the next measure rebuilds them from the adapter. That
 * measure then sizes each child to its span's width and records its rectangle, and onLayout places
 * the children at those rects. The same rects serve hit testing through pointToPosition, and each
 * child's long-click listener records its position for subclasses.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that shows every item of its adapter (it does not scroll itself). Each item takes the
 * number of columns its LayoutParams.span asks for; an item that does not fit the rest of a row
 * starts the next row.
 */
public class SpanVariableGridView extends AdapterView<ListAdapter> {

    /**
     * Used when no column count or a non-positive count is set.
     */
    private static final int DEFAULT_COL_COUNT = 4;

    private ListAdapter mAdapter;
    /**
     * Set by the observer and by setAdapter; cleared only by fillChildren, which runs on the next
     * measure.
     */
    private boolean mDataChanged;
    private int mColCount = DEFAULT_COL_COUNT;
    private int mItemMargin;
    private int mLineSpacing;
    private int mColumnSpacing;
    /**
     * One rect per child, by index, in this view's coordinates; rebuilt on every measure.
     */
    private final List<Rect> mChildRects = new ArrayList<>();
    /**
     * The last long-pressed position, read by subclasses; nothing here resets it.
     */
    protected int mLongClickPosition = INVALID_POSITION;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidation is treated like a change: the children are rebuilt from whatever the
            // adapter now reports.
            onChanged();
        }
    };

    public interface CalculateChildrenPosition {
        void onCalculatePosition(View childView, int fromPosition, int toPosition, int id);
    }

    /**
     * span is the number of columns a child takes; onMeasure clamps it to between 1 and the column
     * count.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int span = 1;

        /**
         * Copying keeps the span only when the source is already this type; any other params start
         * at span 1.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(orDefault(source));
            if (source instanceof LayoutParams) {
                span = ((LayoutParams) source).span;
            }
        }

        /**
         * A null source becomes MATCH_PARENT by WRAP_CONTENT, which is how
         * generateDefaultLayoutParams gets its defaults.
         */
        private static ViewGroup.LayoutParams orDefault(ViewGroup.LayoutParams source) {
            return source != null ? source : new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    public SpanVariableGridView(Context context) {
        super(context);
    }

    public SpanVariableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanVariableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColCount(int colCount) {
        // A zero or negative count falls back to 4 columns, which keeps the division in onMeasure
        // from being by zero.
        mColCount = colCount > 0 ? colCount : DEFAULT_COL_COUNT;
        requestLayout();
    }

    public void setItemMargin(int itemMargin) {
        mItemMargin = itemMargin;
        requestLayout();
    }

    public void setLineSpacing(Integer lineSpacing) {
        // Null means no extra spacing.
        mLineSpacing = lineSpacing == null ? 0 : lineSpacing;
        requestLayout();
    }

    public void setColumnSpacing(Integer columnSpacing) {
        mColumnSpacing = columnSpacing == null ? 0 : columnSpacing;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Marked stale even for the same adapter, so setting an adapter always rebuilds the
        // children on the next measure.
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(null);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(super.generateLayoutParams(attrs));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Makes fillChildren wrap foreign params, so every child can be cast to this LayoutParams
        // in onMeasure.
        return p instanceof LayoutParams;
    }

    private void fillChildren() {
        List<View> recycled = new ArrayList<>();
        // Old children go back to the adapter by index as convert views, so child i is offered
        // only for position i.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Positions beyond the old child count get null and are inflated fresh.
            View child = mAdapter.getView(i, i < recycled.size() ? recycled.get(i) : null, this);
            final int position = i;
            // Replaces any long-click listener the adapter set, so the grid can record the pressed
            // position.
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mLongClickPosition = position;
                    if (getOnItemLongClickListener() != null) {
                        getOnItemLongClickListener().onItemLongClick(SpanVariableGridView.this, v, position, mAdapter.getItemId(position));
                    }
                    // Always consumes the long press, even when no item listener is set.
                    return true;
                }
            });
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Adding in layout avoids requesting another layout while measuring.
            addViewInLayout(child, i, checkLayoutParams(params) ? params : new LayoutParams(params), true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int hGap = mItemMargin + mColumnSpacing;
        int vGap = mItemMargin + mLineSpacing;
        int inner = width - getPaddingLeft() - getPaddingRight();
        // Example: width 400, no padding, 4 columns, margin 4 and column spacing 4 give hGap 8 and
        // colWidth (400 - 24) / 4 = 94.
        int colWidth = Math.max(0, (inner - (mColCount - 1) * hGap) / mColCount);
        mChildRects.clear();
        int col = 0;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int span = Math.min(mColCount, Math.max(1, ((LayoutParams) child.getLayoutParams()).span));
            // An item that overflows the row starts a new row below the tallest item so far; with
            // 4 columns, spans 3 then 2 put the second item on row two.
            if (col + span > mColCount) {
                top += rowHeight + vGap;
                col = 0;
                rowHeight = 0;
            }
            // A spanned item also covers the gaps it crosses: span 2 with colWidth 94 and hGap 8
            // is 196 wide, and at column 2 it starts at 2 * 102 = 204.
            int childWidth = span * colWidth + (span - 1) * hGap;
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int left = getPaddingLeft() + col * (colWidth + hGap);
            mChildRects.add(new Rect(left, top, left + childWidth, top + child.getMeasuredHeight()));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            col += span;
        }
        // With no children, this is just the vertical padding.
        int height = top + rowHeight + getPaddingBottom();
        // resolveSize lets an exact or at-most parent spec cap the computed height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the rects from the last measure and ignores the bounds passed in, since the rects
        // are already relative to this view.
        for (int i = 0; i < getChildCount() && i < mChildRects.size(); i++) {
            Rect rect = mChildRects.get(i);
            getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /** The position of the item under (x, y), or INVALID_POSITION. */
    protected int pointToPosition(int x, int y) {
        // Returns the first rect hit; points in gaps or padding give INVALID_POSITION.
        for (int i = 0; i < mChildRects.size(); i++) {
            if (mChildRects.get(i).contains(x, y)) {
                return i;
            }
        }
        return INVALID_POSITION;
    }
}
