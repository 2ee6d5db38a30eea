/*
 * Pager adapter that takes its page count and tab titles from the launch pad items, while getItem
 * builds each page as a ForumFragment for the default forum id. getForumPosition picks the tab to
 * select.
 */
package com.taltevo.android.forum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.fragment.ForumFragment;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.List;

/**
 * One page per tab item of the forum index; every page lists the default forum's topics.
 */
public class ForumIndexAdapter extends FragmentStatePagerAdapter {

    private final List<LaunchPadItemDTO> items;

    public ForumIndexAdapter(FragmentManager fm, List<LaunchPadItemDTO> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return ForumFragment.newInstance(ForumHelper.getDefaultForumId());
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, and getForumPosition then skips its loop and returns 0.
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getItemLabel();
    }

    /** The tab of the forum (discovery) item; 0 when there is none. */
    public int getForumPosition() {
        for (int i = 0; i < getCount(); i++) {
            Byte actionType = items.get(i).getActionType();
            // The first item whose action type is discovery or forum news wins, and later matches
            // are ignored. The boxed Byte is null-checked before it is unboxed for the comparison.
            if (actionType != null && (actionType == ActionType.POST_DISCOVERY.getCode() || actionType == ActionType.FORUM_NEWS.getCode())) {
                return i;
            }
        }
        return 0;
    }
}
