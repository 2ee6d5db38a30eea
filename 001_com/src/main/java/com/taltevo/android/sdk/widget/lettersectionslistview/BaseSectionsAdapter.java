package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of rows grouped in sections. The list shows each section as a header row followed by
 * its rows; header rows are not clickable and not recycled.
 */
public abstract class BaseSectionsAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int row);

    public abstract boolean isRowEnabled(int section, int row);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getItemView(int section, int row, View convertView, ViewGroup parent);

    public abstract int getItemViewType(int section, int row);

    /**
     * Position of the section's header row.
     */
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section && i < getSectionCount(); i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }

    /**
     * {section, row} of a position; row is -1 for a header row.
     */
    private int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int size = getCountForSection(section) + 1;
            if (position < size) {
                return new int[]{section, position - 1};
            }
            position -= size;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] location = locate(position);
        return location[1] < 0 ? null : getItem(location[0], location[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] location = locate(position);
        return location[1] >= 0 && isRowEnabled(location[0], location[1]);
    }

    /**
     * Row types are taken modulo getViewTypeCount(), so they stay in range whatever the subclass
     * numbers them from.
     */
    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            return IGNORE_ITEM_VIEW_TYPE;
        }
        return getItemViewType(location[0], location[1]) % getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] location = locate(position);
        if (location[1] < 0) {
            return getSectionHeaderView(location[0], convertView, parent);
        }
        return getItemView(location[0], location[1], convertView, parent);
    }
}
