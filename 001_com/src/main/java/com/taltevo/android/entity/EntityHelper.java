/*
 * Answers questions about the user's current identity by rebuilding an Entity from the scene that
 * SceneHelper currently holds: community name, id and type, city, display name, entity type,
 * membership status and forum ids. Each getter calls the private toEntity(), which picks the DTO
 * class from the scene type, parses the entity JSON into it and converts it through
 * Entity.toEntity. Nothing is cached, so every call reparses and reflects the latest scene. When
 * no entity can be built, each getter returns its own fallback, such as 0, an empty string,
 * RESIDENTIAL, or forum ids 1 and 2.
 */
package com.taltevo.android.entity;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.user.UserCurrentEntityType;

/**
 * 获取当前社区、企业、家庭信息
 */
public class EntityHelper {

    private static final String TAG = EntityHelper.class.getName();

    public EntityHelper() {

    }

    /**
     * Resources are resolved through the application context, so the string getters need no
     * Context from the caller.
     */
    private static Context getContext() {
        return TaltevoApp.getContext();
    }

    /**
     * Returns null when the stored scene type or entity content is empty, when SceneType.fromCode
     * does not recognize the type, or when the switch does not handle it. Otherwise the JSON is
     * parsed as the DTO that matches the scene and then converted.
     */
    private static Entity toEntity() {

        Entity entity = null;

        String sceneType = SceneHelper.getSceneType();
        String entityJson = SceneHelper.getEntityContent();
        if (Utils.isNullString(sceneType) || Utils.isNullString(entityJson)) {
            return null;
        }
        SceneType type = SceneType.fromCode(sceneType);
        if (type == null) {
            return entity;
        }
        // Only these scene types yield an entity. DEFAULT and PARKING are read as communities, and
        // the enterprise, PM and EH types as organizations. No scene here ever produces an ENTERPRISE
        // entity.
        switch (type) {
            case DEFAULT:
            case PARKING:
                CommunityDTO communityDTO = GsonHelper.fromJson(entityJson, CommunityDTO.class);
                entity = Entity.toEntity(communityDTO);
                break;
            case FAMILY:
                FamilyDTO familyDTO = GsonHelper.fromJson(entityJson, FamilyDTO.class);
                entity = Entity.toEntity(familyDTO);
                break;
            case ENTERPRISE:
            case PM_ADMIN:
            case PM_USER:
            case EH_USER:
                OrganizationDTO organizationDTO = GsonHelper.fromJson(entityJson, OrganizationDTO.class);
                entity = Entity.toEntity(organizationDTO);
                break;
        }
        return entity;

    }

    /**
     * Same mapping as the private toEntity(), but it reads the type and content from the given
     * SceneDTO rather than from SceneHelper. A scene can therefore be converted without making it
     * current; a null scene returns null.
     */
    public static Entity toEntity(SceneDTO sceneDTO) {
        Entity entity = null;

        if (sceneDTO == null) {
            return entity;
        }

        String sceneType = sceneDTO.getSceneType();
        String entityJson = sceneDTO.getEntityContent();
        if (Utils.isNullString(sceneType) || Utils.isNullString(entityJson)) {
            return null;
        }
        SceneType type = SceneType.fromCode(sceneType);
        if (type == null) {
            return entity;
        }
        switch (type) {
            case DEFAULT:
            case PARKING:
                CommunityDTO communityDTO = GsonHelper.fromJson(entityJson, CommunityDTO.class);
                entity = Entity.toEntity(communityDTO);
                break;
            case FAMILY:
                FamilyDTO familyDTO = GsonHelper.fromJson(entityJson, FamilyDTO.class);
                entity = Entity.toEntity(familyDTO);
                break;
            case ENTERPRISE:
            case PM_ADMIN:
            case PM_USER:
            case EH_USER:
                OrganizationDTO organizationDTO = GsonHelper.fromJson(entityJson, OrganizationDTO.class);
                entity = Entity.toEntity(organizationDTO);
                break;
        }
        return entity;
    }

