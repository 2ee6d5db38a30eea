package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;

/**
 * List of a BaseSectionsAdapter's sections with a letter index bar that can be hidden.
 */
public class LetterSectionsListView extends PinnedSectionListView {

    public LetterSectionsListView(Context context) {
        super(context);
    }

    public LetterSectionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexBarVisibility(boolean visible) {
        if (mIndexBarView != null) {
            mIndexBarView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Adapter position of the section's header row, or 0 without a BaseSectionsAdapter.
     */
    public int getPositionForSection(int section) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof BaseSectionsAdapter ? ((BaseSectionsAdapter) adapter).getPositionForSection(section) : 0;
    }
}
