/*
 * Keeps the list of scenes in a content-provider table and mirrors it into SceneHelper. update is
 * the write path: a null or empty list deletes all rows; otherwise each DTO is turned into
 * ContentValues by deConstruct and the batch is passed to the provider in one call. In both cases
 * SceneHelper.reset then receives the new state. getAll reads every row back through build, which
 * reads columns at the positions fixed by the index constants and PROJECTION.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class SceneCache {

    public static final String TABLE_NAME = "table_scene";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_TOKEN = "scene_token";
    public static final String KEY_SCENE_TYPE = "scene_type";
    public static final String KEY_ENTITY_TYPE = "entity_type";
    public static final String KEY_ENTITY_CONTENT = "entity_content";
    public static final String KEY_NAME = "name";
    public static final String KEY_ALIAS = "alias";
    public static final String KEY_AVATAR = "avatar_uri";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_COMMUNITY_TYPE = "community_type";
    public static final String KEY_STATUS = "status";
    public static final String KEY_COMMUNITY_ID = "community_id";
    public static final String KEY_COMMUNITY_NAME = "community_name";
    public static final String KEY_TITLE_NAME = "title_name";

    /**
     * login_account and table_version are neither in PROJECTION nor written by deConstruct, so
     * this class does not read or set them.
     */
    public static final String SQL_CREATE_TABLE =
            "create table if not exists " + TABLE_NAME + " (" +
                    KEY_MAIN_ID + " integer primary key autoincrement, " +
                    KEY_TOKEN + " text, " +
                    KEY_SCENE_TYPE + " text, " +
                    KEY_ENTITY_TYPE + " text, " +
                    KEY_ENTITY_CONTENT + " text, " +
                    KEY_NAME + " text, " +
                    KEY_ALIAS + " text, " +
                    KEY_AVATAR + " text, " +
                    KEY_AVATAR_URL + " text, " +
                    KEY_COMMUNITY_TYPE + " integer, " +
                    KEY_STATUS + " integer, " +
                    KEY_COMMUNITY_ID + " bigint, " +
                    KEY_COMMUNITY_NAME + " text, " +
                    KEY_TITLE_NAME + " text, " +
                    "login_account bigint, " +
                    "table_version integer); ";

    /**
     * These public indices equal positions in PROJECTION; changing the order of either without the
     * other breaks build.
     */
    public static final int _MAIN_ID = 0;
    public static final int _TOKEN = _MAIN_ID + 1;
    public static final int _SCENE_TYPE = _TOKEN + 1;
    public static final int _ENTITY_TYPE = _SCENE_TYPE + 1;
    public static final int _ENTITY_CONTENT = _ENTITY_TYPE + 1;
    public static final int _NAME = _ENTITY_CONTENT + 1;
    public static final int _ALIAS = _NAME + 1;
    public static final int _AVATAR = _ALIAS + 1;
    public static final int _AVATAR_URL = _AVATAR + 1;
    public static final int _COMMUNITY_TYPE = _AVATAR_URL + 1;
    public static final int _STATUS = _COMMUNITY_TYPE + 1;
    public static final int _COMMUNITY_ID = _STATUS +1;
    public static final int _COMMUNITY_NAME = _COMMUNITY_ID +1;
    public static final int _TITLE_NAME = _COMMUNITY_NAME + 1;

    public static final String[] PROJECTION = new String[] {
        KEY_MAIN_ID, //0
            KEY_TOKEN, //1
            KEY_SCENE_TYPE, //2
            KEY_ENTITY_TYPE, //3
            KEY_ENTITY_CONTENT, //4
            KEY_NAME, //5
            KEY_ALIAS, //6
            KEY_AVATAR, //7
            KEY_AVATAR_URL, //8
            KEY_COMMUNITY_TYPE, //9
            KEY_STATUS, //10
            KEY_COMMUNITY_ID, //11
            KEY_COMMUNITY_NAME, //12
            KEY_TITLE_NAME //13
    };

    private static SceneDTO build(Cursor cursor){
        if (cursor == null)
            return null;
        // The cursor must sit on a row from a PROJECTION query.
        SceneDTO dto = new SceneDTO();
        dto.setSceneToken(cursor.getString(_TOKEN));
        dto.setSceneType(cursor.getString(_SCENE_TYPE));
        dto.setEntityType(cursor.getString(_ENTITY_TYPE));
        dto.setEntityContent(cursor.getString(_ENTITY_CONTENT));
        dto.setName(cursor.getString(_NAME));
        dto.setAliasName(cursor.getString(_ALIAS));
        dto.setAvatar(cursor.getString(_AVATAR));
        dto.setAvatarUrl(cursor.getString(_AVATAR_URL));
        // A NULL community type, status or community id reads as 0 through getInt or getLong. The
        // byte casts keep only the low 8 bits, so a stored 300 becomes 44.
        dto.setCommunityType((byte) cursor.getInt(_COMMUNITY_TYPE));
        dto.setStatus((byte) cursor.getInt(_STATUS));
        dto.setCommunityId(cursor.getLong(_COMMUNITY_ID));
        dto.setCommunityName(cursor.getString(_COMMUNITY_NAME));
        dto.setTitleName(cursor.getString(_TITLE_NAME));
        return dto;
    }

    public static ContentValues deConstruct(SceneDTO dto){
        // dto must be non-null. _id is left out, so the table assigns a new key to each inserted
        // row.
        ContentValues values = new ContentValues();
        values.put(KEY_TOKEN, dto.getSceneToken());
        values.put(KEY_SCENE_TYPE, dto.getSceneType());
        values.put(KEY_ENTITY_TYPE, dto.getEntityType());
        values.put(KEY_ENTITY_CONTENT, dto.getEntityContent());
        values.put(KEY_NAME, dto.getName());
        values.put(KEY_ALIAS, dto.getAliasName());
        values.put(KEY_AVATAR, dto.getAvatar());
        values.put(KEY_AVATAR_URL, dto.getAvatarUrl());
        values.put(KEY_COMMUNITY_TYPE, dto.getCommunityType());
        values.put(KEY_STATUS, dto.getStatus());
        values.put(KEY_COMMUNITY_ID, dto.getCommunityId());
        values.put(KEY_COMMUNITY_NAME, dto.getCommunityName());
        values.put(KEY_TITLE_NAME, dto.getTitleName());
        return values;
    }

    /**
     * Synchronized on the class, so two refreshes cannot interleave their table writes and
     * SceneHelper resets. SceneHelper is reset only after the provider call returns.
     */
    public static synchronized void update(final Context context, List<SceneDTO> sceneDTOs){
        if(sceneDTOs == null || sceneDTOs.size() == 0){
            // An empty list is treated as having no scenes: the table is cleared and reset
            // receives null rather than the empty list.
            deleteAll(context);
            SceneHelper.reset(null);
            return;
        }
        deleteOldThenInsertNew(context, sceneDTOs);
        SceneHelper.reset(sceneDTOs);
    }

    private static void deleteAll(Context context) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CacheProvider.CacheUri.SCENE, null, null);
    }

    private static void deleteOldThenInsertNew(Context context, List<SceneDTO> sceneDTOs) {
        if (sceneDTOs == null || sceneDTOs.size() == 0)
            return;
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] values = new ContentValues[sceneDTOs.size()];
        for (int i = 0; i < sceneDTOs.size(); i++){
            values[i] = deConstruct(sceneDTOs.get(i));
        }
        // The whole batch goes to the provider in a single call under the method name
        // "function_cache". CacheUtil.toBundle packs the scene URI, no selection and the value
        // array, instead of one insert per row from here.
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.SCENE, null, null,values);
        resolver.call(CacheProvider.CacheUri.SCENE, "function_cache", null, bundle);
    }

    public static List<SceneDTO> getAll(Context context){
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        List<SceneDTO> sceneDTOs = new ArrayList<SceneDTO>();
        try {
            // With no selection and no sort order, every row comes back in the provider's default
            // order. An absent cursor gives an empty list, never null.
            cursor = resolver.query(CacheProvider.CacheUri.SCENE, PROJECTION, null, null, null);
            if(null == cursor)
                return sceneDTOs;
            while(cursor.moveToNext()){
                sceneDTOs.add(build(cursor));
            }
        } finally {
            Utils.close(cursor);
        }
        return sceneDTOs;
    }

}
