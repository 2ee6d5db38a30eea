/*
 * Write-only search request for flow cases. It holds a search type byte, filters by user, keyword,
 * service type, status, module and owner, and anchor-based paging. Only setters exist, so every
 * filter left unset stays null.
 */
package com.taltevo.rest.flow;

public class SearchFlowCasesCommand {

    /**
     * Holds a raw Byte. FlowCaseSearchType.fromCode maps it back, for example 1 to DONE_LIST and 7
     * to null.
     */
    private Byte flowCaseSearchType;
    private Long userId;
    private String keyword;
    private String serviceType;
    private Byte flowCaseStatus;
    private Long moduleId;
    private String ownerType;
    private Long ownerId;
    /**
     * A Long anchor of the same type as SearchFlowCasesResponse.nextPageAnchor; paging uses this
     * anchor with an Integer pageSize instead of a page number.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public void setFlowCaseSearchType(Byte flowCaseSearchType) {
        this.flowCaseSearchType = flowCaseSearchType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setFlowCaseStatus(Byte flowCaseStatus) {
        this.flowCaseStatus = flowCaseStatus;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
