/*
 * Carries one community's id, name and type byte for the lock activation flow.
 */
package com.taltevo.android.plugin.accesscontrol.model;

/**
 * A community that a lock can be activated in.
 */
public class AccessCategory {
    /**
     * Boxed, so it is null when the source gives no id.
     */
    private Long id;
    private String name;
    private byte communityType;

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

    public void setCommunityType(byte communityType) {
        this.communityType = communityType;
    }
}
