/*
 * Multi-column picker built in code: an outer horizontal RecyclerView holds one vertical
 * RecyclerView per SectionList, and each column shows that list's tags as TextViews. A click
 * stores the row in the list's currentSelectedPosition, redraws that column and hands the new and
 * old items to the listener. The outer adapter is refreshed only by updateUI, so callers change
 * columns with addSectionList or clear and then call updateUI.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.contacts.widget.module.SectionList;

import java.util.ArrayList;
import java.util.List;

/**多级分组选择控件：每个SectionList是一列，点击某项时回调RefreshSectionListener*/
public class SectionSelectView<T> {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<SectionList<T>> mSectionLists = new ArrayList<>();
    private RefreshSectionListener<T> mRefreshSectionListener;
    private boolean mIsExpand;
    /**
     * MATCH_PARENT is -1, so the column height cap below stays off until setHeight gives a
     * positive pixel value.
     */
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean mIsWrapContent;
    private LevelAdapter mAdapter = new LevelAdapter();

    public SectionSelectView(Context context) {
        mContext = context;
        mRecyclerView = new RecyclerView(context);
        // Takes mHeight as it is now; a later setHeight reaches the outer view only through
        // setIsWrapContent.
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshSectionListener(RefreshSectionListener<T> listener) {
        mRefreshSectionListener = listener;
    }

    public void addSectionList(SectionList<T> sectionList) {
        mSectionLists.add(sectionList);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the added columns.
     */
    public SectionList<T> getItem(int index) {
        return mSectionLists.get(index);
    }

    /**
     * Does not redraw; call updateUI after changing columns.
     */
    public void clear() {
        mSectionLists.clear();
    }

    public void updateUI() {
        mAdapter.notifyDataSetChanged();
    }

    public void expand() {
        mIsExpand = true;
        // expand redraws, but collapse only resets the flag.
        updateUI();
    }

    public void collapse() {
        mIsExpand = false;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**为true时列高随内容，最高为setHeight的高度*/
    public void setIsWrapContent(boolean isWrapContent) {
        mIsWrapContent = isWrapContent;
        ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        // With false, the outer view gets mHeight, so call setHeight first.
        lp.height = isWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
        mRecyclerView.setLayoutParams(lp);
    }

    private class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each column overrides onMeasure: in wrap mode with a positive height of, say, 600
            // px, the column grows with its rows but never past 600 px.
            RecyclerView column = new RecyclerView(mContext) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    if (mIsWrapContent && mHeight > 0) {
                        heightSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            column.setLayoutManager(new LinearLayoutManager(mContext));
            return new RecyclerView.ViewHolder(column) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecyclerView column = (RecyclerView) holder.itemView;
            SectionList<T> sectionList = mSectionLists.get(position);
            // Before the first layout the outer width is 0, so the screen width is used instead.
            int width = mRecyclerView.getWidth() > 0 ? mRecyclerView.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
            // Columns split the width equally: 1080 px over 3 columns gives 360 px each, and
            // integer division leaves any remainder unused.
            column.setLayoutParams(new RecyclerView.LayoutParams(width / getItemCount(),
                    mIsWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            column.setBackgroundColor(sectionList.listBackgroundColor);
            // A new ItemAdapter on each bind makes a recycled column show the current SectionList
            // rather than the one it was bound to before.
            column.setAdapter(new ItemAdapter(sectionList));
        }

        @Override
        public int getItemCount() {
            return mSectionLists.size();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private SectionList<T> mSectionList;

        ItemAdapter(SectionList<T> sectionList) {
            mSectionList = sectionList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(mContext);
            // 14 dp converted to pixels for this display.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // Selection colouring is recomputed on every bind from the list's stored position.
            boolean selected = position == mSectionList.currentSelectedPosition;
            textView.setText(mSectionList.getTag(position));
            textView.setBackgroundColor(selected ? mSectionList.selectedItemColor : mSectionList.defaultItemColor);
            textView.setTextColor(selected ? mSectionList.selectedTextColor : mSectionList.defaultTextColor);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's position is read at click time, not at bind time; NO_POSITION
                    // (-1) during a pending update makes the click ignored.
                    int clicked = holder.getAdapterPosition();
                    if (clicked < 0) {
                        return;
                    }
                    // The old position is read before it is overwritten, so the listener can get
                    // the old item; -1 or an index past the list end gives null.
                    int previous = mSectionList.currentSelectedPosition;
                    mSectionList.currentSelectedPosition = clicked;
                    T previousItem = previous >= 0 && previous < mSectionList.dtoList.size() ? mSectionList.dtoList.get(previous) : null;
                    // Redraws the whole column, so both the old and the new selected rows change
                    // colour.
                    notifyDataSetChanged();
                    if (mRefreshSectionListener != null) {
                        // Clicking the row that is already selected passes the same item as both
                        // arguments.
                        mRefreshSectionListener.refresh(mSectionList.dtoList.get(clicked), previousItem);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null dtoList shows an empty column.
            return mSectionList.dtoList == null ? 0 : mSectionList.dtoList.size();
        }
    }

    public interface RefreshSectionListener<T> {
        /**
         * @param checked 刚点击的项
         * @param previous 该列之前选中的项，可能为null
         */
        void refresh(T checked, T previous);
    }
}
