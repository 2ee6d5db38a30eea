/*
 * Maps each authentication kind to its community type code. fromCode scans the values for an
 * exact, case-sensitive match and returns null for a null or unknown code, which AuthController
 * treats as the mixed type.
 */
package com.taltevo.android.modual.auth;

/**
 * The kinds of authentication, by the namespace community type they serve.
 */
public enum Auth {
    COMMUNITY_RESIDENTIAL("community_residential"), COMMUNITY_COMMERCIAL("community_commercial"), COMMUNITY_MIX("community_mix");

    private String code;

    private Auth(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static Auth fromCode(String code) {
        if (code == null)
            return null;

        for (Auth val : Auth.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
