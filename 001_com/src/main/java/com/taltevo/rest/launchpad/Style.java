/*
 * Lists launch pad styles, each tied to a capitalized display code.
 */
package com.taltevo.rest.launchpad;

public enum Style {
    DEFAULT("Default"), METRO("Metro"), LIGHT("Light"), GALLERY("Gallery");

    private String code;

    private Style(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Matching is exact and case-sensitive: "Metro" returns METRO, while "metro", null or any
     * unlisted code returns null.
     */
    public static Style fromCode(String code) {
        if (code == null)
            return null;

        for (Style val : Style.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
