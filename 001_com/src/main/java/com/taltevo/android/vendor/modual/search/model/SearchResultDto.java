/*
 * One flat class serves all three kinds of result, and dataType tells which of the fields are
 * filled. Besides the search data it carries the showHeader and showFooter display flags, which
 * SearchCategoryListActivity sets on the first and last kept row of each type group.
 */
package com.taltevo.android.vendor.modual.search.model;

/**
 * One search result row: content (data type 0), shop (1) or app (2).
 */
public class SearchResultDto {
    private int dataType;
    /**
     * Boxed so a missing id can be stored; getId reads null as 0.
     */
    private Long id;
    private Long searchTypeId;
    private String searchTypeName;
    private String contentType;
    private String iconUrl;
    private String subject;
    private String content;
    private String footnoteJson;
    private String newsToken;
    private Long forumId;
    /**
     * Primitive, so SearchCategoryListActivity maps a null action type to 0 before setting it.
     */
    private byte actionType;
    private String actionData;
    private String shopUrl;
    private boolean showHeader;
    /**
     * Set true on a group's last shown row only when the group had more than three items.
     */
    private boolean showFooter;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Unboxes with a null check, so callers always get a primitive, 0 when no id was set.
     */
    public long getId() {
        return id == null ? 0 : id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSearchTypeId(Long searchTypeId) {
        this.searchTypeId = searchTypeId;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public void setSearchTypeName(String searchTypeName) {
        this.searchTypeName = searchTypeName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFootnoteJson() {
        return footnoteJson;
    }

    public void setFootnoteJson(String footnoteJson) {
        this.footnoteJson = footnoteJson;
    }

    public String getNewsToken() {
        return newsToken;
    }

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public byte getActionType() {
        return actionType;
    }

    public void setActionType(byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}
