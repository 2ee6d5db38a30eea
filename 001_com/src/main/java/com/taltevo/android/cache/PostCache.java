/*
 * Caches forum posts in a content-provider table, one row per post and API key, and converts
 * between rows and PostDTO objects. toContentValues flattens a PostDTO into column values, and
 * build reverses that for a cursor row read with PROJECTION; every read and write method goes
 * through one of these two. Times are stored as Timestamp text and attachments as Gson JSON bytes,
 * and both are parsed back on read. The synchronized writers lock on the class, so updateItem,
 * updateAll, incrementUpdate and cacheNew never run at the same time as one another within this
 * process.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider.CacheUri;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.Post;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; all state lives in the provider table behind CacheUri.CONTENT_POST, and
 * rows are keyed by post id together with the api_key string passed in by callers.
 */
public class PostCache {

	/**
	 * Column names for the cache table; the string values, not the constant names, are what the
	 * table, selections and ContentValues keys use, so changing a value here changes the schema.
	 */
	public static final String KEY_MAIN_ID = "_id";
	public static final String KEY_API_KEY = "api_key";
	public static final String KEY_POST_ID = "post_id";
	public static final String KEY_PARENT_POST_ID = "parent_post_id";
	public static final String KEY_FORUM_ID = "forum_id";
	public static final String KEY_COMMUNITY_ID = "community_id";
	public static final String KEY_CREATOR_UID = "creator_uid";
	public static final String KEY_CREATOR_DISPLAY_NAME = "crator_display_name";
	public static final String KEY_CREATOR_AVATAR_URI = "creator_avatar_uri";
	public static final String KEY_CREATOR_AVATAR_URL = "creator_avatar_url";
	public static final String KEY_CREATOR_ADMIN_FLAG = "creator_admin_flag";
	public static final String KEY_CREATOR_TAG = "creator_tag";
	public static final String KEY_TARGET_TAG = "target_tag";

	public static final String KEY_CONTENT_CATEGORY = "content_category";
	public static final String KEY_ACTION_CATEGORY = "action_category";
	public static final String KEY_VISIBLE_REGION_TYPE = "visible_region_type";
	public static final String KEY_VISIBLE_REGION_ID = "visible_region_id";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_SUBJECT = "subject";
	public static final String KEY_CONTENT_TYPE = "content_type";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_EMBEDDED_APPID = "embedded_appid";
	public static final String KEY_EMBEDDED_ID = "embedded_id";
	public static final String KEY_EMBEDDED_JSON = "embedded_json";
	public static final String KEY_IS_FORWARDED = "is_forwarded";
	public static final String KEY_CHILD_COUNT = "child_count";
	public static final String KEY_FORWARD_COUNT = "foward_count";
	public static final String KEY_LIKE_COUNT = "like_count";
	public static final String KEY_DISLIKE_COUNT = "dislike_count";
	public static final String KEY_UPDATE_TIME = "update_time";
	public static final String KEY_CREATE_TIME = "create_time";
	public static final String KEY_ATTACHMENTS = "attachments";
	public static final String KEY_ASSIGNED_FLAG = "assigned_flag";

	public static final String KEY_FORUM_NAME = "forum_name";
	public static final String KEY_LIKE_FLAG = "like_flag";
	public static final String KEY_SHARE_URL = "share_url";
	public static final String KEY_VIEW_COUNT = "view_type";
	public static final String KEY_CONTENT_VIEW_TYPE = "content_view_type";
	public static final String KEY_EMBED_VIEW_TYPE = "embed_view_type";

	public static final String KEY_FAVOTIRE_FLAG = "favorite_flag";
	public static final String KEY_FLOOR_NUMBER = "floor_number";
	public static final String KEY_PRIVATE_FLAG = "private_flag";
	public static final String KEY_MEDIA_DISPLAY_FLAG = "media_display_flag";
	public static final String KEY_POST_TAG = "post_tag_flag";

	public static final String TABLE_NAME = "table_post_cache";

