/*
 * Community search entry with an id, a name, a community type byte and the city id and name, all
 * read-only. It is the element type of SearchCommunitiesRestResponse's list.
 */
package com.taltevo.rest.community;

public class CommunityDoc {

    private Long id;
    private String name;
    /**
     * CommunityType.fromCode maps this byte: 0 to RESIDENTIAL, 1 to COMMERCIAL, anything else to
     * null.
     */
    private Byte communityType;
    private Long cityId;
    private String cityName;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public Long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
