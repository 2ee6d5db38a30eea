/*
 * Binds a cursor of news rows to a ListView and groups rows under a time label: the date, the hour
 * and minute, or both, chosen by mTimeWidgetStyle. Each label is shown only on the first row that
 * has it. mTimeFlagMap holds each label's first position, and scanTimeFlags fills it for every row
 * above the one being bound. getNews moves the shared cursor, so code that reads the cursor
 * position afterwards must restore it.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.news.NewsTopFlag;
import com.taltevo.rest.widget.TimeWidgetStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NewsAdapter extends CursorAdapter {
    private static final String TAG = NewsAdapter.class.getSimpleName();
    private ListView mListView;
    private TimeWidgetStyle mTimeWidgetStyle = TimeWidgetStyle.DATE;
    private LayoutInflater mInflater;
    /**
     * Maps a label to the position of its first row; it is cleared whenever positions or labels
     * can change.
     */
    private Map<String, Integer> mTimeFlagMap = new HashMap<>();
    /** Number of leading cursor rows whose labels are already recorded in mTimeFlagMap. */
    private int mScannedCount = 0;
    private int[] mTags;

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    public NewsAdapter(Activity context, ListView listView) {
        super(context, null, false);
        mTags = new int[] {
                R.drawable.ic_news_tag_1, R.drawable.ic_news_tag_2, R.drawable.ic_news_tag_3
        };
        this.mContext = context;
        this.mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null style is ignored; a new style changes every label key, so the recorded first
     * positions are dropped.
     */
    public void setmTimeWidgetStyle(TimeWidgetStyle TimeWidgetStyle) {
        if (TimeWidgetStyle == null) {
            return;
        }
        this.mTimeWidgetStyle = TimeWidgetStyle;
        mTimeFlagMap.clear();
        mScannedCount = 0;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // Positions recorded for the old cursor do not apply to the new one.
        mTimeFlagMap.clear();
        mScannedCount = 0;
        return super.swapCursor(newCursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.news_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // ListView positions count header views, so the cursor position is shifted by them; with
        // one header, row 0 is list item 1. A checked row is shown disabled.
        view.setEnabled(!mListView.isItemChecked(cursor.getPosition() + mListView.getHeaderViewsCount()));
        News news = getNews(cursor.getPosition());
        Holder viewHolder = getHolder(view);

        // Binding row 0 restarts the map, so scrolling back to the top rebuilds it from the
        // current data.
        if (0 == cursor.getPosition()) {
            mTimeFlagMap.clear();
            mScannedCount = 0;
        }
        // Records the labels of all earlier rows first, so the owner does not depend on bind order.
        scanTimeFlags(cursor.getPosition());
        switch (mTimeWidgetStyle) {
            case DATE:
                viewHolder.tvTime.setVisibility(View.GONE);
                int month = TimeUtils.getMonth(news.publishTime);
                int dayOfMonth = TimeUtils.getDayOfMonth(news.publishTime);
                String date = month + "月" + dayOfMonth + "日";
                if (!mTimeFlagMap.containsKey(date)) {
                    mTimeFlagMap.put(date, cursor.getPosition());
                }
                // The Integer from get is unboxed, so this compares values. With labels A, A, B on
                // rows 0 to 2, binding row 2 first scans A to 0, then maps B to 2 and shows it.
                // Binding row 1 later finds A at 0 and hides it.
                if (mTimeFlagMap.get(date) == cursor.getPosition()) {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(date);
                } else {
                    // INVISIBLE keeps the label's space so rows stay aligned, while the view this
                    // style does not use is GONE.
                    viewHolder.tvDate.setVisibility(View.INVISIBLE);
                }
                break;
            case TIME:
                viewHolder.tvDate.setVisibility(View.GONE);
                String time = DateUtils.changeDate2StringHourMinutes(new Date(news.publishTime.getTime()));
                if (!mTimeFlagMap.containsKey(time)) {
                    mTimeFlagMap.put(time, cursor.getPosition());
                }
                if (mTimeFlagMap.get(time) == cursor.getPosition()) {
                    viewHolder.tvTime.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setText(time);
                } else {
                    viewHolder.tvTime.setVisibility(View.INVISIBLE);
                }
                break;
            // Any other style keys on date plus time, so a label shows only on the first row with
            // that pair.
            default:
                month = TimeUtils.getMonth(news.publishTime);
                dayOfMonth = TimeUtils.getDayOfMonth(news.publishTime);
                date = month + "月" + dayOfMonth + "日";
                time = DateUtils.changeDate2StringHourMinutes(new Date(news.publishTime.getTime()));
                String key = date + time;
                if (!mTimeFlagMap.containsKey(key)) {
                    mTimeFlagMap.put(key, cursor.getPosition());
                }
                if (mTimeFlagMap.get(key) == cursor.getPosition()) {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(date);
                    viewHolder.tvTime.setText(time);
                } else {
                    viewHolder.tvDate.setVisibility(View.INVISIBLE);
                    viewHolder.tvTime.setVisibility(View.INVISIBLE);
                }
                break;
        }
        if (news.topFlag == null) {
            viewHolder.tvTop.setVisibility(View.GONE);
        } else if (news.topFlag.byteValue() == NewsTopFlag.TOP.getCode()) {
            viewHolder.tvTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTop.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(news.title);
        // A missing like count is shown as 0.
        viewHolder.tvLike.setText((news.likeCount == null) ? "0" : news.likeCount + "");
        // Icons repeat every three rows: row 4 uses index 4 % 3 = 1, ic_news_tag_2.
        viewHolder.imgTag.setImageResource(mTags[cursor.getPosition() % mTags.length]);
        RequestManager.applyPortrait(viewHolder.imgCover, R.drawable.default_bg, news.coverUri);
    }

    /**
     * Leaves the cursor on position, so a caller reading the cursor afterwards sees this row.
     */
    public News getNews(int position) {
        mCursor = getCursor();
        mCursor.moveToPosition(position);
        return NewsCache.build(mCursor);
    }

    @Override
    public long getItemId(int position) {
        News news = getNews(position);
        // The id is News.hashCode, or 0 for a null row.
        return null == news ? 0 : news.hashCode();
    }

    /**
     * Caches a row's child views, so findViewById runs once per inflated view rather than on every
     * bind.
     */
    public static class Holder {
        TextView tvTop;
        TextView tvTitle;
        TextView tvTime;
        TextView tvLike;
        TextView tvDate;
        ImageView imgTag;
        NetworkImageView imgCover;

        public Holder(View view) {
            imgCover = (NetworkImageView) view.findViewById(R.id.img_cover);
            imgTag = (ImageView) view.findViewById(R.id.img_tag);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvLike = (TextView) view.findViewById(R.id.tv_like);
            tvTop = (TextView) view.findViewById(R.id.tv_top);
        }
    }

    /**
     * Builds the same key that bindView builds for the current style, so entries from the scan and
     * from binding match.
     */
    private String getTimeFlagKey(News news) {
        String date = TimeUtils.getMonth(news.publishTime) + "月" + TimeUtils.getDayOfMonth(news.publishTime) + "日";
        String time = DateUtils.changeDate2StringHourMinutes(new Date(news.publishTime.getTime()));
        switch (mTimeWidgetStyle) {
            case DATE:
                return date;
            case TIME:
                return time;
            default:
                return date + time;
        }
    }

    private void scanTimeFlags(int position) {
        // mScannedCount only grows until a reset, so each earlier row is scanned once. Rows for
        // which getNews returns null set no label.
        for (; mScannedCount < position; mScannedCount++) {
            News news = getNews(mScannedCount);
            if (news != null) {
                String key = getTimeFlagKey(news);
                if (!mTimeFlagMap.containsKey(key)) {
                    mTimeFlagMap.put(key, mScannedCount);
                }
            }
        }
        // getNews left the cursor on the last scanned row, and bindView reads cursor.getPosition()
        // after this call, so the cursor goes back to the row being bound.
        getCursor().moveToPosition(position);
    }

    /**
     * A recycled view keeps its Holder in the view tag; a fresh view gets a new Holder created and
     * stored.
     */
    private Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }
}