	/**
	 * The table also has login_account and table_version columns that have no key constant and are
	 * not in PROJECTION, so build never reads them and toContentValues never writes them.
	 */
	public static final String CREATE_TABLE = "create table if not exists "
			+ TABLE_NAME + " ("
			+ KEY_MAIN_ID + " integer primary key autoincrement, "
			+ KEY_API_KEY + " text, "
			+ KEY_POST_ID + " bigint, "
			+ KEY_PARENT_POST_ID + " bigint, "
			+ KEY_FORUM_ID + " bigint, "
			+ KEY_COMMUNITY_ID + " bigint, "
			+ KEY_CREATOR_UID + " bigint, "
			+ KEY_CREATOR_DISPLAY_NAME + " text, "
			+ KEY_CREATOR_AVATAR_URI + " text, "
			+ KEY_CREATOR_AVATAR_URL + " text, "
			+ KEY_CREATOR_ADMIN_FLAG + " integer, "
			+ KEY_CREATOR_TAG + " text, "
			+ KEY_TARGET_TAG + " text, "

			+ KEY_CONTENT_CATEGORY + " bigint, "
			+ KEY_ACTION_CATEGORY + " bigint, "
			+ KEY_VISIBLE_REGION_TYPE + " integer, "
			+ KEY_VISIBLE_REGION_ID + " bigint, "
			+ KEY_LONGITUDE + " text, "
			+ KEY_LATITUDE + " text, "
			+ KEY_SUBJECT + " text, "
			+ KEY_CONTENT_TYPE + " bigint, "
			+ KEY_CONTENT + " text, "
			+ KEY_EMBEDDED_APPID + " bigint, "
			+ KEY_EMBEDDED_ID + " bigint, "
			+ KEY_EMBEDDED_JSON + " text, "  //object
			+ KEY_IS_FORWARDED + " integer, "
			+ KEY_CHILD_COUNT + " integer, "
			+ KEY_FORWARD_COUNT + " integer, "
			+ KEY_LIKE_COUNT + " bigint, "
			+ KEY_DISLIKE_COUNT + " bigint, "
			+ KEY_UPDATE_TIME + " text, "
			+ KEY_CREATE_TIME + " text, "
			+ KEY_ATTACHMENTS + " text, " //list<attachment> object
			+ KEY_ASSIGNED_FLAG + " integer, "

			+ KEY_FORUM_NAME + " text, "
			+ KEY_LIKE_FLAG + " integer, "
			+ KEY_SHARE_URL + " text, "
			+ KEY_VIEW_COUNT + " bigint, "
			+ KEY_CONTENT_VIEW_TYPE + " int, "
			+ KEY_EMBED_VIEW_TYPE + " int, "

			+ KEY_FAVOTIRE_FLAG + " int, "
			+ KEY_FLOOR_NUMBER + " bigint, "
			+ KEY_PRIVATE_FLAG + " integer, "
			+ KEY_MEDIA_DISPLAY_FLAG + " integer, "
			+ KEY_POST_TAG + " text, "

			+ "login_account bigint, "

			+ "table_version integer" + "); ";

	//projections, start with 0, int type index
	public static final String[] PROJECTION = {
			KEY_MAIN_ID, //0
			KEY_API_KEY,
			KEY_POST_ID,
			KEY_PARENT_POST_ID,
			KEY_FORUM_ID,
			KEY_CREATOR_UID,
			KEY_CREATOR_DISPLAY_NAME,
			KEY_CREATOR_AVATAR_URI,
			KEY_CREATOR_AVATAR_URL,
			KEY_CREATOR_ADMIN_FLAG,
			KEY_CREATOR_TAG,
			KEY_TARGET_TAG,
			KEY_CONTENT_CATEGORY,
			KEY_ACTION_CATEGORY, //13
			KEY_VISIBLE_REGION_TYPE,
			KEY_VISIBLE_REGION_ID,
			KEY_LONGITUDE,
			KEY_LATITUDE,
			KEY_SUBJECT,
			KEY_CONTENT_TYPE,
			KEY_CONTENT, //20
			KEY_EMBEDDED_APPID,
			KEY_EMBEDDED_ID,
			KEY_EMBEDDED_JSON,
			KEY_IS_FORWARDED,
			KEY_CHILD_COUNT, //25
			KEY_FORWARD_COUNT,
			KEY_LIKE_COUNT,
			KEY_DISLIKE_COUNT,
			KEY_UPDATE_TIME,
			KEY_CREATE_TIME, //30
			KEY_ATTACHMENTS,
			KEY_ASSIGNED_FLAG,
			KEY_FORUM_NAME,
			KEY_LIKE_FLAG,
			KEY_SHARE_URL,//35
			KEY_CONTENT_VIEW_TYPE,
			KEY_EMBED_VIEW_TYPE,
			KEY_COMMUNITY_ID,
			KEY_VIEW_COUNT,
			KEY_FAVOTIRE_FLAG,//40
			KEY_FLOOR_NUMBER,
			KEY_PRIVATE_FLAG,
			KEY_MEDIA_DISPLAY_FLAG,
			KEY_POST_TAG
	};

