/*
 * Shows a launchpad news widget whose list is filled from a local news cache through a
 * CursorLoader, while a network request for the same scene and category runs in parallel. bindView
 * reads the widget config, sizes the list, starts or restarts the loader, registers a content
 * observer and then calls updateData. Changes to the news cache URI restart the loader, and each
 * finished cursor is swapped into the adapter. Network failure only changes the status when the
 * adapter has nothing cached to show.
 */
package com.taltevo.android.modual.launchpad.view;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashAdapter;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.widget.NewsFlashInstanceConfig;

public class NewsFlash extends LaunchPadBaseView implements ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, RestCallback {
    private static final String TAG = NewsFlash.class.getSimpleName();

    private NewsFlashAdapter mAdapter;
    private Integer mPageSize;
    FragmentActivity mContext;
    private LinearLayout mView;
    private TextView mTvMore;
    ListView mListView;

    private ChangeNotifier mObserver;
    /**
     * Per-instance loader id, so each widget instance gets its own loader in the activity's shared
     * LoaderManager.
     */
    private final int LOADER = hashCode();

    /**
     * Used both as the network request tag and as the cache selection tag, which ties the cached
     * rows to this widget.
     */
    private String mCacheTag = Widget.NEWS_FLASH.getCode();
    private static final int LIMIT_COUNT = 5;
    private int mNewsSize;
    Long mCategoryId;
    private ListNewsBySceneRequest mRequest;

    public NewsFlash(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
        mContext = context;
    }

    @Override
    public View newView() {
        mView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_newsflash, null);

        mListView = (ListView) mView.findViewById(R.id.list);
        mTvMore = (TextView) mView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(new MoreClickListener(this));
        mTvMore.setVisibility(View.GONE);

        return mView;
    }

    @Override
    public void bindView() {
        mAdapter = new NewsFlashAdapter(mContext, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ItemClickListener(this));

        // If there is no config, mNewsSize stays 0 and the widget is hidden below.
        NewsFlashInstanceConfig config = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, NewsFlashInstanceConfig.class);
        if (null != config) {
            mCategoryId = config.getCategoryId();
            mNewsSize = null == config.getNewsSize() ? LIMIT_COUNT : config.getNewsSize();
        }


        if (0 == mNewsSize) {
            hide();
            return;
        }

        // Caps the number of visible rows; for example, a configured size of 8 becomes 5.
        if (mNewsSize > LIMIT_COUNT) {
            mNewsSize = LIMIT_COUNT;
        }
        // At the cap one extra item is fetched: 5 shown gives a page size of 6, while 3 shown
        // gives 3. The extra row lets the cache count exceed mNewsSize, which onLoadFinished uses
        // to show the more link.
        mPageSize = (LIMIT_COUNT == mNewsSize ? mNewsSize + 1 : mNewsSize);

        // The loader id comes from hashCode(). If a loader with that id already exists, it is
        // restarted so its callbacks come to this instance. Its query takes the category, page
        // size and row limit read from the config above.
        Loader<Cursor> loader = mContext.getSupportLoaderManager().getLoader(LOADER);
        if (null == loader) {
            mContext.getSupportLoaderManager().initLoader(LOADER, null, this);
        } else {
            mContext.getSupportLoaderManager().restartLoader(LOADER, null, this);
        }

        // Watches both URIs, but onContentDirty acts only on the news cache URI.
        ChangeNotifier notifier = new ChangeNotifier(mContext, new Uri[]{CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, CacheProvider.CacheUri.CONTENT_NEWS_CACHE}, this);
        mObserver = notifier.register();
        // Runs after the loader is set up, so cached rows can show while the network request is
        // pending.
        updateData();
    }

    @Override
    public void updateData() {
        super.updateData();

        // Call data from network
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setPageAnchor(null);
        cmd.setPageSize(mPageSize);
        cmd.setCategoryId(mCategoryId);
        cmd.setSceneToken(SceneHelper.getToken());
        // Cancels any request still in flight before the new one replaces mRequest.
        cancelUpdateData();
        mRequest = new ListNewsBySceneRequest(mContext, cmd);
        mRequest.setTag(mCacheTag);
        mRequest.setRestCallback(this);
        mRequestHandler.call(mRequest.call());
    }

    @Override
    public void cancelUpdateData() {
        if (null != mRequest) {
            // The callback is cleared before cancelling so that a late reply can no longer reach
            // this view.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        super.cancelUpdateData();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are matched on the request's api key plus the widget tag, ordered with top_flag
        // rows first. The LIMIT is appended to the sort clause so that at most mNewsSize rows are
        // shown even when more are cached.
        final String SELECTION = "api_key = ? AND tag = ?";
        final String[] SELECTION_ARGS = new String[]{apiKey(), mCacheTag};
        final String ORDER = "top_flag DESC" +
                " LIMIT " + mNewsSize;
        return new CursorLoader(mContext, CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION, SELECTION, SELECTION_ARGS, ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Callbacks arriving before bindView has created the adapter are ignored.
        if (null == mAdapter) {
            return;
        }
        if (null == data) {
            updateStatus(LaunchPadBaseView.Status.EMPTY);
        } else if (data.getCount() > 0) {
            updateStatus(LaunchPadBaseView.Status.LOAD_FINISHED);
            // The total cache count for this key and tag, compared with the visible limit, decides
            // whether the more link appears.
            int newsCount = NewsCache.getNewsCountByApiKey(mContext, apiKey(), mCacheTag);
            if (newsCount > mNewsSize) {
                mTvMore.setVisibility(View.VISIBLE);
            } else {
                mTvMore.setVisibility(View.GONE);
            }

        } else {
            updateStatus(LaunchPadBaseView.Status.EMPTY);
        }
        // Runs for null and empty cursors too, so stale rows are cleared.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (null == mAdapter) {
            return;
        }
        mAdapter.changeCursor(null);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // No loader restart once the activity is finishing.
        if (mContext.isFinishing()) {
            return;
        }

        // The comparison is by reference, so only the exact CacheUri constant triggers a reload.
        if (uri == CacheProvider.CacheUri.CONTENT_NEWS_CACHE) {
            if (mContext.isFinishing()) {
                return;
            }
            mContext.getSupportLoaderManager().restartLoader(LOADER, null, this);
        }
    }

    @Override
    public void onDestroy() {
        if (null != mObserver) {
            // Unregistering stops cache changes from restarting the loader after destroy.
            mObserver.unregister();
        }
        mView = null;
        super.onDestroy();
    }

    /**
     * Builds a throwaway request from the same scene token, category and page size that updateData
     * sends, so the key follows the same inputs as the network request.
     */
    private String apiKey() {
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        cmd.setPageSize(mPageSize);
        return new ListNewsBySceneRequest(mContext, cmd).getApiKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response itself is not read here; the list is filled from the cache through the
        // loader.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // True when the adapter already shows cached rows, in which case the failure is not
        // surfaced.
        boolean bCache = null == mAdapter ? false : !mAdapter.isEmpty();

        if (!bCache) {
            updateStatus(LaunchPadBaseView.Status.LOAD_FAILED);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case FAILED:
                // Same rule as onRestError: the failed status is set only when nothing cached is
                // shown.
                boolean bCache = null == mAdapter ? false : !mAdapter.isEmpty();
                if (!bCache) {
                    updateStatus(LaunchPadBaseView.Status.LOAD_FAILED);
                }
                break;
            default:
                break;
        }
    }
}
