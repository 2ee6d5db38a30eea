/*
 * Enumerates user message types; NOTICE, with code "notice", is the only one.
 */
package com.taltevo.rest.messaging;

public enum UserMessageType {
    NOTICE("notice");

    private String code;
    private UserMessageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * With one constant, the scan checks only "notice"; anything else, including null or "Notice",
     * returns null.
     */
    public static UserMessageType fromCode(String code) {
        if(code == null)
            return null;

        for(UserMessageType val : UserMessageType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
