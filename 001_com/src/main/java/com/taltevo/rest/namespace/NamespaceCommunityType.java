/*
 * Classifies a namespace's communities as residential, commercial or mixed, using snake_case
 * codes.
 */
package com.taltevo.rest.namespace;

public enum NamespaceCommunityType {
    COMMUNITY_RESIDENTIAL("community_residential"), COMMUNITY_COMMERCIAL("community_commercial"), COMMUNITY_MIX("community_mix");

    private String code;

    private NamespaceCommunityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Exact string match: "community_mix" returns COMMUNITY_MIX, while null, "COMMUNITY_MIX" or
     * any other code returns null.
     */
    public static NamespaceCommunityType fromCode(String code) {
        if (code == null)
            return null;

        for (NamespaceCommunityType val : NamespaceCommunityType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
