/*
 * Plain data holder for one news item with public, nullable fields. openNewsDetail opens the
 * detail screen by the item's token.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Context;

import java.sql.Timestamp;

/**
 * A news item as listed by scene and kept in the news cache.
 */
public class News {
    /**
     * The only field openNewsDetail reads; it names the item to the detail screen.
     */
    public String newsToken;
    public String title;
    public Timestamp publishTime;
    public String author;
    public String sourceDesc;
    public String sourceUrl;
    public String contentUrl;
    public String content;
    public Long likeCount;
    public Long childCount;
    public Long viewCount;
    public String coverUri;
    public String contentAbstract;
    public Byte likeFlag;
    public Byte topFlag;
    public Byte commentFlag;

    public static void openNewsDetail(Context context, News news) {
        // A null item or a null token is ignored, so no detail screen starts.
        if (news == null || news.newsToken == null) {
            return;
        }
        NewsInDetailActivity.actionActivity(context, news.newsToken);
    }
}
