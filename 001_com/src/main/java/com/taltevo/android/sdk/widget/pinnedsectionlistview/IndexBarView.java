/*
 * Keeps a list of section labels and, in parallel, the adapter position of each section's first
 * row; setData and refreshView replace both and request a redraw. onDraw spaces the labels in a
 * vertically centred column. onTouchEvent maps a touch's y back to a label with the same
 * arithmetic, then moves the list there. The touched index stays set until the gesture ends, which
 * lets the hosting list know which preview letter to show.
 */
package com.taltevo.android.sdk.widget.pinnedsectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of section letters along the right edge of a PinnedSectionListView. Touching a letter
 * scrolls the list to that section's first row. The list draws this bar and passes it touches.
 */
public class IndexBarView extends View {

    public enum IndexType {
        TEXT
    }

    public static class IndexItem {
        String text;
        IndexType type;

        public IndexItem(String text, IndexType type) {
            this.text = text;
            this.type = type;
        }
    }

    /**
     * mItems and mPositions grow together, so index i in one matches index i in the other.
     */
    private List<IndexItem> mItems = new ArrayList<>();
    private List<Integer> mPositions = new ArrayList<>();
    private ListView mListView;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no touch is in progress.
     */
    private int mTouchedIndex = -1;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    void setListView(ListView listView) {
        mListView = listView;
    }

    public void clearAllIndex() {
        mItems.clear();
        mPositions.clear();
    }

    /**
     * position is the adapter position of the section's first row.
     */
    public void addIndex(IndexItem item, int section, int position) {
        mItems.add(item);
        mPositions.add(position);
    }

    public void init() {
        postInvalidate();
    }

    public void setData(ListView listView, List<String> sections, List<Integer> sectionPositions) {
        mListView = listView;
        clearAllIndex();
        // Pairs are taken only up to the shorter list, so extra labels or positions are dropped.
        for (int i = 0; i < sections.size() && i < sectionPositions.size(); i++) {
            addIndex(new IndexItem(sections.get(i), IndexType.TEXT), i, sectionPositions.get(i));
        }
        init();
    }

    public void refreshView(Context context, List<String> sections, LetterSectionsListView listView) {
        mListView = listView;
        clearAllIndex();
        for (int i = 0; i < sections.size(); i++) {
            // Positions here come from the list's own getPositionForSection rather than from a
            // supplied list.
            addIndex(new IndexItem(sections.get(i), IndexType.TEXT), i, listView.getPositionForSection(i));
        }
        init();
    }

    /**
     * Letter under the finger, or null when the bar is not touched.
     */
    String getTouchedText() {
        return mTouchedIndex >= 0 && mTouchedIndex < mItems.size() ? mItems.get(mTouchedIndex).text : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is twice the text size wide, for example 72 px for a 36 px font.
        int width = (int) (mPaint.getTextSize() * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        // Each label's slot is the smaller of an even share of the height and 1.6 times the text
        // size. A few labels therefore sit bunched in the middle rather than spread over the whole
        // height.
        float itemHeight = Math.min(getHeight() / (float) mItems.size(), mPaint.getTextSize() * 1.6f);
        float top = (getHeight() - itemHeight * mItems.size()) / 2;
        for (int i = 0; i < mItems.size(); i++) {
            // The baseline sits at 0.8 of the slot, so the text stays mostly inside its slot.
            canvas.drawText(mItems.get(i).text, getWidth() / 2f, top + itemHeight * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = Math.min(getHeight() / (float) mItems.size(), mPaint.getTextSize() * 1.6f);
                float top = (getHeight() - itemHeight * mItems.size()) / 2;
                // Example with height 600, 10 labels and 24 px text: slot = min(60, 38.4) = 38.4
                // and top = (600 - 384) / 2 = 108. A touch at y 200 gives (200 - 108) / 38.4 =
                // 2.4, which is index 2. Touches above or below the labels clamp to the first or
                // last label.
                int index = Math.max(0, Math.min(mItems.size() - 1, (int) ((event.getY() - top) / itemHeight)));
                // Scrolling only when the index changes stops a drag within one label from calling
                // setSelection on every move.
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    if (mListView != null) {
                        // Stored positions count adapter rows without headers, so the list's
                        // header views are added to reach the right ListView position.
                        mListView.setSelection(mPositions.get(index) + mListView.getHeaderViewsCount());
                    }
                }
                return true;
            default:
                // Up, cancel and any other action end the touch, so getTouchedText returns null
                // again.
                mTouchedIndex = -1;
                return true;
        }
    }
}
