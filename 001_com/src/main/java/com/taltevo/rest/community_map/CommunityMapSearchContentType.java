/*
 * Enumerates three searchable content kinds, each tied to a lowercase string code.
 */
package com.taltevo.rest.community_map;

public enum CommunityMapSearchContentType {
    ORGANIZATION("organization"), BUILDING("building"), SHOP("shop");

    private String code;

    private CommunityMapSearchContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * This is a linear scan over values() in declaration order. fromCode("shop") returns SHOP
     * after two failed comparisons, while null or an unmatched string such as "Shop" returns null.
     */
    public static CommunityMapSearchContentType fromCode(String code) {
        if (code == null)
            return null;

        for (CommunityMapSearchContentType val : CommunityMapSearchContentType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
