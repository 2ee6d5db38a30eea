/*
 * Flattens the four server DTO kinds a user can act as (community, family, enterprise and
 * organization) into one record with no setters. The record holds a display name, avatar,
 * community, city and forum ids, plus the source DTO serialized as JSON and its entity type code.
 * Instances come from the toEntity overloads or the list helpers. Later code can parse entityJson
 * back into the DTO class that entityType names, to read fields the record does not copy.
 */
package com.taltevo.android.entity;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;

/**
 * 完整的实体对象
 */
public class Entity {

    private long id;

    private String displayName;

    private String avatar;

    /**
     * Code from UserCurrentEntityType that names which DTO class entityJson holds; EntityHelper
     * reads the pair to reparse membership status.
     */
    private String  entityType;
    private String  entityJson;
    private byte    communityType;
    private String  community;
    private long    communityId;        //所在社区
    private String  region;
    private long    regionId;

    private long    defaultForumId;
    private long    feedbackForumId;

    /**
     * Copies each argument as given except communityType. When StaticUtils.isDebuggable() is
     * false, a null value becomes the RESIDENTIAL code; when it is true, the boxed value is
     * unboxed as passed.
     */
    public Entity(long id, String displayName, String avatar, String entityType, String entityJson,
                  Byte communityType, String community, long communityId, String region, long regionId,
                  long defaultForumId, long feedbackForumId){
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
        this.entityType = entityType;
        this.entityJson = entityJson;
        if (StaticUtils.isDebuggable()) {
            this.communityType = communityType;
        } else {
            this.communityType = communityType == null ? CommunityType.RESIDENTIAL.getCode() : communityType;
        }
        this.community = community;
        this.communityId = communityId;
        this.region = region;
        this.regionId = regionId;
        this.defaultForumId = defaultForumId;
        this.feedbackForumId = feedbackForumId;
    }

    /**
     * A community is its own community, so its id and name fill both the entity slots and the
     * community slots. The avatar stays null and the city supplies the region.
     */
    public static Entity toEntity(CommunityDTO dto) {
        if (dto == null) {
            return null;
        }

        return new Entity(dto.getId(), dto.getName(), null, UserCurrentEntityType.COMMUNITY.getCode(),
                GsonHelper.toJson(dto), dto.getCommunityType(), dto.getName(), dto.getId(),
                dto.getCityName(), dto.getCityId(), dto.getDefaultForumId(), dto.getFeedbackForumId());
    }

    public static Entity toEntity(FamilyDTO dto) {
        if (dto == null) {
            return null;
        }

        // Missing forum ids fall back to 1 and 2, the same values EntityHelper returns when no
        // entity exists. For example, a FamilyDTO with a null defaultForumId and a feedbackForumId
        // of 7 yields 1 and 7.
        long defaultForumId = dto.getDefaultForumId() == null ? 1 : dto.getDefaultForumId();
        long feedbackForumId = dto.getFeedbackForumId() == null ? 2 : dto.getFeedbackForumId();

        // The family's address serves as its display name.
        return new Entity(dto.getId(), dto.getAddress(), dto.getAvatarUrl(), UserCurrentEntityType.FAMILY.getCode(),
                GsonHelper.toJson(dto), dto.getCommunityType(), dto.getCommunityName(), dto.getCommunityId(),
                dto.getCityName(), dto.getCityId(), defaultForumId, feedbackForumId);
    }

    public static Entity toEntity(EnterpriseDTO dto) {
        if (dto == null) {
            return null;
        }

        // Enterprise DTO fields map one to one, with the avatar URL kept and the forum ids passed
        // without any default.
        return new Entity(dto.getId(), dto.getName(), dto.getAvatarUrl(), UserCurrentEntityType.ENTERPRISE.getCode(),
                GsonHelper.toJson(dto), dto.getCommunityType(), dto.getCommunityName(), dto.getCommunityId(),
                dto.getCityName(), dto.getCityId(), dto.getDefaultForumId(), dto.getFeedbackForumId());
    }

    public static Entity toEntity(OrganizationDTO dto) {
        if (dto == null) {
            return null;
        }

        // When StaticUtils.isDebuggable() is false, a null community id becomes 0 before it is
        // unboxed into the constructor's long parameter.
        Long communityId = dto.getCommunityId();
        if (!StaticUtils.isDebuggable()) {
            communityId = communityId != null ? communityId : 0;
        }
        // Organizations carry no city here, so the region is the empty string and regionId is 0.
        return new Entity(dto.getId(), dto.getName(), null, UserCurrentEntityType.ORGANIZATION.getCode(),
                GsonHelper.toJson(dto), dto.getCommunityType(), dto.getCommunityName(), communityId,
                "", 0, dto.getDefaultForumId(), dto.getFeedbackForumId());
    }

    /**
     * Returns null for a null list and an empty list for an empty one. A null element maps to a
     * null entry at the same index, because toEntity returns null for it. The three list helpers
     * below follow the same rules.
     */
    public static List<Entity> communities2Entities(List<CommunityDTO> communities) {
        if (communities == null) {
            return null;
        }
        List<Entity> entities = new ArrayList<>();
        for (CommunityDTO community: communities) {
            entities.add(toEntity(community));
        }
        return entities;
    }

    public static List<Entity> families2Entities(List<FamilyDTO> families) {
        if (families == null) {
            return null;
        }
        List<Entity> entities = new ArrayList<>();
        for (FamilyDTO familyDTO: families) {
            entities.add(toEntity(familyDTO));
        }
        return entities;
    }

    public static List<Entity> enterprises2Entities(List<EnterpriseDTO> enterprises) {
        if (enterprises == null) {
            return null;
        }
        List<Entity> entities = new ArrayList<>();
        for (EnterpriseDTO enterpriseDTO: enterprises) {
            entities.add(toEntity(enterpriseDTO));
        }
        return entities;
    }

    public static List<Entity> organization2Entities(List<OrganizationDTO> organizations) {
        if (organizations == null) {
            return null;
        }
        List<Entity> entities = new ArrayList<>();
        for (OrganizationDTO organizationDTO: organizations) {
            entities.add(toEntity(organizationDTO));
        }
        return entities;
    }

    public long getId() {
        return id;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityJson() {
        return entityJson;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommunity() {
        return community;
    }

    public byte getCommunityType() {
        return communityType;
    }

    public long getCommunityId() {
        return communityId;
    }

    public String getRegion() {
        return region;
    }

    public long getRegionId() {
        return regionId;
    }

    public long getDefaultForumId() {
        return defaultForumId;
    }

    public long getFeedbackForumId() {
        return feedbackForumId;
    }
}
