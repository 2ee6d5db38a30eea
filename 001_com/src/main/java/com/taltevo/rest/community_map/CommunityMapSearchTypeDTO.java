/*
 * Names one search type and holds its contentType as a raw string, which
 * CommunityMapSearchContentType.fromCode can resolve.
 */
package com.taltevo.rest.community_map;

public class CommunityMapSearchTypeDTO {
    private String name;
    private String contentType;

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }
}
