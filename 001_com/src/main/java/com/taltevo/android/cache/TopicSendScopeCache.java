/*
 * Caches topic send-scope records in a table reached through the cache content provider's
 * send-scope URI. deConstruct turns each TopicScopeDTO into ContentValues for updateAll, which
 * ships the whole batch to the provider's call method. get reads every row back with PROJECTION
 * and rebuilds the DTOs through build. Both directions depend on the column-index constants
 * matching PROJECTION's order, and updateAll is synchronized so two batches from this class never
 * overlap.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.ui.forum.TopicScopeDTO;

import java.util.ArrayList;
import java.util.List;

public class TopicSendScopeCache {
	
	private static final String TAG = TopicSendScopeCache.class.getName();

	public static final String TABLE_NAME = "table_topic_send_scope";
	
	private static final String KEY_MAIN_ID = "_id";
	private static final String KEY_ID = "id";
	private static final String KEY_PARENT_ID = "parent_id";
	private static final String KEY_NAME = "name";
	private static final String KEY_AVATAR = "avatar";
	private static final String KEY_AVATAR_URL = "avatar_url";
	private static final String KEY_DESCRIPTION = "description";
	private static final String KEY_SCENE_TOKEN = "scene_token";
	private static final String KEY_FORUM_ID = "forum_id";
	private static final String KEY_TARGET_TAG = "target_tag";
	private static final String KEY_LEAF_FLAG = "leaf_flag";

	/**
	 * Each index is its column's position in PROJECTION, counted from _MAIN_ID at 0, so _LEAF_FLAG
	 * works out to 10, the eleventh entry; adding or reordering a PROJECTION entry means shifting
	 * these in step.
	 */
	private static final int _MAIN_ID = 0;
	private static final int _ID = _MAIN_ID+1;
	private static final int _PARENT_ID = _ID+1;
	private static final int _NAME = _PARENT_ID+1;
	private static final int _AVATAR = _NAME+1;
	private static final int _AVATAR_URL = _AVATAR+1;
	private static final int _DESCRIPTION = _AVATAR_URL+1;
	private static final int _SCENE_TOKEN = _DESCRIPTION+1;
	private static final int _FORUM_ID= _SCENE_TOKEN+1;
	private static final int _TARGET_TAG= _FORUM_ID+1;
	private static final int _LEAF_FLAG = _TARGET_TAG+1;

	/**
	 * login_account and table_version are created here but are neither in PROJECTION nor written
	 * by deConstruct.
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
			+ KEY_MAIN_ID + " integer primary key autoincrement, "
			+ KEY_ID + " bigint, "
			+ KEY_PARENT_ID + " bigint, "
			+ KEY_NAME + " text, "
			+ KEY_AVATAR + " text, "
			+ KEY_AVATAR_URL + " text, "
			+ KEY_DESCRIPTION + " text, "
			+ KEY_SCENE_TOKEN + " text, "
			+ KEY_FORUM_ID + " bigint, "
			+ KEY_TARGET_TAG + " text, "
			+ KEY_LEAF_FLAG + " integer, "
			+ "login_account bigint, "
			+ "table_version integer); ";

	private static final String[] PROJECTION = {
			KEY_MAIN_ID,
			KEY_ID,
			KEY_PARENT_ID,
			KEY_NAME,
			KEY_AVATAR,
			KEY_AVATAR_URL,
			KEY_DESCRIPTION,
			KEY_SCENE_TOKEN,
			KEY_FORUM_ID,
			KEY_TARGET_TAG,
			KEY_LEAF_FLAG
	};

	/**
	 * Reads the row the cursor currently points at, so the caller must have moved it onto a row
	 * first; a null cursor yields null rather than an empty DTO.
	 */
	private static TopicScopeDTO build(Cursor cursor){
		TopicScopeDTO topicScopeDTO = null;
		if(cursor == null)
			return topicScopeDTO;

		topicScopeDTO = new TopicScopeDTO();
		topicScopeDTO.setId(cursor.getLong(_ID));
		topicScopeDTO.setParentId(cursor.getLong(_PARENT_ID));
		topicScopeDTO.setName(cursor.getString(_NAME));
		topicScopeDTO.setAvatar(cursor.getString(_AVATAR));
		topicScopeDTO.setAvatarUrl(cursor.getString(_AVATAR_URL));
		topicScopeDTO.setDescription(cursor.getString(_DESCRIPTION));
		topicScopeDTO.setSceneToken(cursor.getString(_SCENE_TOKEN));
		topicScopeDTO.setForumId(cursor.getLong(_FORUM_ID));
		topicScopeDTO.setTargetTag(cursor.getString(_TARGET_TAG));
		// The narrowing cast keeps only the low eight bits, so a stored 1 comes back as 1 but a
		// stored 300 would come back as 44.
		topicScopeDTO.setLeafFlag((byte)cursor.getInt(_LEAF_FLAG));

		return topicScopeDTO;
	}

	/**
	 * The _id key is never set, which leaves row numbering to the table's autoincrement.
	 */
	private static ContentValues deConstruct(TopicScopeDTO topicScopeDTO){
		ContentValues values = null;
		if(topicScopeDTO == null)
			return values;

		values = new ContentValues();
		values.put(KEY_ID, topicScopeDTO.getId());
		values.put(KEY_PARENT_ID, topicScopeDTO.getParentId());
		values.put(KEY_NAME, topicScopeDTO.getName());
		values.put(KEY_AVATAR, topicScopeDTO.getAvatar());
		values.put(KEY_AVATAR_URL, topicScopeDTO.getAvatarUrl());
		values.put(KEY_DESCRIPTION, topicScopeDTO.getDescription());
		values.put(KEY_SCENE_TOKEN, topicScopeDTO.getSceneToken());
		values.put(KEY_FORUM_ID, topicScopeDTO.getForumId());
		values.put(KEY_TARGET_TAG, topicScopeDTO.getTargetTag());
		values.put(KEY_LEAF_FLAG, topicScopeDTO.getLeafFlag());

		return values;
	}

	public static synchronized void updateAll(Context context, List<TopicScopeDTO> topicList){
		if(context == null)
			return;

		// An empty list returns without touching the cache, so existing rows are kept rather than
		// cleared.
		if(topicList == null || topicList.size() == 0)
			return;

		ContentResolver resolver = context.getContentResolver();
		ContentValues[] valueSet = new ContentValues[topicList.size()];
		for(int i = 0; i < topicList.size(); i ++){

			// A null element in the list becomes a null entry in the array passed on.
			valueSet[i] = deConstruct(topicList.get(i));
		}
		// The batch is packed with no selection and no selection arguments, then sent to the
		// provider under the "function_cache" method name.
		Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, null, null, valueSet);
		resolver.call(CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, "function_cache", null, bundle);
	}

	/**
	 * Returns every cached row; if the query gives no cursor the result is an empty list, never
	 * null.
	 */
	public static List<TopicScopeDTO> get(Context context){
		List<TopicScopeDTO> sceneTokenDTOList = new ArrayList<>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try{
			cursor = resolver.query(CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, PROJECTION, null, null, null);
			if(cursor != null){
				while (cursor.moveToNext()){
					sceneTokenDTOList.add(build(cursor));
				}
			}
		}finally {
			// Closing in finally releases the cursor even if build throws partway through.
			com.taltevo.android.tools.Utils.close(cursor);
		}
		return sceneTokenDTOList;
	}
}