	//projection index
	private static final int _MAIN_ID 				= 0;
	/**
	 * Each index must equal the position of its column in PROJECTION, not in CREATE_TABLE; for
	 * example community_id is declared fifth in the table but sits at index 38 in PROJECTION, so
	 * reordering PROJECTION means renumbering these.
	 */
	private static final int _API_KEY 				= 1;
	private static final int _POST_ID 				= 2;
	private static final int _PARENT_POST_ID 		= 3;
	private static final int _FORUM_ID 				= 4;
	private static final int _CREATOR_ID 			= 5;
	private static final int _CREATOR_DISPLAY_NAME 	= 6;
	private static final int _CREATOR_AVATAR_URI 	= 7;
	private static final int _CREATOR_AVATAR_URL 	= 8;
	private static final int _CREATOR_ADMIN_FLAG 	= 9;
	private static final int _CREATOR_TAG 			= 10;
	private static final int _TARGET_TAG 			= 11;
	private static final int _CONTENT_CATEGORY 		= 12;
	private static final int _ACTION_CATEGORY 		= 13;
	private static final int _VISIBLE_REGION_TYPE 	= 14;
	private static final int _VISIBLE_REGION_ID 	= 15;
	private static final int _LONGITUDE 			= 16;
	private static final int _LATITUDE 				= 17;
	private static final int _SUBJECT 				= 18;
	private static final int _CONTENT_TYPE 			= 19;
	private static final int _CONTENT 				= 20;
	private static final int _EMBEDDED_APPID 		= 21;
	private static final int _EMBBEDDED_ID 			= 22;
	private static final int _EMBBEDDED_JSON 		= 23;
	private static final int _IS_FORWARDED 			= 24;
	private static final int _CHILD_COUNT 			= 25;
	private static final int _FORWARD_COUNT 		= 26;
	private static final int _LIKE_COUNT 			= 27;
	private static final int _DISLIKE_COUNT 		= 28;
	private static final int _UPDATE_TIME 			= 29;
	private static final int _CREATE_TIME 			= 30;
	private static final int _ATTACHMENTS 			= 31;
	private static final int _ASSIGNED_FLAG 		= 32;

	private static final int _FORUM_NAME 			= 33;
	private static final int _LIKE_FLAG 			= 34;
	private static final int _SHARE_URL 			= 35;
	private static final int _CONTENT_VIEW_TYPE 	= 36;
	private static final int _EMBED_VIEW_TYPE 		= 37;
	private static final int _COMMUNITY_ID 			= 38;
	private static final int _VIEW_COUNT 			= 39;
	private static final int _FAVORITE_FLAG 		= 40;
	private static final int _FLOOR_NUMBER 			= 41;
	private static final int _PRIVATE_FLAG 			= 42;
	private static final int _MEDIA_DISPLAY_FLAG 	= 43;
	private static final int _POST_TAG_FLAG 		= 44;


	/**
	 * Index 2 is post_id only for a cursor queried with PROJECTION or another projection that puts
	 * post_id third; a null cursor yields 0.
	 */
	public static long getPostId(Cursor cursor){
		if(null == cursor){
			return 0l;
		}

		return cursor.getLong(2);
	}