    /**
     * 获取当前社区名称
     */
    public static String getCurrentCommunityName() {
        // A non-empty community name on the current entity wins. Only when it is missing does the
        // method fall back to a generic label chosen by scene type.
        Entity entity = toEntity();
        if (entity == null || Utils.isNullString(entity.getCommunity())) {}
        else {return entity.getCommunity();}

        // The scene type is read again because the entity may be null at this point.
        SceneType type = SceneType.fromCode(SceneHelper.getSceneType());
        if (type == null) {
            return getContext().getString(R.string.get_community_of_mine);
        }
        switch (type) {
            case DEFAULT:
            case FAMILY:
                return getContext().getString(R.string.get_community_of_mine);
            // PARKING is parsed as a community in toEntity(), yet its fallback label here is the
            // enterprise one.
            case PARKING:
            case ENTERPRISE:
            case PM_ADMIN:
            case PM_USER:
            case EH_USER:
                return getContext().getString(R.string.get_enterprise_of_mine);
            default:
                return getContext().getString(R.string.get_community_of_mine);
        }
    }

    /**
     * 获取当前社区id
     */
    public static long getCurrentCommunityId() {
        // Returns 0 when there is no entity. An organization scene with no community id, when
        // isDebuggable() is false, also yields 0 through Entity.toEntity(OrganizationDTO).
        Entity entity = toEntity();
        if (entity == null) {
            return 0L;
        }
        return entity.getCommunityId();
    }

    /**
     * 获取当前社区类型
     */
    public static byte getCurrentCommunityType() {
        // Without an entity, the RESIDENTIAL code is returned, matching the default Entity applies
        // to a null community type when isDebuggable() is false.
        Entity entity = toEntity();
        if (entity == null) {
            return CommunityType.RESIDENTIAL.getCode();
        }
        return entity.getCommunityType();
    }

    /**
     * 获取所属的城市 id
     * */
    public static long getMyCityId() {
        // The city id comes from regionId, which Entity.toEntity(OrganizationDTO) sets to 0. So
        // ENTERPRISE, PM_ADMIN, PM_USER and EH_USER scenes report 0 here, just as when no entity
        // exists.
        Entity entity = toEntity();
        if (entity == null) {
            return 0L;
        }
        return entity.getRegionId();
    }

    public static String getMyCityName() {
        // For the same reason, organization-based scenes return the empty string here, the same as
        // the no-entity case.
        Entity entity = toEntity();
        if (entity == null) {
            return "";
        }
        return entity.getRegion();
    }

    /**
     * 获取当前身份id
     */
    public static long getEntityContextId() {
        // Id of the community, family or organization itself rather than of its community; 0 when
        // there is no entity.
        Entity entity = toEntity();
        if (entity == null) {
            return 0L;
        }
        return entity.getId();
    }

    /**
     * 获取当前身份名称
     */
    public static String getEntityContextDisplay() {
        Entity entity = toEntity();
        if (entity == null) {
            return "";
        }
        return entity.getDisplayName();
    }

    /**
     * 获取当前身份类型
     */
    public static String getEntityType() {
        Entity entity = toEntity();
        if (entity == null) {
            return "";
        }
        return entity.getEntityType();
    }

    /**
     * 当前身份的状态是否有效
     * */
    public static boolean isCurrentMemberActive() {
        return isMemberActive(toEntity());
    }

