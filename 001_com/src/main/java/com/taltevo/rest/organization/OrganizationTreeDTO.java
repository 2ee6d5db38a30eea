/*
 * Describes one organization node with its name, parent id, path, group type and depth, and
 * through trees holds nested nodes of the same type. A whole hierarchy is walked by descending
 * recursively into getTrees.
 */
package com.taltevo.rest.organization;

import java.util.List;

public class OrganizationTreeDTO {

    private Long organizationId;
    private String organizationName;
    private Long parentId;
    private String path;
    private Long directlyEnterpriseId;
    private String groupType;
    private Integer depth;
    /**
     * Nothing in this class initializes the list, so it can be null, and a walk must check for
     * that before descending.
     */
    private List<OrganizationTreeDTO> trees;

    public Long getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public Long getDirectlyEnterpriseId() {
        return directlyEnterpriseId;
    }

    public String getGroupType() {
        return groupType;
    }

    public Integer getDepth() {
        return depth;
    }

    public List<OrganizationTreeDTO> getTrees() {
        return trees;
    }
}
