/*
 * Builds the list of companies offered on the sign-up form from the cached entities of the
 * enterprise type and then the organization type, followed by user-added names stored as JSON in
 * LocalPreferences. addCompany reads the stored list, appends to it and writes the whole list
 * back. It gives added names negative ids whose size follows the list length.
 */
package com.taltevo.android.modual.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;

/**
 * The companies offered on the sign-up form: the user's enterprises and organizations, then the
 * names the user added (kept in the preferences, with negative ids).
 */
public class ActivityCompanyUtils {

    private static final String KEY_ADDED_COMPANIES = "pref_key_activity_added_companies";

    public static ArrayList<ActivityCompanyEntity> getActivityCompanyList(Context context) {
        ArrayList<ActivityCompanyEntity> list = new ArrayList<>();
        for (String type : new String[]{UserCurrentEntityType.ENTERPRISE.getCode(), UserCurrentEntityType.ORGANIZATION.getCode()}) {
            // A type with no cached list is skipped.
            List<Entity> entities = EntityCache.getByEntityType(context, type);
            if (entities != null) {
                for (Entity entity : entities) {
                    list.add(new ActivityCompanyEntity(entity.getId(), entity.getDisplayName()));
                }
            }
        }
        // Added names always come after the cached entities.
        list.addAll(getAddedCompanies(context));
        return list;
    }

    /** The current identity when it is an enterprise or organization, else null. */
    public static ActivityCompanyEntity getDefaultCompany() {
        String type = EntityHelper.getEntityType();
        if (UserCurrentEntityType.ENTERPRISE.getCode().equals(type) || UserCurrentEntityType.ORGANIZATION.getCode().equals(type)) {
            // Built from the current entity context's id and display name.
            return new ActivityCompanyEntity(EntityHelper.getEntityContextId(), EntityHelper.getEntityContextDisplay());
        }
        return null;
    }

    /** Adds a typed company name; returns its (negative) id. */
    public static long addCompany(Context context, String name) {
        List<ActivityCompanyEntity> added = getAddedCompanies(context);
        // For example, with two names already saved, the new id is -3.
        long id = -(added.size() + 1);
        added.add(new ActivityCompanyEntity(id, name));
        // The whole list is rewritten as JSON on each addition.
        LocalPreferences.saveString(context, KEY_ADDED_COMPANIES, GsonHelper.toJson(added));
        return id;
    }

    private static List<ActivityCompanyEntity> getAddedCompanies(Context context) {
        List<ActivityCompanyEntity> added = GsonHelper.fromJson(LocalPreferences.getString(context, KEY_ADDED_COMPANIES, null),
                new TypeToken<List<ActivityCompanyEntity>>() {
                }.getType());
        // A null parse result becomes a mutable empty list so that addCompany can append to it.
        return added == null ? new ArrayList<ActivityCompanyEntity>() : added;
    }
}
