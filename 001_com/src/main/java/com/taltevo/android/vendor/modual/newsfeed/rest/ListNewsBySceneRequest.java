package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.ListNewsBySceneRestResponse;

import java.util.List;
import java.util.Map;

public class ListNewsBySceneRequest extends RestRequestBase {

    private String tag;

    public ListNewsBySceneRequest(Context context, ListNewsBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/news/listNewsByScene");
        setResponseClazz(ListNewsBySceneRestResponse.class);
    }

    /** The widget tag that the news are cached under, next to this request's api key. */
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListNewsBySceneRestResponse response = (ListNewsBySceneRestResponse) getRestResponse();
        List<News> news = response.getResponse() == null ? null : response.getResponse().getNews();
        // All pages are cached under the key of the first page (the command without its anchor),
        // which the lists read: the first page replaces the cached news, later pages are added.
        Map<String, String> params = getParams();
        boolean nextPage = params.remove("pageAnchor") != null;
        String apiKey = getUrl() + "?" + GsonHelper.toJson(params);
        if (nextPage) {
            NewsCache.incrementUpdate(getContext(), apiKey, tag, news);
        } else {
            NewsCache.updateAll(getContext(), apiKey, tag, news);
        }
    }
}
