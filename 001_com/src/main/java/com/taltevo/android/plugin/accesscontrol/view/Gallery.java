/*
 * Shows one inflated QR page per key in a ViewPager and leaves filling each page's views to the
 * DisplayContentListener. The adapter inflates a page in instantiateItem, records it in mPages
 * under its position and binds it at once; destroyItem drops it again. As a result, mPages holds
 * only the pages the pager currently keeps alive. setData swaps the list and makes the pager
 * rebuild its pages, and refresh rebinds the pages still held. bind also sets the floor layout's
 * visibility from mShowFloor, so showChoosenFloor takes effect only at the next bind. Page
 * selection is passed on to the OnGalleryPageChangeListener.
 */
package com.taltevo.android.plugin.accesscontrol.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.plugin.accesscontrol.model.QrKey;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per QR key. Each page's views are filled by the DisplayContentListener, in the order:
 * QR image, door name, explanation, floor picker, floor text.
 */
public class Gallery extends ViewPager {
    /**
     * Never null after setData, which turns a null list into an empty one; the adapter's page
     * count is read from it.
     */
    private List<QrKey> mData = new ArrayList<>();
    /**
     * Keyed by adapter position; getCurView returns null for a position whose page the pager has
     * not created or has already destroyed.
     */
    private final SparseArray<View> mPages = new SparseArray<>();
    private boolean mShowFloor;
    private DisplayContentListener mDisplayContentListener;
    private OnGalleryPageChangeListener mPageChangeListener;

    public interface DisplayContentListener {
        void displayContent(int index, View... views);
    }

    public interface OnGalleryPageChangeListener {
        void onPageChange(int pagePosition);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is set here, so the pager starts with the empty mData list and zero pages.
        setAdapter(mAdapter);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageChange(position);
                }
            }
        });
    }

    public void setData(List<QrKey> data) {
        mData = data == null ? new ArrayList<QrKey>() : data;
        // getItemPosition always answers POSITION_NONE, so this notification makes the pager treat
        // every existing page as stale and recreate it.
        mAdapter.notifyDataSetChanged();
        refresh();
    }

    public void showChoosenFloor(boolean show) {
        // Only stores the flag; a page shows or hides its floor layout at its next bind, for
        // example after refresh or setData.
        mShowFloor = show;
    }

    public void setDisplayContentListener(DisplayContentListener listener) {
        mDisplayContentListener = listener;
    }

    public void setOnGalleryPageChangeListener(OnGalleryPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public int getCurSelectIndex() {
        return getCurrentItem();
    }

    public View getCurView(int index) {
        return mPages.get(index);
    }

    /** Fills every page again from the data. */
    public void refresh() {
        for (int i = 0; i < mPages.size(); i++) {
            bind(mPages.keyAt(i), mPages.valueAt(i));
        }
    }

    private void bind(int index, View page) {
        View floor = page.findViewById(R.id.layout_floor);
        floor.setVisibility(mShowFloor ? VISIBLE : GONE);
        // The index check covers a page that outlives a shorter list until the pager destroys it;
        // such a page keeps its old content.
        if (mDisplayContentListener != null && index < mData.size()) {
            mDisplayContentListener.displayContent(index, page.findViewById(R.id.qr_iv), page.findViewById(R.id.tv_door_name),
                    page.findViewById(R.id.tv_explain), floor, page.findViewById(R.id.tv_floor));
        }
    }

    /** As tall as the tallest page, so the gallery can wrap its content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content or an at-most height, each page is measured with an unspecified height
        // and the tallest one wins. For example, pages 300 and 420 px tall give an exact height of
        // 420. With no children, or only zero heights, the spec passes through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(getContext()).inflate(R.layout.item_accesscontrol_qr, container, false);
            container.addView(page);
            mPages.put(position, page);
            bind(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mPages.remove(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };
}
