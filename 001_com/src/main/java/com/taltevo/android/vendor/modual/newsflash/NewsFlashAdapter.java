/*
 * Shows a list of news rows drawn from a database cursor, which starts out null and is supplied
 * later through changeCursor. getNews moves that cursor to a row and builds a News from it with
 * NewsCache.build. getItem, getItemId, bindView and onItemClick all get their row data through
 * getNews. Each inflated row keeps a Holder in its tag, so its child views are looked up only
 * once.
 */
package com.taltevo.android.vendor.modual.newsflash;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.news.NewsTopFlag;

import java.util.HashMap;
import java.util.Map;

public class NewsFlashAdapter extends CursorAdapter {
    private static final String TAG = NewsFlashAdapter.class.getSimpleName();

    private ListView mListView;
    private Activity mContext;
    private LayoutInflater mInflater;

    private Map<String,Integer> mTimeFlagMap = new HashMap<String, Integer>();

    public NewsFlashAdapter(Activity context, ListView listView) {
        // The adapter starts with no cursor and no auto-requery flags; the owning screen supplies
        // each cursor through changeCursor.
        super(context, null, false);
        mContext = context;
        mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.news_flash_item, parent, false);
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // ListView positions count header rows, so the header count is added to the cursor
        // position before the checked state is read; a checked row is shown disabled.
        boolean isListItemEnabled = !mListView.isItemChecked(cursor.getPosition() + mListView.getHeaderViewsCount());
        view.setEnabled(isListItemEnabled);
        News news = getNews(cursor.getPosition());

        Holder holder = getHolder(view);

        if (cursor.getPosition() == 0) {
			mTimeFlagMap.clear();
        }

        // The top badge is shown only when the flag equals TOP; a null flag or any other code
        // hides it.
        if (news.topFlag == null) {
            holder.tvTop.setVisibility(View.GONE);
        } else if (news.topFlag.byteValue() == NewsTopFlag.TOP.getCode()) {
            holder.tvTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvTop.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(news.title);
        // A null like count is shown as "0" rather than "null".
        holder.tvLike.setText(news.likeCount == null ? "0" : news.likeCount+"");
        holder.tvDateTime.setText(DateUtils.getTimeWithOutYearAndMillis(news.publishTime.getTime()));

        RequestManager.applyPortrait(holder.imgCover, R.drawable.default_bg, news.coverUri);
    }

    public News getNews(int position) {
		// The adapter's shared cursor is left at this position, so any code that reads the cursor
		// afterwards sees this row.
		Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return NewsCache.build(cursor);
    }

    /**
     * Opens the news of the row at the position.
     */
    public void onItemClick(View view, int position) {
        News.openNewsDetail(mContext, getNews(position));
    }

    @Override
	public long getItemId(int position) {
        News news = getNews(position);
        // The row id is the News hash code, or 0 when no News is built.
        return news == null ? 0 : news.hashCode();
    }

    /**
     * Caching the Holder in the view tag means findViewById runs only the first time a recycled
     * view is bound.
     */
    private Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if(holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public static class Holder {
        NetworkImageView imgCover;
        TextView tvTitle;
        TextView tvLike;
        TextView tvTop;
        TextView tvDateTime;

        public Holder(View view) {
            imgCover = (NetworkImageView) view.findViewById(R.id.img_cover);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvLike = (TextView) view.findViewById(R.id.tv_like);
            tvTop = (TextView) view.findViewById(R.id.tv_top);
            tvDateTime = (TextView) view.findViewById(R.id.tv_datetime);
        }
    }
}