    /**
     * Parses entityJson back into the DTO that entityType names and returns true only when its
     * status field equals the ACTIVE code. Every other case leaves active false: a null entity, an
     * unknown type code, empty JSON, a DTO that fails to parse, a null status, and the COMMUNITY,
     * REALM and USER types.
     */
    public static boolean isMemberActive(Entity entity) {
        boolean active = false;
        if (entity == null) {
            return active;
        }
        UserCurrentEntityType type = UserCurrentEntityType.fromCode(entity.getEntityType());
        if (type == null) {
            return active;
        }
        String entityJson = entity.getEntityJson();
        if (Utils.isNullString(entityJson)) {
            return active;
        }
        switch (type) {
            case COMMUNITY:
            case REALM:
            case USER:
                //该身份类型不需要过滤
                break;
            case FAMILY:
                FamilyDTO familyDTO = GsonHelper.fromJson(entityJson, FamilyDTO.class);
                if (familyDTO == null) {
                    active = false;
                } else if (familyDTO.getMembershipStatus() == null) {
                    active = false;
                } else if (familyDTO.getMembershipStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                    active = true;
                } else {
                    active = false;
                }
                break;
            // The scene mapping never produces ENTERPRISE entities, so they arrive only from
            // Entity.toEntity(EnterpriseDTO) or its list helper. Their status lives in
            // contactStatus.
            case ENTERPRISE:
                EnterpriseDTO enterpriseDTO = GsonHelper.fromJson(entityJson, EnterpriseDTO.class);
                if (enterpriseDTO == null) {
                    active = false;
                } else if (enterpriseDTO.getContactStatus() == null){
                    active = false;
                } else if (enterpriseDTO.getContactStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                    active = true;
                } else {
                    active = false;
                }
                break;
            // Organizations keep their status in memberStatus.
            case ORGANIZATION:
                OrganizationDTO organizationDTO = GsonHelper.fromJson(entityJson, OrganizationDTO.class);
                if (organizationDTO == null) {
                    active = false;
                } else if (organizationDTO.getMemberStatus() == null) {
                    active = false;
                } else if (organizationDTO.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                    active = true;
                } else {
                    active = false;
                }
                break;
        }
        return active;
    }

    /**
     * Status of the current scene's entity; null whenever toEntity() yields none.
     */
    public static GroupMemberStatus getGroupMemberStatus() {
        Entity entity = toEntity();
        return getGroupMemberStatus(entity);
    }

    /**
     * Converts the entity's own status code through GroupMemberStatus.fromCode. It returns null
     * for a null entity, an unknown type, a DTO that fails to parse, and the COMMUNITY, REALM and
     * USER types.
     */
    public static GroupMemberStatus getGroupMemberStatus(Entity entity) {
        GroupMemberStatus status = null;

        if (entity == null) {
            return status;
        }
        UserCurrentEntityType type = UserCurrentEntityType.fromCode(entity.getEntityType());
        if (type == null) {
            return status;
        }
        switch (type) {
            case COMMUNITY:
            case REALM:
            case USER:
                //该身份类型不需要过滤
                break;
            case FAMILY:
                FamilyDTO familyDTO = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
                if (familyDTO == null) {
                    return status;
                }
                status = GroupMemberStatus.fromCode(familyDTO.getMembershipStatus());
                break;
            case ENTERPRISE:
                EnterpriseDTO enterpriseDTO = GsonHelper.fromJson(entity.getEntityJson(), EnterpriseDTO.class);
                if (enterpriseDTO == null) {
                    return status;
                }
                status = GroupMemberStatus.fromCode(enterpriseDTO.getContactStatus());
                break;
            case ORGANIZATION:
                OrganizationDTO organizationDTO = GsonHelper.fromJson(entity.getEntityJson(), OrganizationDTO.class);
                if (organizationDTO == null) {
                    return status;
                }
                status = GroupMemberStatus.fromCode(organizationDTO.getMemberStatus());
                break;
        }
        return status;
    }

    /**
     * Falls back to 1 when there is no entity, the same default Entity.toEntity(FamilyDTO) uses
     * for a missing default forum id.
     */
    public static long getDefaultForumId() {
        Entity entity = toEntity();
        return entity == null ? 1L : entity.getDefaultForumId();
    }

    /**
     * Falls back to 2, matching the family default for a missing feedback forum id.
     */
    public static long getFeedbackForumId() {
        Entity entity = toEntity();
        return entity == null ? 2L : entity.getFeedbackForumId();
    }

}
