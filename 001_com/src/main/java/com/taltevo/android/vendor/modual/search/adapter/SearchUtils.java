/*
 * Opens what a tapped search result points to, choosing the destination by the row's data type as
 * set in SearchCategoryListActivity.
 */
package com.taltevo.android.vendor.modual.search.adapter;

import android.content.Context;

import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.UrlHandler;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;

public class SearchUtils {

    /** Opens a result: an app runs its action, a shop opens its page, content opens its detail. */
    public static void onSearchResultClick(Context context, SearchResultDto dto) {
        // A null row is ignored, with no navigation.
        if (dto == null) {
            return;
        }
        // Any data type other than 1 or 2, including 0 for content, falls to the default branch.
        switch (dto.getDataType()) {
            case 2:
                // The subject passed here is the launchpad item's label, set when the row was
                // built.
                DispatchingController.forward(context, dto.getActionType(), dto.getSubject(), dto.getActionData());
                break;
            case 1:
                // The shop page opens through the browser/i route, with the shop URL as its url
                // parameter.
                Router.open(new Route.Builder(context).path(UrlHandler.PREFIX + "browser/i").withParam("url", dto.getShopUrl()).build());
                break;
            default:
                // Content rows split on content type: "news" opens the news detail by token, and
                // any other type opens a post, with the row's id as topicId.
                if ("news".equals(dto.getContentType())) {
                    NewsInDetailActivity.actionActivity(context, dto.getNewsToken());
                } else {
                    Router.open(new Route.Builder(context).path(UrlHandler.PREFIX + "post/d")
                            .withParam("forumId", dto.getForumId()).withParam("topicId", dto.getId()).build());
                }
                break;
        }
    }
}
