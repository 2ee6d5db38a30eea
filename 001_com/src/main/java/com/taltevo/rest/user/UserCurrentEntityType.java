/*
 * Entity kinds such as user, community, family, enterprise, organization and realm, each tied to a
 * lowercase code that fromCode maps back to its constant.
 */
package com.taltevo.rest.user;

public enum UserCurrentEntityType {
    USER("user"), COMMUNITY("community"), COMMUNITY_RESIDENTIAL("community_residential"), COMMUNITY_COMMERCIAL("community_commercial"), FAMILY("family"), ENTERPRISE("enterprise"), ORGANIZATION("organization"), REALM("realm"), USER_COMMUNITY("user_community"), USER_COMMUNITY_USER("user_community_user");

    private String code;

    private UserCurrentEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Exact, case-sensitive match over values(). For example, "user_community" returns
     * USER_COMMUNITY, while "user" matches only USER, because equals needs the whole string; null
     * or unknown input returns null.
     */
    public static UserCurrentEntityType fromCode(String code) {
        if (code == null)
            return null;

        for (UserCurrentEntityType val : UserCurrentEntityType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