	/**
	 * Reads the row the cursor is already positioned on and never moves it, so callers must call
	 * moveToNext first and must have queried with PROJECTION; a null cursor returns null.
	 */
	public static Post build(Cursor cursor){
		if(null == cursor){
			return null;
		}

		Post post = new Post();
		PostDTO postDTO = new PostDTO();
		Gson gson = GsonHelper.newGson();

		postDTO.setId(cursor.getLong(_POST_ID));
		postDTO.setParentPostId(cursor.getLong(_PARENT_POST_ID));
		postDTO.setForumId(cursor.getLong(_FORUM_ID));
		postDTO.setForumName(cursor.getString(_FORUM_NAME));
		postDTO.setCommunityId(cursor.getLong(_COMMUNITY_ID));

		postDTO.setCreatorUid(cursor.getLong(_CREATOR_ID));
		postDTO.setCreatorNickName(cursor.getString(_CREATOR_DISPLAY_NAME));
		postDTO.setCreatorAvatar(cursor.getString(_CREATOR_AVATAR_URI));
		postDTO.setCreatorAvatarUrl(cursor.getString(_CREATOR_AVATAR_URL));
		postDTO.setCreatorAdminFlag(((byte) cursor.getInt(_CREATOR_ADMIN_FLAG)));
		postDTO.setCreatorTag(cursor.getString(_CREATOR_TAG));
		postDTO.setTargetTag(cursor.getString(_TARGET_TAG));

		postDTO.setContentCategory(cursor.getLong(_CONTENT_CATEGORY));
		postDTO.setActionCategory(cursor.getLong(_ACTION_CATEGORY));
		postDTO.setVisibleRegionType(((byte) cursor.getInt(_VISIBLE_REGION_TYPE)));
		postDTO.setVisibleRegionId(cursor.getLong(_VISIBLE_REGION_ID));
		// Longitude and latitude are stored as text, so they are parsed with Double.valueOf; a
		// NULL column leaves the DTO field unset instead of failing in the parse. Columns 16 and
		// 17 are the same positions as _LONGITUDE and _LATITUDE.
		if(cursor.getString(16) != null){
			postDTO.setLongitude(Double.valueOf(cursor.getString(16)));
		}
		if(cursor.getString(17) != null){
			postDTO.setLatitude(Double.valueOf(cursor.getString(17)));
		}
		postDTO.setSubject(cursor.getString(_SUBJECT));
		postDTO.setContentCategory((cursor.getLong(_CONTENT_TYPE)));
		postDTO.setContent(cursor.getString(_CONTENT));
		postDTO.setEmbeddedAppId((cursor.getLong(_EMBEDDED_APPID)));
		postDTO.setEmbeddedId((cursor.getLong(_EMBBEDDED_ID)));
		postDTO.setEmbeddedJson(cursor.getString(_EMBBEDDED_JSON));
		postDTO.setIsForwarded((byte)cursor.getInt(_IS_FORWARDED));
		postDTO.setChildCount((cursor.getLong(_CHILD_COUNT)));
		postDTO.setForwardCount((cursor.getLong(_FORWARD_COUNT)));
		postDTO.setLikeCount((cursor.getLong(_LIKE_COUNT)));
		postDTO.setDislikeCount((cursor.getLong(_DISLIKE_COUNT)));

		postDTO.setLikeFlag(((byte) cursor.getInt(_LIKE_FLAG)));
		postDTO.setShareUrl(cursor.getString(_SHARE_URL));
		postDTO.setViewCount(cursor.getLong(_VIEW_COUNT));
		// Times are written as Timestamp.toString text in toContentValues, which Timestamp.valueOf
		// reads back; a NULL column, written when the DTO time was null, leaves the time unset.
		if(cursor.getString(29)!= null){
			postDTO.setUpdateTime(Timestamp.valueOf(cursor.getString(_UPDATE_TIME)));
		}
		if(cursor.getString(30)!= null){
			postDTO.setCreateTime(Timestamp.valueOf(cursor.getString(_CREATE_TIME)));
		}
		// Attachments are written as the bytes of a Gson JSON list and read back as a blob; both
		// directions use the platform default charset through getBytes and new String.
		if(cursor.getBlob(31) != null){
			String json = new String(cursor.getBlob(31));
			// The type token keeps the full List<AttachmentDTO> type, which erasure would
			// otherwise lose, so Gson builds AttachmentDTO elements for the list.
			Type listType = new AttachmentsTypeToken().getType();
			postDTO.setAttachments(gson.fromJson(json, listType));
		}
		postDTO.setAssignedFlag(((byte) cursor.getInt(_ASSIGNED_FLAG)));
		postDTO.setFavoriteFlag((byte)cursor.getInt(_FAVORITE_FLAG));
		postDTO.setFloorNumber(cursor.getLong(_FLOOR_NUMBER));
		postDTO.setPrivateFlag(((byte) cursor.getInt(_PRIVATE_FLAG)));
		postDTO.setMediaDisplayFlag(((byte) cursor.getInt(_MEDIA_DISPLAY_FLAG)));
		postDTO.setTag(cursor.getString(_POST_TAG_FLAG));
		
		post.setPostDTO(postDTO);
		// The view types are read from their stored columns rather than derived again;
		// toContentValues fills those columns from the Post that Post.wrap returns when the row is
		// written.
		post.setContentViewType(((byte) cursor.getInt(_CONTENT_VIEW_TYPE)));//transform
		post.setEmbedViewType(((byte) cursor.getInt(_EMBED_VIEW_TYPE)));//transform

		return post;
	}

