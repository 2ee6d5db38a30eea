/*
 * Detail view of one map building: id, name and description, plus lists of attachments,
 * organizations and shops. Getters only, so nothing here fills the fields.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.community.BuildingAttachmentDTO;
import java.util.List;

public class CommunityMapBuildingDetailDTO {
    private Long id;
    private String name;
    private String description;
    private List<BuildingAttachmentDTO> attachments;
    /**
     * CommunityMapOrganizationDTO and CommunityMapShopDTO each carry their own buildings list, so
     * the building data here can nest one level down.
     */
    private List<CommunityMapOrganizationDTO> organizations;
    private List<CommunityMapShopDTO> shops;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<BuildingAttachmentDTO> getAttachments() {
        return attachments;
    }

    public List<CommunityMapOrganizationDTO> getOrganizations() {
        return organizations;
    }

    public List<CommunityMapShopDTO> getShops() {
        return shops;
    }
}
