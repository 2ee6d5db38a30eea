/*
 * Maps the single owner type COMMUNITY to its string code "community".
 */
package com.taltevo.rest.community_map;

public enum CommunityMapOwnerType {
    COMMUNITY("community");

    private String code;

    private CommunityMapOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns COMMUNITY only on an exact, case-sensitive match with "community". Null or any other
     * input gives null instead of an exception.
     */
    public static CommunityMapOwnerType fromCode(String code) {
        if (code == null)
            return null;

        for (CommunityMapOwnerType val : CommunityMapOwnerType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