	/**
	 * postDTO must be non-null, because every field is read from it directly. apiKey is stored in
	 * each row, so the same post can have one row for each key it was cached under.
	 */
	public static ContentValues toContentValues(PostDTO postDTO, String apiKey){
		ContentValues values = null;

		values = new ContentValues();
		Gson gson = GsonHelper.newGson();

		values.put(KEY_API_KEY, apiKey);
		values.put(KEY_POST_ID, postDTO.getId());
		values.put(KEY_PARENT_POST_ID, postDTO.getParentPostId());
		values.put(KEY_FORUM_ID, postDTO.getForumId());
		values.put(KEY_FORUM_NAME, postDTO.getForumName());
		values.put(KEY_COMMUNITY_ID, postDTO.getCommunityId());
		values.put(KEY_CREATOR_UID, postDTO.getCreatorUid());
		values.put(KEY_CREATOR_DISPLAY_NAME, postDTO.getCreatorNickName());
		values.put(KEY_CREATOR_AVATAR_URI, postDTO.getCreatorAvatar());
		values.put(KEY_CREATOR_AVATAR_URL, postDTO.getCreatorAvatarUrl());
		values.put(KEY_CREATOR_ADMIN_FLAG, postDTO.getCreatorAdminFlag());
		values.put(KEY_CREATOR_TAG, 	postDTO.getCreatorTag());
		values.put(KEY_TARGET_TAG, 		postDTO.getTargetTag());

		values.put(KEY_CONTENT_CATEGORY, postDTO.getContentCategory());
		values.put(KEY_ACTION_CATEGORY, postDTO.getActionCategory());
		values.put(KEY_VISIBLE_REGION_TYPE, postDTO.getVisibleRegionType());
		values.put(KEY_VISIBLE_REGION_ID, postDTO.getVisibleRegionId());
		values.put(KEY_LONGITUDE, postDTO.getLongitude());
		values.put(KEY_LATITUDE,postDTO.getLatitude());
		values.put(KEY_SUBJECT, postDTO.getSubject());
		values.put(KEY_CONTENT_TYPE, postDTO.getContentCategory());

		// Non-null content is trimmed before storage, so the cached text can differ from the DTO
		// by leading or trailing whitespace; null is stored as NULL.
		if (postDTO.getContent() == null) {
			values.put(KEY_CONTENT, postDTO.getContent());
		} else {
			values.put(KEY_CONTENT, postDTO.getContent().trim());
		}

		values.put(KEY_EMBEDDED_APPID, postDTO.getEmbeddedAppId());
		values.put(KEY_EMBEDDED_ID, postDTO.getEmbeddedId());
		values.put(KEY_EMBEDDED_JSON, postDTO.getEmbeddedJson());
		values.put(KEY_IS_FORWARDED, postDTO.getIsForwarded());
		values.put(KEY_CHILD_COUNT, postDTO.getChildCount());
		values.put(KEY_FORWARD_COUNT, postDTO.getForwardCount());
		values.put(KEY_LIKE_COUNT, postDTO.getLikeCount());
		values.put(KEY_DISLIKE_COUNT, postDTO.getDislikeCount());
		values.put(KEY_LIKE_FLAG, postDTO.getLikeFlag());
		values.put(KEY_SHARE_URL, postDTO.getShareUrl());
		values.put(KEY_VIEW_COUNT, postDTO.getViewCount());

		// A null update or create time leaves the key out of the values. On insert the column
		// stays NULL, and on update (see updateItem) the old stored value is kept. Attachments
		// below behave the same way.
		if(postDTO.getUpdateTime() != null){
			values.put(KEY_UPDATE_TIME, postDTO.getUpdateTime().toString());
		}
		if(postDTO.getCreateTime() != null){
			values.put(KEY_CREATE_TIME, postDTO.getCreateTime().toString());
		}
		if(postDTO.getAttachments() != null){
			values.put(KEY_ATTACHMENTS, gson.toJson(postDTO.getAttachments()).getBytes());
		}
		values.put(KEY_ASSIGNED_FLAG, postDTO.getAssignedFlag());

		values.put(KEY_FAVOTIRE_FLAG, postDTO.getFavoriteFlag());
		values.put(KEY_FLOOR_NUMBER, postDTO.getFloorNumber());
		values.put(KEY_PRIVATE_FLAG,postDTO.getPrivateFlag());
		values.put(KEY_MEDIA_DISPLAY_FLAG, postDTO.getMediaDisplayFlag());
		values.put(KEY_POST_TAG,postDTO.getTag());

		// The two view-type columns are filled from the Post that Post.wrap builds around this
		// DTO, so build can read them back without recomputing them.
		Post post = Post.wrap(postDTO);
		values.put(KEY_CONTENT_VIEW_TYPE, post.getContentViewType());//transform
		values.put(KEY_EMBED_VIEW_TYPE, post.getEmbedViewType());//transform

		return values;
	}

