/*
 * Shows a launchpad widget with at most five news items. Rows come from a CursorLoader over the
 * news cache, filtered by an api key and the widget tag. A ListNewsBySceneRequest with the same
 * tag is fired when the view binds or updates. A ChangeNotifier restarts the loader when the news
 * cache URI reports a change. newView must run before bindView, because bindView uses mListView.
 * The loader callbacks do nothing until bindView has created the adapter.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.vendor.modual.newsfeed.NewsAdapter;
import com.taltevo.android.vendor.modual.newsfeed.NewsfeedActivity;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.widget.NewsInstanceConfig;
import com.taltevo.rest.widget.TimeWidgetStyle;

/**
 * 资讯动态
 */
public class Newsfeed extends LaunchPadBaseView implements ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, RestCallback {

	private static final String TAG = Newsfeed.class.getSimpleName();

	/**
	 * Serves three purposes: the request page size, the SQL row limit, and the row count that
	 * makes the "more" link appear.
	 */
	private static final int LIMIT_COUNT = 5;

	FragmentActivity mContext;
	/**
	 * The loader id comes from this instance's hash code, and it is used with the activity's
	 * shared LoaderManager.
	 */
	private final int LOADER = Newsfeed.this.hashCode();

	private LinearLayout mView;
	ListView mListView;
	private TextView mTvMore;
	private NewsAdapter mAdapter;

	/**
	 * Set as the request tag and used as the tag value in the loader's selection.
	 */
	private String mCacheTag = Widget.NEWS.getCode();
	private ListNewsBySceneRequest mRequest;
	private ChangeNotifier mObserver;

	/**
	 * Stays null when the layout has no NewsInstanceConfig; it is then passed as null to the
	 * command and to the "more" activity.
	 */
	Long mCategoryId;
	TimeWidgetStyle mTimeWidgetStyle;

	public Newsfeed(FragmentActivity context, Handler uiHandler, RequestHandler requestHandler){
		super(context, uiHandler, requestHandler);
		this.mContext = context;
	}

	@Override
	public View newView() {
		mView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_newsfeed, null);
		mListView = (ListView)mView.findViewById(R.id.list_shots);

