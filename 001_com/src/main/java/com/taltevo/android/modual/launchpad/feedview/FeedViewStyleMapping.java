/*
 * Picks the feed view class for a style name; it holds no state, so one instance can serve any
 * number of lookups.
 */
package com.taltevo.android.modual.launchpad.feedview;

import com.taltevo.android.modual.launchpad.feedview.view.FeedBaseView;
import com.taltevo.android.modual.launchpad.feedview.view.GalleryFeedView;
import com.taltevo.android.modual.launchpad.feedview.view.LargePicFeedView;
import com.taltevo.android.modual.launchpad.feedview.view.SmallPicFeedView;

/**
 * The feed view class that shows each style of a feed widget.
 */
public class FeedViewStyleMapping {

    public Class<? extends FeedBaseView> getFeedViewClassByStyle(String style) {
        // Matching is exact and case-sensitive; any other style returns null, and a null style
        // throws NullPointerException in the string switch.
        switch (style) {
            case "SmallPic":
                return SmallPicFeedView.class;
            case "LargePic":
                return LargePicFeedView.class;
            case "Gallery":
                return GalleryFeedView.class;
            default:
                return null;
        }
    }
}
