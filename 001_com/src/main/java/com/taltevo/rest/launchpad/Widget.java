/*
 * Names the two widget kinds by string code.
 */
package com.taltevo.rest.launchpad;

public enum Widget {
    NEWS("News"), NEWS_FLASH("NewsFlash");

    private String code;

    private Widget(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Scans both values for an exact match, so "NewsFlash" gives NEWS_FLASH, and "newsflash" or
     * null gives null.
     */
    public static Widget fromCode(String code) {
        if (code == null)
            return null;

        for (Widget val : Widget.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
