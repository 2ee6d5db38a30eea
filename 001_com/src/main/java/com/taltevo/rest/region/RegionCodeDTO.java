/*
 * Region code entry with an integer code, a region code string, name, hot flag byte and first
 * letter.
 */
package com.taltevo.rest.region;

public class RegionCodeDTO {

    /**
     * code (Integer) and regionCode (String) are separate fields; neither is derived from the
     * other here.
     */
    private Integer code;
    private String regionCode;
    private String name;
    private Byte hotFlag;
    private String firstLetter;

    public Integer getCode() {
        return code;
    }

    /**
     * Only code and firstLetter have setters; the other fields are read-only.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getName() {
        return name;
    }

    public Byte getHotFlag() {
        return hotFlag;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
