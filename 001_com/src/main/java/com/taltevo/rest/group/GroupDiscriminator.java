/*
 * Maps each group kind to a lowercase string code, and fromCode reverses that lookup.
 */
package com.taltevo.rest.group;

public enum GroupDiscriminator {
    GROUP("group"), FAMILY("family"), COMPANY("company");

    private String code;
    private GroupDiscriminator(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * The scan over values() is case-sensitive: fromCode("family") gives FAMILY, while "Family",
     * an unknown code or null gives null.
     */
    public static GroupDiscriminator fromCode(String code) {
        if(code == null)
            return null;

        for(GroupDiscriminator val : GroupDiscriminator.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
