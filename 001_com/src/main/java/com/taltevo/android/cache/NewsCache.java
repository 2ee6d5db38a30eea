/*
 * Caches news items in a content provider table, one row per item under an api key and tag, with
 * each News field in its own column. toContentValues and build convert between News objects and
 * rows. The other static methods query, update, insert, delete or make a "function_cache" provider
 * call against the CONTENT_NEWS_CACHE uri. updateAll sends a full list together with a selection
 * for its api key and tag, or deletes those rows when the list is empty. incrementUpdate inserts
 * more rows, updateItem rewrites every row sharing a token, and deleteItem removes them; only the
 * two list writers are synchronized on the class.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.newsfeed.News;

import java.sql.Timestamp;
import java.util.List;

public class NewsCache {
	@SuppressWarnings("unused")
	private static final String TAG = NewsCache.class.getSimpleName();
	
	public static final String TABLE_NAME = "table_news_cache";
	
	public static final String KEY_MAIN_ID = "_id";
	/**
	 * Positions in PROJECTION; build reads columns by these indices, so they must stay in step
	 * with the array order, and the id, api key and tag positions are never read into News.
	 */
	private static final int _MAIN_ID = 0;
	public static final String KEY_API_KEY = "api_key";
	private static final int _API_KEY = 1;
	public static final String KEY_TAG = "tag";
	private static final int _TAG = 2;
	public static final String KEY_TOKEN = "token";
	private static final int _TOKEN = 3;
	public static final String KEY_TITLE = "title";
	private static final int _TITLE = 4;
	public static final String KEY_RELEASE_TIME = "release_time";
	private static final int _RELEASE_TIME = 5;
	public static final String KEY_AUTHOR = "author";
	private static final int _AUTHOR = 6;
	public static final String KEY_SOURCEDESC = "source";
	private static final int _SOURCEDESC = 7;
	public static final String KEY_COVER_URL = "cover_url";
	private static final int _COVER_URL = 8;
	public static final String KEY_CONTENT_ABSTRACT = "content_abstract";
	private static final int _CONTENT_ABSTRACT = 9;
	public static final String KEY_LIKE_COUNT = "like_count";
	private static final int _LIKE_COUNT = 10;
	public static final String KEY_CHILD_COUNT = "child_count";
    private static final int _CHILD_COUNT = 11;
	public static final String KEY_TOP_FLAG = "top_flag";
    private static final int _TOP_FLAG = 12;
	public static final String KEY_LIKE_FLAG = "like_flag";
    private static final int _LIKE_FLAG = 13;
	public static final String KEY_SOURCE_URL = "source_url";
    private static final int _SOURCE_URL = 14;
	public static final String KEY_CONTENT_URL = "content_url";
    private static final int _CONTENT_URL = 15;
	public static final String KEY_CONTENT = "content";
    private static final int _CONTENT = 16;
	public static final String KEY_VIEW_COUNT = "view_count";
    private static final int _VIEW_COUNT = 17;
	public static final String KEY_COMMENT_FLAG = "comment_flag";
    private static final int _COMMENT_FLAG = 18;
	/**
	 * The trailing comma is legal in a Java array initializer and adds no element, so the array
	 * has 19 entries, matching indices 0 to 18.
	 */
	public static final String[] PROJECTION = new String[]{
			KEY_MAIN_ID,
			KEY_API_KEY,
			KEY_TAG,
			KEY_TOKEN,
			KEY_TITLE,
			KEY_RELEASE_TIME,
			KEY_AUTHOR,
			KEY_SOURCEDESC,
			KEY_COVER_URL,
			KEY_CONTENT_ABSTRACT,
			KEY_LIKE_COUNT,
			KEY_CHILD_COUNT,
			KEY_TOP_FLAG,
			KEY_LIKE_FLAG,
			KEY_SOURCE_URL,
			KEY_CONTENT_URL,
			KEY_CONTENT,
			KEY_VIEW_COUNT,
			KEY_COMMENT_FLAG,
	};

	/**
	 * 1、_id,是int，主键，自增于SQLLite
	 * */
	public static final String CREATE_TABLE = "create table if not exists "
			+ TABLE_NAME + " ("
			+ KEY_MAIN_ID + " integer primary key autoincrement, "
			+ KEY_API_KEY + " text, "			
			+ KEY_TAG + " text, "
			+ KEY_TOKEN + " text, "
			+ KEY_TITLE + " text, "
			+ KEY_RELEASE_TIME + " text, "
			+ KEY_AUTHOR + " text, "
			+ KEY_SOURCEDESC + " text, "
			+ KEY_COVER_URL + " text, "
			+ KEY_CONTENT_ABSTRACT + " text, "
			+ KEY_LIKE_COUNT + " integer, "
			+ KEY_CHILD_COUNT + " integer, "
			+ KEY_TOP_FLAG + " integer, "
			+ KEY_LIKE_FLAG + " integer, "
			+ KEY_SOURCE_URL + " text, "
			+ KEY_CONTENT_URL + " text, "
			+ KEY_CONTENT + " text, "
			+ KEY_VIEW_COUNT + " integer, "
			+ KEY_COMMENT_FLAG + " integer, "
			+ "login_account" + " bigint, "
			+ "table_version" + " integer); ";
	
	
	/**
	 * Cursor转Object
	 * Object转ContentValues
	 * */
	public static News build(Cursor cursor){
		// Returns null for a null cursor; otherwise expects the cursor on a row from a query using
		// PROJECTION.
		News self = null;
		
		if(cursor != null){
			self = new News();
			self.newsToken = cursor.getString(_TOKEN);
			self.title = cursor.getString(_TITLE);
			// Timestamp.valueOf accepts only the JDBC form yyyy-mm-dd hh:mm:ss[.f...], which is
			// the form Timestamp.toString writes in toContentValues, so stored times round-trip;
			// any other text throws IllegalArgumentException.
			self.publishTime = Timestamp.valueOf(cursor.getString(_RELEASE_TIME));
			self.author = cursor.getString(_AUTHOR);
			self.sourceDesc = cursor.getString(_SOURCEDESC);
			self.sourceUrl = cursor.getString(_SOURCE_URL);
			self.contentUrl = cursor.getString(_CONTENT_URL);
			self.content = cursor.getString(_CONTENT);
			self.likeCount = cursor.getLong(_LIKE_COUNT);
			self.childCount = cursor.getLong(_CHILD_COUNT);
			self.viewCount = cursor.getLong(_VIEW_COUNT);
			self.coverUri = cursor.getString(_COVER_URL);
			self.contentAbstract = cursor.getString(_CONTENT_ABSTRACT);
			// Flags are stored as integer columns and narrowed back to byte; values written from
			// byte fields always fit, so 1 reads back as 1.
			self.likeFlag = (byte)cursor.getInt(_LIKE_FLAG);
			self.topFlag = (byte)cursor.getInt(_TOP_FLAG);
            self.commentFlag = (byte)cursor.getInt(_COMMENT_FLAG);
		}
		
		return self;
	}
	/**
	 * The api key and tag come from the caller rather than from News, so the same item can be
	 * stored as separate rows under several keys.
	 */
	public static ContentValues toContentValues(News new1,String apiKey, String tag){
		ContentValues values = new ContentValues();
		values.put(NewsCache.KEY_API_KEY, apiKey);
		values.put(NewsCache.KEY_TAG, tag);
		values.put(NewsCache.KEY_TOKEN, new1.newsToken);
		values.put(NewsCache.KEY_TITLE, new1.title);
		values.put(NewsCache.KEY_RELEASE_TIME,  new1.publishTime.toString());
		values.put(NewsCache.KEY_AUTHOR, new1.author);
		values.put(NewsCache.KEY_SOURCEDESC, new1.sourceDesc);
		values.put(NewsCache.KEY_COVER_URL, new1.coverUri);
		values.put(NewsCache.KEY_CONTENT_ABSTRACT, new1.contentAbstract);
		values.put(NewsCache.KEY_LIKE_COUNT, new1.likeCount);
		values.put(NewsCache.KEY_CHILD_COUNT, new1.childCount);
		// The byte flags go through ContentValues.put(String, Byte) into the integer columns
		// declared in CREATE_TABLE.
		values.put(NewsCache.KEY_TOP_FLAG, new1.topFlag);
		values.put(NewsCache.KEY_LIKE_FLAG, new1.likeFlag);
		values.put(NewsCache.KEY_SOURCE_URL, new1.sourceUrl);
		values.put(NewsCache.KEY_CONTENT_URL, new1.contentUrl);
		values.put(NewsCache.KEY_CONTENT, new1.content);
		values.put(NewsCache.KEY_VIEW_COUNT, new1.viewCount);
		values.put(NewsCache.KEY_COMMENT_FLAG, new1.commentFlag);
		return values;
	}
	
	public static void updateItem(Context context, String tag, News news){
		ContentResolver contentResolver = context.getContentResolver();
		// Only the api key column is fetched, because each matching row's key is needed to target
		// that exact row in the update.
		String[]columns = new String[]{
			KEY_API_KEY
		};
		// String.valueOf turns a null token into the text "null" before quoting.
		String selection = KEY_TOKEN + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(news.newsToken));
		Cursor cursor = null;
		try {			
			cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, columns, selection, null, null);
			if(cursor != null){
				// For every row with this token, one per api key it is cached under, the row is
				// rewritten with the new content while keeping its own api key; its tag is
				// replaced by the caller's tag.
				while(cursor.moveToNext()){
					String key = cursor.getString(0);
				
					ContentValues contentValues = toContentValues(news, key, tag);
					
					String newsSelection = KEY_TOKEN + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(news.newsToken)) + " AND "
									+ KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(key));
					contentResolver.update(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, contentValues, newsSelection, null);
				}
			}		
		} finally {
			// The cursor stays open while the loop updates rows, and this finally still closes it
			// if an update throws.
			Utils.close(cursor);
		}
	}
	
	/**
	 * 覆盖更新新闻
	 * */
	public static synchronized void updateAll(Context context, String apiKey, String tag, List<News> list){
		ContentResolver resolver = context.getContentResolver();
		
		String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey))
							+ " AND "
							+ KEY_TAG + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(tag));
		// A null or empty list deletes every row for this api key and tag instead of calling the
		// provider, after which getNewsCountByApiKey returns 0 for them.
		if(list == null || list.size() == 0){
			resolver.delete(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, selection, null);
			return;
		}
		ContentValues[] values = new ContentValues[list.size()];
		
		
		// The values array keeps list order, so values[i] is built from list.get(i).
		for(int i = 0; i < list.size(); i ++){
			values[i] = toContentValues(list.get(i), apiKey, tag);
		}
		
		// CacheUtil.toBundle packs the uri, the api key and tag selection and all values into one
		// Bundle for the provider's "function_cache" method.
		android.os.Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, selection, null, values);
		resolver.call(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, "function_cache", null, bundle);
	}
	
	/**
	 * 向后更新新闻
	 * */
	public static synchronized void incrementUpdate(Context context, String apiKey, String tag, List<News> list){
		
		// Returns before a resolver is even fetched, so an empty list makes no provider call.
		if(list == null || list.size() == 0) return;
		
		ContentResolver resolver = context.getContentResolver();
		
		ContentValues[] values = new ContentValues[list.size()];
		
		for(int i = 0; i < list.size(); i ++){
			values[i] = toContentValues(list.get(i), apiKey, tag);
		}
		
		// Nothing here deletes first, so items already cached for this key and tag stay in place,
		// and an item sent again gets another row unless the provider itself prevents it.
		resolver.bulkInsert(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, values);
	}
	
	public static void  deleteItem(Context context, String token){
		ContentResolver resolver = context.getContentResolver();
		
		// Matches on the token alone, so the item is removed under every api key and tag.
		String whereClause = NewsCache.KEY_TOKEN + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(token));
		
		resolver.delete(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, whereClause, null);
	}
	
	public static int getNewsCountByApiKey(Context context, String apiKey, String tag){
		// A null context or api key yields 0 rather than an exception.
		if(context == null){
			return 0;
		}
		if(apiKey == null){
			return 0;
		}
		
		ContentResolver resolver = context.getContentResolver();
		
		String selection = NewsCache.KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(apiKey)
								+ " AND "
								+ NewsCache.KEY_TAG + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(tag));
		Cursor cursor = null;
		try {
			// The count comes from getCount over the full PROJECTION; no row data is read.
			cursor = resolver.query(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, PROJECTION, selection, null, null);
			if(cursor != null){
				// Returning inside try still runs finally, so the cursor is closed before the
				// count reaches the caller.
				return cursor.getCount();
			}
		} finally {
			Utils.close(cursor);
		}
		
		return 0;
	}
}
