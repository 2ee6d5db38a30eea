/*
 * Community record with ids, names, an address, a type, city details and two forum ids, plus a
 * JSON toString. Only id, name, communityType, cityId and cityName have setters; the other fields
 * are filled by reflection.
 */
package com.taltevo.rest.address;

import com.google.gson.Gson;

public class CommunityDTO {

    private Long id;
    private String name;
    private String aliasName;
    private String address;
    private Byte communityType;
    private Long cityId;
    private String cityName;
    private Long defaultForumId;
    private Long feedbackForumId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getAddress() {
        return address;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Long getDefaultForumId() {
        return defaultForumId;
    }

    public Long getFeedbackForumId() {
        return feedbackForumId;
    }

    /**
     * Builds a new Gson on each call and serializes the fields; Gson skips null fields by default,
     * so unset fields are left out, and an object with only id and name set yields two keys.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
