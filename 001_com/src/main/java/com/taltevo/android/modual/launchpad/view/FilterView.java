/*
 * Builds a horizontally scrolling row of tappable entries from a list of FilterItems and tracks
 * the chosen one. reset rebuilds the row and selects the first entry without notifying anyone. A
 * tap on another entry selects it, recolours all entries and then calls the listener. Item views
 * and items are kept in two lists in the same order, which select relies on.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filters, the first one chosen; tapping another chooses it and tells the listener.
 */
public class FilterView {

    public interface OnFilterChanged {
        void onFilterChanged(FilterItem item);
    }

    /**
     * name labels the entry, avatar is an optional image address for the image loader, and id and
     * data are carried for the listener.
     */
    public static class FilterItem {
        public String name;
        public long id;
        public String avatar;
        public Object data;

        public FilterItem(String name, long id, Object data) {
            this(name, id, null, data);
        }

        public FilterItem(String name, long id, String avatar, Object data) {
            this.name = name;
            this.id = id;
            this.avatar = avatar;
            this.data = data;
        }
    }

    private Context mContext;
    private OnFilterChanged mOnFilterChanged;
    private HorizontalScrollView mView;
    private LinearLayout mLayoutItems;
    /**
     * Read only in reset, so a change takes effect on the next rebuild.
     */
    private boolean mAvatarVisible = true;
    /**
     * Parallel to mItems: the text view at index i belongs to the item at index i.
     */
    private List<TextView> mItemViews = new ArrayList<>();
    private List<FilterItem> mItems = new ArrayList<>();
    /**
     * Null until reset selects the first entry, and it stays null for an empty list.
     */
    private FilterItem mCurrentItem;

    public FilterView(Context context, OnFilterChanged onFilterChanged) {
        mContext = context;
        mOnFilterChanged = onFilterChanged;
        mView = new HorizontalScrollView(context);
        mView.setHorizontalScrollBarEnabled(false);
        mLayoutItems = new LinearLayout(context);
        mLayoutItems.setOrientation(LinearLayout.HORIZONTAL);
        mView.addView(mLayoutItems);
    }

    public View getView() {
        return mView;
    }

    public FilterItem getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * The next reset makes the row visible again.
     */
    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public void setAvatarVisible(boolean visible) {
        mAvatarVisible = visible;
    }

    public void reset(List<FilterItem> items) {
        mLayoutItems.removeAllViews();
        mItemViews.clear();
        mItems.clear();
        // A null list throws here; the items are copied, so later changes to the caller's list are
        // not seen.
        mItems.addAll(items);
        mCurrentItem = null;
        mView.setVisibility(View.VISIBLE);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.launchpad_filter_padding);
        for (final FilterItem item : items) {
            LinearLayout layoutItem = new LinearLayout(mContext);
            layoutItem.setGravity(Gravity.CENTER_VERTICAL);
            layoutItem.setPadding(padding, padding, padding, padding);
            // An avatar shows only when avatars are on and the address is non-empty.
            if (mAvatarVisible && item.avatar != null && item.avatar.length() > 0) {
                NetworkImageView avatar = new NetworkImageView(mContext);
                RequestManager.applyPortrait(avatar, item.avatar);
                layoutItem.addView(avatar);
            }
            final TextView tvName = new TextView(mContext);
            tvName.setText(item.name);
            layoutItem.addView(tvName);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current entry does nothing, so the listener fires only on a real
                    // change; the check is by identity.
                    if (mCurrentItem == item) {
                        return;
                    }
                    // Selection happens before the listener call, so getCurrentItem already
                    // returns the new item inside the callback.
                    select(tvName);
                    if (mOnFilterChanged != null) {
                        mOnFilterChanged.onFilterChanged(item);
                    }
                }
            });
            mItemViews.add(tvName);
            mLayoutItems.addView(layoutItem);
        }
        // The first entry is chosen silently; reset does not call the listener.
        if (!mItemViews.isEmpty()) {
            select(mItemViews.get(0));
        }
    }

    private void select(TextView selected) {
        // indexOf compares the views by identity, which maps the tapped view to its item through
        // the parallel lists.
        mCurrentItem = mItems.get(mItemViews.indexOf(selected));
        for (TextView tv : mItemViews) {
            tv.setSelected(tv == selected);
            tv.setTextColor(ContextCompat.getColor(mContext, tv == selected ? R.color.launchpad_filter_selected : R.color.launchpad_filter_normal));
        }
    }
}
