/*
 * Sends three kinds of news requests, each tagged with an id so that the single RestCallback can
 * route replies back to the right hook. Results and failures arrive in empty hooks that subclasses
 * override. State changes of the like request alone drive progressShow and the hide call. Requests
 * are handed to call(), which comes from RequestHandler.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Activity;

import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.news.GetNewsDetailInfoResponse;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.ListNewsBySceneRestResponse;
import com.taltevo.rest.ui.news.SetNewsLikeFlagBySceneCommand;

/**
 * News requests of a screen: a page of the news list (written to the news cache under a tag),
 * the detail of one news and its like flag. Screens override the callbacks they need.
 */
public class NewsHandler extends RequestHandler implements RestCallback {

    /**
     * Tell the shared callbacks which request finished. Each must be distinct; an id not in the
     * switches below falls through and does nothing.
     */
    private static final int REST_LIST_NEWS = 1;
    private static final int REST_GET_DETAIL = 2;
    private static final int REST_SET_LIKE_FLAG = 3;

    /**
     * getDetail names this class as the reply type, so the detail body is read into response.
     */
    public static class GetNewsDetailInfoRestResponse extends RestResponseBase {
        private GetNewsDetailInfoResponse response;

        public GetNewsDetailInfoResponse getResponse() {
            return response;
        }
    }

    private Activity mActivity;

    public NewsHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * The tag goes on to the request, which writes the received page into the news cache under
     * that tag.
     */
    public void listNews(ListNewsBySceneCommand cmd, String tag) {
        ListNewsBySceneRequest request = new ListNewsBySceneRequest(mActivity, cmd);
        request.setTag(tag);
        request.setId(REST_LIST_NEWS);
        request.setRestCallback(this);
        call(request.call());
    }

    public void getDetail(GetNewsDetailInfoCommand cmd) {
        // Built directly on the base class, with the detail API path and the wrapper above as its
        // reply type.
        RestRequestBase request = new RestRequestBase(mActivity, cmd);
        request.setApi("/news/getNewsDetailInfo");
        request.setResponseClazz(GetNewsDetailInfoRestResponse.class);
        request.setId(REST_GET_DETAIL);
        request.setRestCallback(this);
        call(request.call());
    }

    public void like(SetNewsLikeFlagBySceneCommand cmd) {
        // No response class is set, so completion only tells the hook that the call succeeded; no
        // body is read.
        RestRequestBase request = new RestRequestBase(mActivity, cmd);
        request.setApi("/ui/news/setNewsLikeFlagByScene");
        request.setId(REST_SET_LIKE_FLAG);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Called when the like request starts running; a subclass overrides it to show progress.
     */
    public void progressShow() {
    }

    /**
     * Gets the next page anchor, or null when the list reply has no response body.
     */
    protected void onNewsResponseSuccess(Long nextPageAnchor) {
    }

    protected void onNewsResponseFailure() {
    }

    public void onGetDetailDone(GetNewsDetailInfoResponse response) {
    }

    public void onGetDetailError() {
    }

    /**
     * These two hooks are package-private, so only subclasses in this package can override them.
     */
    void onGetLikeFlagDone() {
    }

    void onGetLikeFlagError() {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Routes by the id set when the request was sent; an unknown id is ignored but still
        // returns true.
        switch (request.getId()) {
            case REST_LIST_NEWS:
                ListNewsBySceneRestResponse listResponse = (ListNewsBySceneRestResponse) response;
                // A reply without a body hands the hook null instead of throwing.
                onNewsResponseSuccess(listResponse.getResponse() == null ? null : listResponse.getResponse().getNextPageAnchor());
                break;
            case REST_GET_DETAIL:
                onGetDetailDone(((GetNewsDetailInfoRestResponse) response).getResponse());
                break;
            case REST_SET_LIKE_FLAG:
                onGetLikeFlagDone();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Each known id calls its failure hook; every error returns false.
        switch (request.getId()) {
            case REST_LIST_NEWS:
                onNewsResponseFailure();
                break;
            case REST_GET_DETAIL:
                onGetDetailError();
                break;
            case REST_SET_LIKE_FLAG:
                onGetLikeFlagError();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the like request reports progress; list and detail requests show no indicator.
        if (request.getId() != REST_SET_LIKE_FLAG) {
            return;
        }
        switch (state) {
            case RUNNING:
                progressShow();
                break;
            // DONE and QUIT both hide the indicator.
            case DONE:
            case QUIT:
                progressHide();
                break;
            default:
                break;
        }
    }
}
