/*
 * Each constant's String code equals its own name, so getCode() and name() return the same text.
 */
package com.taltevo.rest.techpark.expansion;

public enum ApplyEntrySourceType {
    FOR_RENT("FOR_RENT"), BUILDING("BUILDING"), LEASE_PROJECT("LEASE_PROJECT"), MARKET_ZONE("MARKET_ZONE");

    private String code;

    private ApplyEntrySourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
