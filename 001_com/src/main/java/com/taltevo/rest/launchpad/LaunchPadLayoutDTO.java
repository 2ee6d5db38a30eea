/*
 * Read-only view of a launch pad layout: id, name, a version number and the layout itself as a
 * JSON string, none with a setter.
 */
package com.taltevo.rest.launchpad;

public class LaunchPadLayoutDTO {
    private Long id;
    private String name;
    private Long versionCode;
    private String layoutJson;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public String getLayoutJson() {
        return layoutJson;
    }
}
