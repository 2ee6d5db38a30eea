/*
 * Builds the grid from plain views. A fixed header row holds the corner cell and a horizontally
 * scrolling column row. Below it, a vertical ScrollView holds the group-label column, the
 * row-label column and a horizontally scrolling grid. Labels and grid scroll vertically together
 * because they share one ScrollView, and the grid's horizontal scroll is copied to the header row.
 * notifyDataChanged clears the four containers and refills them from the IScheduleLoader, so it
 * does nothing but clear until a loader is set.
 */
package com.taltevo.android.sdk.widget.schedule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;

import java.util.HashMap;

/**
 * Timetable grid: column labels along the top, row labels (optionally grouped by IndexHeaders)
 * down the left, and a cell per row and column coloured by its event's status. Cells without an
 * event show the empty text. The grid scrolls both ways; the labels follow it.
 */
public class ScheduleView extends LinearLayout {

    public enum Type {
        AUTO
    }

    public interface EventClickListener {
        void onEventClick(String key, ScheduleEvent event);
    }

    public interface SwitcherClickListener {
        void onSwitcherClick();
    }

    /**
     * Told when the user scrolls the grid to its last row.
     */
    public interface ScrollListener {
        void onScrollListener();
    }

    /**
     * Told when the user scrolls the grid to its last column.
     */
    public interface HorizontalScrollListener {
        void onHorizontalScrollListener();
    }

    /**
     * Cell width, cell height and row-label width in pixels, fixed at construction from 72, 48 and
     * 80 dp.
     */
    private final int mCellWidth;
    private final int mCellHeight;
    private final int mIndexWidth;
    private TextView mTvContext;
    private LinearLayout mColumnRow;
    private HorizontalScrollView mHeaderScroll;
    private ScrollView mBodyScroll;
    private HorizontalScrollView mGridScroll;
    private LinearLayout mHeaderColumn;
    private LinearLayout mIndexColumn;
    private LinearLayout mGrid;

