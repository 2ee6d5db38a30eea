/*
 * Reads the cached user for a default contact name and phone, and turns the cached company and
 * family entities of the current community into address rows. Both address methods get their
 * entities from getActiveEntities, which keeps only those whose community id equals the current
 * one and whose membership EntityHelper deems active. Each entity's JSON is parsed into a DTO, and
 * its row is tagged with source type 2 or 3 and the entity id. The name and phone are passed in,
 * so every row of one call carries the same contact.
 */
package com.taltevo.android.modual.address4service;

import android.content.Context;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's name and phone, and the verified company and family addresses of the current
 * community.
 */
public class ServiceAddressUtils {

    public static String getDefaultName(Context context) {
        UserInfo userInfo = UserCacheSupport.get(context);
        return userInfo == null ? "" : userInfo.getNickName();
    }

    /**
     * Returns an empty string when there is no cached user or the user has no phone; otherwise the
     * first listed phone is used.
     */
    public static String getDefaultPhone(Context context) {
        UserInfo userInfo = UserCacheSupport.get(context);
        if (userInfo == null || userInfo.getPhones() == null || userInfo.getPhones().isEmpty()) {
            return "";
        }
        return userInfo.getPhones().get(0);
    }

    public static List<ServiceInfoItem> getSenceCompanyAddress(Context context, String name, String cellphone) {
        List<ServiceInfoItem> items = new ArrayList<>();
        for (Entity entity : getActiveEntities(context, UserCurrentEntityType.ORGANIZATION.getCode())) {
            OrganizationDTO dto = GsonHelper.fromJson(entity.getEntityJson(), OrganizationDTO.class);
            // An organization without an address shows its name in its place.
            String address = dto.getAddress() == null ? dto.getName() : dto.getAddress();
            items.add(new ServiceInfoItem(name, cellphone, address, 2, entity.getId()));
        }
        return items;
    }

    public static List<ServiceInfoItem> getSenceFamilyAddress(Context context, String name, String cellphone) {
        List<ServiceInfoItem> items = new ArrayList<>();
        for (Entity entity : getActiveEntities(context, UserCurrentEntityType.FAMILY.getCode())) {
            FamilyDTO dto = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
            // The community name is prefixed with no separator, so community "A" and address
            // "B-101" give "AB-101"; with no community name the address stands alone.
            String address = dto.getCommunityName() == null ? dto.getAddress() : dto.getCommunityName() + dto.getAddress();
            items.add(new ServiceInfoItem(name, cellphone, address, 3, entity.getId()));
        }
        return items;
    }

    private static List<Entity> getActiveEntities(Context context, String entityType) {
        List<Entity> entities = new ArrayList<>();
        long communityId = EntityHelper.getCurrentCommunityId();
        for (Entity entity : EntityCache.getByEntityType(context, entityType)) {
            if (entity.getCommunityId() == communityId && EntityHelper.isMemberActive(entity)) {
                entities.add(entity);
            }
        }
        return entities;
    }
}
