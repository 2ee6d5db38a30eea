/*
 * Entity kinds, each paired with a fixed string code such as EhUsers or EhGroups.
 */
package com.taltevo.rest.common;

public enum EntityType {
    USER("EhUsers"), GROUP("EhGroups"), COMMUNITY("EhCommunities"), ORGANIZATIONS("EhOrganizations");

    private String code;

    private EntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Exact, case-sensitive match on the code, so "EhUsers" gives USER, while "USER" or null gives
     * null.
     */
    public static EntityType fromCode(String code) {
        if (code == null)
            return null;

        for (EntityType val : EntityType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