		mTvMore = (TextView)mView.findViewById(R.id.tv_more);
		mTvMore.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				NewsfeedActivity.actionActivity(mContext, mCategoryId, mTimeWidgetStyle);
			}
		});
		// Hidden until onLoadFinished receives exactly LIMIT_COUNT rows.
		mTvMore.setVisibility(View.GONE);

		return mView;
	}

	@Override
	public void bindView() {
		mAdapter = new NewsAdapter(mContext, mListView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				News news = (News) mListView.getItemAtPosition(position);
				News.openNewsDetail(mContext, news);
			}
		});

		Uri[] uris = new Uri[]{
				CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS,
				CacheProvider.CacheUri.CONTENT_NEWS_CACHE
		};
		// Both URIs are observed, but onContentDirty reacts only to the news cache URI. The
		// registration is undone in onDestroy.
		mObserver = new ChangeNotifier(mContext, uris, this).register();

		// Read before the loader starts and before updateData runs, so both the cache query key
		// and the first request use this category.
		NewsInstanceConfig instanceConfig = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, NewsInstanceConfig.class);
		if(instanceConfig != null){
			mCategoryId = instanceConfig.getCategoryId();
			mTimeWidgetStyle = TimeWidgetStyle.fromCode(instanceConfig.getTimeWidgetStyle());
			mAdapter.setmTimeWidgetStyle(mTimeWidgetStyle);
		}

		// If a loader with this id already exists, it is restarted so it rebinds to this
		// instance's callbacks and queries again. Its query takes the category read above.
		Loader<Cursor> loader = mContext.getSupportLoaderManager().getLoader(LOADER);
		if(loader == null){
			mContext.getSupportLoaderManager().initLoader(LOADER, null, this);
		}else {
			mContext.getSupportLoaderManager().restartLoader(LOADER, null, this);
		}

		updateData();
	}

	@Override
	public void updateData() {
		super.updateData();

		ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
		cmd.setPageAnchor(null);
		cmd.setPageSize(LIMIT_COUNT);
		cmd.setCategoryId(mCategoryId);
		cmd.setSceneToken(SceneHelper.getToken());
		// Detaches and cancels any previous request, so its callbacks no longer reach this view.
		cancelUpdateData();
		mRequest = new ListNewsBySceneRequest(mContext, cmd);
		mRequest.setTag(mCacheTag);
		mRequest.setRestCallback(this);
		mRequestHandler.call(mRequest.call());
	}

	@Override
	public void cancelUpdateData() {
		if(mRequest != null){
			mRequest.setRestCallback(null);
			mRequest.cancel();
			mRequest = null;
		}
		super.cancelUpdateData();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String where;

		where = "api_key = ? AND tag = ?";

		// The LIMIT is appended to the sort order, giving "top_flag DESC LIMIT 5". Flagged items
		// come first, and no more than five rows are returned.
		CursorLoader cursorLoader = new CursorLoader(mContext, CacheProvider.CacheUri.CONTENT_NEWS_CACHE,
				NewsCache.PROJECTION, where, new String[]{apiKey(), mCacheTag}, "top_flag DESC LIMIT " + LIMIT_COUNT);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		// Load results can arrive before bindView has created the adapter; they are ignored until
		// then.
		if(mAdapter == null){
			return;
		}

		if(data == null){ // have not cache
			// show empty view
			updateStatus(Status.EMPTY);
		}else {
			if (data.getCount() > 0){
				updateStatus(Status.LOAD_FINISHED);

				// The query caps the result at LIMIT_COUNT rows, so a full result means more items
				// may exist. For example, 5 rows shows the link and 3 rows hides it.
				if(data.getCount() == LIMIT_COUNT){
					mTvMore.setVisibility(View.VISIBLE);
				}else {
					mTvMore.setVisibility(View.GONE);
				}

			}else{
				// show empty view
				updateStatus(Status.EMPTY);
			}
		}

		// A null cursor, meaning no cache, leaves the list empty.
		mAdapter.changeCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if(mAdapter == null){
			return;
		}
		mAdapter.changeCursor(null);
	}

	@Override
	public void onContentDirty(Uri uri) {
		// The loader is restarted only while the activity is not finishing.
		if(mContext.isFinishing()){
			return;
		}
		if(uri == CacheProvider.CacheUri.CONTENT_NEWS_CACHE){
			if(mContext.isFinishing()){
				return;
			}
			mContext.getSupportLoaderManager().restartLoader(LOADER, null, this);
		}
	}

	@Override
	public void onDestroy() {
		if(mObserver != null){
			mObserver.unregister();
		}
		mView = null;
		super.onDestroy();
	}

	/**
	 * Builds a throwaway request from the same scene token, category and page size that updateData
	 * sends. Only its api key is used, as the first selection argument of the cache query.
	 */
	private String apiKey(){
		ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
		cmd.setSceneToken(SceneHelper.getToken());
		cmd.setCategoryId(mCategoryId);
		cmd.setPageSize(LIMIT_COUNT);
		ListNewsBySceneRequest request = new ListNewsBySceneRequest(mContext, cmd);
		return request.getApiKey();
	}

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A successful response changes nothing here; the list is filled only through the loader.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failure is shown only when nothing is displayed yet, so rows loaded from the cache
        // stay visible after an error.
        if(mAdapter == null){
            updateStatus(Status.LOAD_FAILED);
        }else{
            if(mAdapter.isEmpty()){
                updateStatus(Status.LOAD_FAILED);
            }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Follows the same rule as onRestError: LOAD_FAILED is set only when there is no
            // adapter or the adapter is empty.
            case QUIT:
                if(mAdapter == null){
                    updateStatus(Status.LOAD_FAILED);
                }else{
                    if(mAdapter.isEmpty()){
                        updateStatus(Status.LOAD_FAILED);
                    }
                }
                break;

            default:
                break;
        }
    }

}
