/*
 * Binds rows of a RecommendCache cursor to the recommended-user row layout. Each row is rebuilt
 * into a RecommendItem, and RecommendInfo formats its user info into a header line and a content
 * line.
 */
package com.taltevo.android.modual.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.RecommendCache;
import com.taltevo.android.modual.recommend.RecommendHandler;
import com.taltevo.android.modual.recommend.RecommendInfo;
import com.taltevo.android.modual.recommend.RecommendItem;

/**
 * Recommended users from the cache: who they are and why they are recommended.
 */
public class RecommendUsersAdapter extends CursorAdapter {

    public RecommendUsersAdapter(Activity context, RecommendHandler handler) {
        // Starts with no cursor, so the list stays empty until one is set. The false flag turns
        // auto-requery off.
        super(context, null, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_recommend_user, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RecommendItem item = RecommendCache.build(cursor);
        ((TextView) view.findViewById(R.id.tv_header)).setText(RecommendInfo.packHeader(item.userInfo));
        ((TextView) view.findViewById(R.id.tv_content)).setText(RecommendInfo.packContent(item.userInfo));
    }

    @Override
    public RecommendItem getItem(int position) {
        Cursor cursor = getCursor();
        // Moves the shared cursor to the position before building, so the item reflects that row.
        // A cursor must already be set.
        cursor.moveToPosition(position);
        return RecommendCache.build(cursor);
    }
}