    private IScheduleLoader mScheduleLoader;
    private EventClickListener mEventClickListener;
    private ScrollListener mScrollListener;
    private HorizontalScrollListener mHorizontalScrollListener;
    private String mEmptyDisplay = "";
    private Type mType;
    /**
     * Column width of the current build. AUTO may widen it, and scrollTo uses it to turn a column
     * into pixels.
     */
    private int mCellWidthUsed;
    /**
     * mAtBottom and mAtRight remember whether the grid was already at its end. Each listener fires
     * once per arrival, and again only after the user leaves and returns.
     */
    private boolean mAtBottom;
    private boolean mAtRight;
    /**
     * True only while scrollTo moves the grid.
     */
    private boolean mScrollingTo;

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mCellWidth = (int) (72 * density);
        mCellHeight = (int) (48 * density);
        mIndexWidth = (int) (80 * density);
        mCellWidthUsed = mCellWidth;
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        mTvContext = newCell(Color.parseColor("#f5f5f5"));
        mTvContext.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // A corner tap only reaches a listener that implements SwitcherClickListener as
                // well as EventClickListener.
                if (mEventClickListener instanceof SwitcherClickListener) {
                    ((SwitcherClickListener) mEventClickListener).onSwitcherClick();
                }
            }
        });
        header.addView(mTvContext, new LayoutParams(mIndexWidth, mCellHeight));
        mHeaderScroll = new HorizontalScrollView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                // the header follows the grid and takes no drags of its own
                return false;
            }
        };
        mHeaderScroll.setHorizontalScrollBarEnabled(false);
        mColumnRow = new LinearLayout(context);
        mHeaderScroll.addView(mColumnRow);
        // Width 0 with weight 1 lets the column row take the width left after the corner cell.
        header.addView(mHeaderScroll, new LayoutParams(0, mCellHeight, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mCellHeight));

        mBodyScroll = new ScrollView(context);
        LinearLayout body = new LinearLayout(context);
        mHeaderColumn = new LinearLayout(context);
        mHeaderColumn.setOrientation(VERTICAL);
        body.addView(mHeaderColumn);
        mIndexColumn = new LinearLayout(context);
        mIndexColumn.setOrientation(VERTICAL);
        body.addView(mIndexColumn);
        mGridScroll = new HorizontalScrollView(context);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(VERTICAL);
        mGridScroll.addView(mGrid);
        // The grid takes the width left after the label columns and scrolls within it.
        body.addView(mGridScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBodyScroll.addView(body);
        addView(mBodyScroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mGridScroll.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Keeps the column labels above their matching cells.
                mHeaderScroll.scrollTo(scrollX, 0);
                // The scrollX > 0 check stops a grid that cannot scroll, or has not been scrolled,
                // from counting as at the right end.
                boolean atRight = scrollX > 0 && !mGridScroll.canScrollHorizontally(1);
                if (atRight && !mAtRight && !mScrollingTo && mHorizontalScrollListener != null) {
                    mAtRight = true;
                    mHorizontalScrollListener.onHorizontalScrollListener();
                }
                mAtRight = atRight;
            }
        });
        mBodyScroll.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scrollY > 0 check does the same for the bottom end.
                boolean atBottom = scrollY > 0 && !mBodyScroll.canScrollVertically(1);
                if (atBottom && !mAtBottom && !mScrollingTo && mScrollListener != null) {
                    mAtBottom = true;
                    mScrollListener.onScrollListener();
                }
                mAtBottom = atBottom;
            }
        });
    }

    private TextView newCell(int color) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        // Text longer than two lines is cut, so each cell keeps its fixed height.
        textView.setMaxLines(2);
        textView.setBackgroundColor(color);
        return textView;
    }

    public void setScheduleLoader(IScheduleLoader scheduleLoader) {
        mScheduleLoader = scheduleLoader;
    }

    /**
     * A listener that is also a SwitcherClickListener gets the corner taps too.
     */
    public void setEventClickListener(EventClickListener eventClickListener) {
        mEventClickListener = eventClickListener;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public void setOnHorizontalScrollListener(HorizontalScrollListener horizontalScrollListener) {
        mHorizontalScrollListener = horizontalScrollListener;
    }

    public void setEmptyDisplay(String emptyDisplay) {
        mEmptyDisplay = emptyDisplay == null ? "" : emptyDisplay;
    }

    /**
     * AUTO widens the columns to fill the view when they are fewer than fit.
     */
    public void setScheduleType(Type type) {
        mType = type;
    }

    /**
     * Reads everything from the loader again and rebuilds the grid.
     */
    public void notifyDataChanged() {
        mColumnRow.removeAllViews();
        mHeaderColumn.removeAllViews();
        mIndexColumn.removeAllViews();
        mGrid.removeAllViews();
        if (mScheduleLoader == null) {
            return;
        }
        String context = mScheduleLoader.onContextDisplayLoader();
        // Underscores are removed from the corner text; for example, "Week_1" shows as "Week1".
        mTvContext.setText(context == null ? "" : context.replace("_", ""));
        SparseArray<String> columns = mScheduleLoader.onColumnLoader();
        SparseArray<String> indexes = mScheduleLoader.onIndexLoader();
        SparseArray<IndexHeader> indexHeaders = mScheduleLoader.onIndexHeadLoader();
        HashMap<String, ScheduleEvent> events = mScheduleLoader.onOriginLoader();
        int columnCount = columns == null ? 0 : columns.size();
        int rowCount = indexes == null ? 0 : indexes.size();

        // Before the first layout getWidth is 0, so the screen width is used in its place.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mCellWidthUsed = mCellWidth;
        if (mType == Type.AUTO && columnCount > 0) {
            int indexWidth = indexHeaders != null && indexHeaders.size() > 0 ? mIndexWidth * 2 : mIndexWidth;
            // Columns only widen, never narrow. Example with 216 px cells, 240 px labels, a 1080
            // px view and 3 columns: (1080 - 240) / 3 = 280 px each. With group labels the label
            // width doubles to 480, so (1080 - 480) / 3 = 200 and the width stays 216.
            mCellWidthUsed = Math.max(mCellWidth, (width - indexWidth) / columnCount);
        }
        for (int column = 0; column < columnCount; column++) {
            TextView cell = newCell(Color.parseColor("#f5f5f5"));
            // Columns and rows are read with valueAt in key order, so the nth entry becomes column
            // or row n whatever its key.
            cell.setText(columns.valueAt(column));
            mColumnRow.addView(cell, new LayoutParams(mCellWidthUsed, mCellHeight));
        }

        boolean grouped = indexHeaders != null && indexHeaders.size() > 0;
        mHeaderColumn.setVisibility(grouped ? VISIBLE : GONE);
        // row advances by each group's span, so a header with startRow 2 and size 3 yields one
        // label three cells high. A row where no header starts gets an empty one-row cell, which
        // keeps the columns aligned.
        for (int row = 0; row < rowCount; ) {
            IndexHeader group = grouped ? findHeader(indexHeaders, row) : null;
            // A size of 0 or less counts as 1, so the loop always advances.
            int span = group == null ? 1 : Math.max(1, group.size);
            if (grouped) {
                TextView cell = newCell(Color.parseColor("#f5f5f5"));
                cell.setText(group == null ? "" : group.display);
                mHeaderColumn.addView(cell, new LayoutParams(mIndexWidth, mCellHeight * span));
            }
            row += span;
        }
        for (int row = 0; row < rowCount; row++) {
            TextView label = newCell(Color.WHITE);
            label.setText(indexes.valueAt(row));
            mIndexColumn.addView(label, new LayoutParams(mIndexWidth, mCellHeight));

            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < columnCount; column++) {
                // Keys use the 0-based row and column positions, so the loader's map must use the
                // same.
                final String key = ScheduleUtils.generateKey(row, column);
                final ScheduleEvent event = events == null ? null : events.get(key);
                TextView cell = newCell(colorOf(event));
                cell.setText(event == null ? mEmptyDisplay : event.display);
                // Only cells with an event take clicks; empty cells show mEmptyDisplay and ignore
                // taps.
                if (event != null) {
                    cell.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View view) {
                            if (mEventClickListener != null) {
                                mEventClickListener.onEventClick(key, event);
                            }
                        }
                    });
                }
                // Each cell is one pixel smaller than its slot, with a one-pixel right and bottom
                // margin. This leaves a gap line between cells while each slot still spans
                // mCellWidthUsed by mCellHeight and lines up with the labels.
                LayoutParams params = new LayoutParams(mCellWidthUsed - 1, mCellHeight - 1);
                params.setMargins(0, 0, 1, 1);
                line.addView(cell, params);
            }
            mGrid.addView(line);
        }
    }

    private static IndexHeader findHeader(SparseArray<IndexHeader> headers, int row) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.valueAt(i).startRow == row) {
                return headers.valueAt(i);
            }
        }
        return null;
    }

    private static int colorOf(ScheduleEvent event) {
        // A missing event or status gets the grey empty colour, and IDLE falls to the default and
        // shows white.
        if (event == null || event.status == null) {
            return Color.parseColor("#eeeeee");
        }
        switch (event.status) {
            case ACTIVE:
                return Color.parseColor("#9fd6ff");
            case CONFLICT:
                return Color.parseColor("#ffd3b0");
            case DISABLE:
                return Color.parseColor("#dddddd");
            default:
                return Color.WHITE;
        }
    }

    /**
     * Scrolls the grid to a cell. Rows and columns count from 1 here; 0 means the first one.
     */
    @Override
    public void scrollTo(final int row, final int column) {
        // Posted so the scroll runs after any pending layout, once the grid has its size. This
        // replaces View.scrollTo, so the view's own content offset never moves.
        post(new Runnable() {
            @Override
            public void run() {
                mAtBottom = false;
                mAtRight = false;
                // a scroll of the code's own is no user scroll past the end
                mScrollingTo = true;
                // Example: row 3 with 144 px rows scrolls to y = 2 * 144 = 288, while rows 0 and 1
                // both go to 0.
                mBodyScroll.scrollTo(0, Math.max(row - 1, 0) * mCellHeight);
                mGridScroll.scrollTo(Math.max(column - 1, 0) * mCellWidthUsed, 0);
                mScrollingTo = false;
            }
        });
    }
}
