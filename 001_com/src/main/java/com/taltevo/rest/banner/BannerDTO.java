/*
 * Read-only banner record: id, name, an action type byte with its action data string, location and
 * group strings, and a poster path. Every field has a getter and none has a setter in this class.
 */
package com.taltevo.rest.banner;

public class BannerDTO {
    private Long id;
    private String name;
    private Byte actionType;
    /**
     * Plain string paired with actionType; this class neither parses nor checks it.
     */
    private String actionData;
    private String bannerLocation;
    private String bannerGroup;
    private String posterPath;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Byte getActionType() {
        return actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public String getBannerLocation() {
        return bannerLocation;
    }

    public String getBannerGroup() {
        return bannerGroup;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