	/**
	 * Rewrites every cached row for this post id, one for each api_key it was stored under, and
	 * keeps each row's own key instead of choosing a single one. A null DTO or id is ignored, and
	 * a post that is not cached is not inserted.
	 */
	public static synchronized void updateItem(Context context, PostDTO postDTO) {
		if(postDTO == null || postDTO.getId() == null){
			return;
		}

		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		String selection = KEY_POST_ID + " = " + postDTO.getId();
		try{
			cursor = resolver.query(CacheUri.CONTENT_POST,
					new String[]{KEY_API_KEY},
					selection, null, null);
			if(null != cursor){
				while(cursor.moveToNext()){
					// Column 0 is api_key, the only column in this query's projection; the same
					// value goes into both the new row values and the per-row selection.
					ContentValues values = toContentValues(postDTO, cursor.getString(0));
					String sel = KEY_POST_ID + " = " + postDTO.getId() + " AND " + KEY_API_KEY + " = '" + cursor.getString(0) + "'";
					resolver.update(CacheUri.CONTENT_POST, values, sel, null);
				}
			}
		}finally{
			Utils.close(cursor);
		}
	}

	/**
	 * Returns the PostDTOs of every row stored under apiKey, ordered by the update_time text in
	 * descending order. The list is empty, never null, when nothing matches or the query returns
	 * no cursor.
	 */
	public static List<PostDTO> getBulletins(Context context, String apiKey) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		List<PostDTO> bulletins = new ArrayList<>();
		try {
			String sel = KEY_API_KEY + " = '" + apiKey + "'";
			cursor = resolver.query(CacheUri.CONTENT_POST,
					PROJECTION,
					sel,
					null,
					KEY_UPDATE_TIME + " DESC");
			if(cursor != null){
				while(cursor.moveToNext()){
					bulletins.add(build(cursor).getPostDTO());
				}
			}
		} finally {
			Utils.close(cursor);
		}

