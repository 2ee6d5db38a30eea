/*
 * Wraps a RecyclerView that shows comment rows, with a CommentRecycleAdapter inside a
 * HeaderAndFooterWrapper so headers can be added and, when comments are enabled, an empty-state
 * view and a loading footer follow the rows. Callers push data with setData, report paging state
 * through setHasMore, showEmptyView and setLoading, and register an OnLoadMoreListener. Every
 * scroll event runs onLoadMore, which fires the listener once the last wrapped position is
 * visible. The caller must call setLoading(false) after each load, since only setLoading clears
 * the flag that onLoadMore sets.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.CommentRecycleAdapter;
import com.taltevo.android.comment.adapter.HeaderAndFooterWrapper;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.sdk.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class CommentRecycleViewHolder {

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set to true by onLoadMore just before the listener runs, and cleared only through
     * setLoading.
     */
    private boolean isLoading;
    private boolean hasMore;
    private View rootView;
    private Activity activity;
    /**
     * Fires on every scroll step, so the guards in onLoadMore are what keep the listener from
     * being called again and again.
     */
    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onLoadMore();
        }

    };

    private LoadingFooter loadingFooter;
    private HeaderAndFooterWrapper wrapperAdapter;
    private CommentRecycleAdapter commentAdapter;
    private List<CommentDTOWrapper> commentDTOWrappers = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private int lastVisibleItem;
    private RecyclerView recyclerView;
    private boolean commentEnable;
    private View emptyViewGroup;
    private View emptyView;

    public CommentRecycleViewHolder(Activity activity, ViewGroup parent) {
        this(activity, parent, true);
    }

    public CommentRecycleViewHolder(Activity activity, ViewGroup parent, boolean enable) {
        // With attachToRoot true, inflate returns the parent itself, so recycler_view is looked up
        // inside the parent.
        rootView = LayoutInflater.from(activity).inflate(R.layout.comment_recycle_view_holder_layout, parent, true);
        this.activity = activity;
        this.commentEnable = enable;
        init();
    }

    private void init() {
        // Kept as a field so setCommentEnable can re-add this same instance after removing all
        // footers.
        emptyViewGroup = LayoutInflater.from(activity).inflate(R.layout.comment_list_empty_layout,null);
        emptyView = emptyViewGroup.findViewById(R.id.empty_comment_container);
        loadingFooter = new LoadingFooter(activity);
        // setHasMore touches emptyView and loadingFooter, so it must run after both exist; the
        // footer starts in the Loading state.
        setHasMore(true);
        commentAdapter = new CommentRecycleAdapter(activity);
        wrapperAdapter = new HeaderAndFooterWrapper(commentAdapter);
        if (commentEnable){
            // The empty view goes before the loading footer; setCommentEnable adds them in the
            // same order.
            wrapperAdapter.addFootView(emptyViewGroup);
            wrapperAdapter.addFootView(loadingFooter.getView());
        }
        layoutManager = new LinearLayoutManager(activity);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setAdapter(wrapperAdapter);
        if (recyclerView.getRecycledViewPool() != null) {
            // Caps the recycled-view pool for view type 0 at 10 views.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        // Binds the initial empty list so the adapter has a list before any data arrives.
        setData(commentDTOWrappers);

    }

    public void smoothScrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    public void addHeaderView(View headerView) {
        if (headerView == null) {
            return;
        }
        wrapperAdapter.addHeaderView(headerView);
        notifyDataSetChanged();
    }

    public void setData(List<CommentDTOWrapper> wrappers) {
        // The holder keeps the caller's list reference rather than a copy of its own.
        this.commentDTOWrappers = wrappers;
        commentAdapter.setData(commentDTOWrappers);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        wrapperAdapter.notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Every call hides the empty view, so showEmptyView(true) must come after setHasMore for
        // the empty view to stay visible.
        emptyView.setVisibility(View.GONE);
        if (hasMore) {
            loadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            loadingFooter.setTheEndHint("已经到底了");
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }

    }

    public void showEmptyView(boolean showEmpty) {
        // The footer is reset to Idle first; in the false branch, setHasMore then restores Loading
        // or TheEnd from the stored hasMore.
        loadingFooter.setState(LoadingFooter.State.Idle);
        if (showEmpty) {
            // Showing the empty state also clears hasMore, so onLoadMore stops asking for more
            // pages.
            hasMore = false;
            loadingFooter.setTheEndHint("");
            loadingFooter.setState(LoadingFooter.State.TheEnd);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            setHasMore(hasMore);
        }
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        commentAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        commentAdapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener l) {
        recyclerView.addOnScrollListener(l);
    }

    public void onLoadMore() {
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Holds only when the final wrapped position is visible, for example a wrapper count of 8
        // with position 7 visible. With nothing laid out, -1 + 1 equals a count of 0, and the
        // real-count check below returns.
        if (lastVisibleItem + 1 == wrapperAdapter.getItemCount()) {
            // No paging while there are no comment rows, even if footers are visible.
            if (getRealItemCount() <= 0) {
                return;
            }
            if (!hasMore) {
                return;
            }
            if (onLoadMoreListener == null) {
                return;
            }
            if (isLoading) {
                return;
            }
            // The flag is set before the callback, so scroll events raised during or after it are
            // blocked until setLoading(false).
            setLoading(true);
            onLoadMoreListener.onLoadMore();

        }
    }

    public View getLastVisibleItemView() {
        // findViewByPosition returns null when that position has no laid-out view.
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        return layoutManager.findViewByPosition(lastVisibleItem);
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getRealItemCount(){
        // Counts only comment rows, leaving out headers and footers.
        return commentAdapter == null ? 0 : commentAdapter.getItemCount();
    }

    /**
     * 显示或隐藏评论列表的footer和emptyView
     */
    public void setCommentEnable(boolean enable){
        commentEnable = enable;
        // Footers are removed and re-added rather than toggled, so repeated calls do not stack
        // duplicate footers.
        wrapperAdapter.removeAllFooterViews();
        if (commentEnable){
            wrapperAdapter.addFootView(emptyViewGroup);
            wrapperAdapter.addFootView(loadingFooter.getView());
        }
        notifyDataSetChanged();
    }

    /**
     * Called by onLoadMore at most once per setLoading(false) cycle; implementers end each load by
     * calling setLoading(false).
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener (OnLoadMoreListener loadMoreListener){
        onLoadMoreListener = loadMoreListener;
    }
}
