/*
 * Callbacks the presenter uses to drive the comment screen: list refresh and paging state, input
 * reset, progress messages, comment count, empty view and image previews, plus the camera output
 * path.
 */
package com.taltevo.android.comment;

import java.util.List;

/**
 * What the comment presenter asks of its screen.
 */
public interface ICommentView {

    void notifyDataSetChanged();

    void inputReset();

    void setRefreshing(boolean refreshing);

    void setLoading(boolean loading);

    void setHasMore(boolean hasMore);

    void focusReplyComment(CharSequence content);

    void dismissProgress();

    void showProgressMsg(String text);

    void updateCommentCount(long commentCount);

    void showEmptyView(boolean show);

    void showPreviewImg(List<String> paths);

    String getCameraPicturePath();
}