		return bulletins;
	}

	/**
	 * A null or empty list deletes every row for apiKey and returns. Otherwise all rows are
	 * converted first, then passed together with the selection for this key to the provider's
	 * "function_cache" call in a single bundle built by CacheUtil.toBundle.
	 */
	public static synchronized void updateAll(Context context, String apiKey, List<PostDTO> bulletins){
		ContentResolver resolver = context.getContentResolver();

		if(null == bulletins || bulletins.size() == 0){
			resolver.delete(CacheUri.CONTENT_POST, KEY_API_KEY + " = '" + apiKey + "'", null);
			return;
		}

		ContentValues[] values = new ContentValues[bulletins.size()];
		for(int i = 0; i < bulletins.size(); i++){
			values[i] = toContentValues(bulletins.get(i), apiKey);
		}

		String selection = KEY_API_KEY + " = '" + apiKey + "'";
		Bundle bundle = CacheUtil.toBundle(CacheUri.CONTENT_POST, selection, null, values);
		resolver.call(CacheUri.CONTENT_POST, "function_cache", null, bundle);
	}

	/**
	 * Adds the posts as new rows in one bulkInsert without deleting anything first; a null or
	 * empty list does nothing.
	 */
	public static synchronized void incrementUpdate(Context context, String apiKey, List<PostDTO> posts){
		if(null == posts || posts.size() == 0){
			return;
		}
		ContentResolver resolver = context.getContentResolver();
		ContentValues[] values = new ContentValues[posts.size()];
		for(int i = 0; i < posts.size(); i++){
			values[i] = toContentValues(posts.get(i), apiKey);
		}

		resolver.bulkInsert(CacheUri.CONTENT_POST, values);
	}

	/**
	 * The match uses both forum id and post id but no api_key, so the post's rows under every key
	 * are removed.
	 */
	public static void deleteItem(Context context, long forumId, long postId){
		ContentResolver resolver = context.getContentResolver();
		String selection = KEY_FORUM_ID + " = " + forumId + " AND " + KEY_POST_ID + " = " + postId;
		int count = resolver.delete(CacheUri.CONTENT_POST, selection, null);
		ELog.d(TAG, "deleteItem, count = " + count);
	}

	/**
	 * Removes every cached post of the forum under all api keys; the deleted row count is only
	 * logged.
	 */
	public static void deleteByForum(Context context, long forumId){
		ContentResolver resolver = context.getContentResolver();
		String selection = KEY_FORUM_ID + " = " + forumId;
		int count = resolver.delete(CacheUri.CONTENT_POST, selection, null);
		ELog.d(TAG, "deleteItem, count = " + count);
	}

	/**
	 * Scoped to one api_key and one post id, ignoring the forum; rows for the same post under
	 * other keys stay.
	 */
	public static void deleteItemBySence(Context context, String apiKey, long postId){
		ContentResolver resolver = context.getContentResolver();
		String selection = KEY_POST_ID + " = " + postId + " AND " + KEY_API_KEY + " = '" + apiKey + "'";
		resolver.delete(CacheUri.CONTENT_POST, selection, null);
	}

	/**
	 * Used by the delete methods' log lines; as a static field it is set when the class loads, so
	 * declaring it below them does not matter.
	 */
	private static final String TAG = PostCache.class.getName();

	/**
	 * Inserts one row without checking whether the post is already cached under this key.
	 */
	public static synchronized void cacheNew(Context context, String apiKey, PostDTO postDTO){
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = toContentValues(postDTO, apiKey);
		resolver.insert(CacheUri.CONTENT_POST, values);
	}

	/**
	 * Matches on post id alone, so when the post is cached under several keys the first row the
	 * provider returns is used. A null id or no match returns null.
	 */
	public static PostDTO getById(Context context, Long postId){
		if(null == postId)
			return null;
		ContentResolver resolver = context.getContentResolver();
		String selection = KEY_POST_ID + " = " + postId;

		Cursor cursor = null;
		try{
			cursor = resolver.query(CacheUri.CONTENT_POST, PROJECTION, selection, null, null);
			if(null != cursor){
				if(cursor.moveToNext()){
					return build(cursor).getPostDTO();
				}
			}

		}finally{
			Utils.close(cursor);
		}

		return null;
	}

	public static Long getLatest(Context context){
		ContentResolver resolver = context.getContentResolver();

		Cursor cursor = null;
		// LIMIT 1 is appended to the sort clause, so the query returns at most the single row with
		// the greatest create_time text.
		String sort = KEY_CREATE_TIME + " DESC LIMIT 1";
		try{
			cursor = resolver.query(CacheUri.CONTENT_POST, PROJECTION, null, null, sort);
			if(null != cursor){
				if(cursor.moveToNext()){
					// The result is that row's create time in epoch milliseconds; 0 is returned
					// when the cache is empty or no cursor comes back.
					return build(cursor).getPostDTO().getCreateTime().getTime();
				}
			}

		}finally{
			Utils.close(cursor);
		}

		return 0l;
	}

	/**
	 * A subclass is needed because TypeToken captures the generic type argument only through a
	 * declared subclass.
	 */
	static class AttachmentsTypeToken extends TypeToken<List<AttachmentDTO>>{}

}
