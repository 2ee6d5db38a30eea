/*
 * Maps the single geo type GAO_DE to its string code.
 */
package com.taltevo.rest.community_map;

public enum CommunityMapGeoType {
    GAO_DE("gaode");

    private String code;

    private CommunityMapGeoType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * The lookup is case-sensitive: fromCode("gaode") returns GAO_DE, while null, "GaoDe" or any
     * other string returns null rather than throwing.
     */
    public static CommunityMapGeoType fromCode(String code) {
        if (code == null)
            return null;

        for (CommunityMapGeoType val : CommunityMapGeoType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
