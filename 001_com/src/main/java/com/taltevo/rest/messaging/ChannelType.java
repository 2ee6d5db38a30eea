/*
 * Names message channel kinds with lowercase codes.
 */
package com.taltevo.rest.messaging;

public enum ChannelType {
    USER("user"), GROUP("group");

    private String code;
    private ChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Exact match only: "group" yields GROUP, but "GROUP", null or unknown codes yield null.
     */
    public static ChannelType fromCode(String code) {
        if(code == null)
            return null;

        for(ChannelType val : ChannelType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
